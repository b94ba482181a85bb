package com.talletor.networking.request;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * What NetworkService sends. A subclass (a request model) goes as a POST whose JSON body holds only
 * the subclass's fields, so every field here is transient.
 */
public class Request<T> {
    private static AppCompatActivity mActivityContext;
    private transient String baseUrl;
    private transient String url;
    private transient HashMap<String, String> headers;
    private transient HashMap<String, String> params;
    private transient Object data;
    private transient Type responseType;
    private transient int networkRequestCode;

    public Request() {
    }

    /** The activity that shows this request's progress and no-connection dialog. */
    public static void setmActivityContext(AppCompatActivity activity) {
        mActivityContext = activity;
    }

    public static AppCompatActivity getmActivityContext() {
        return mActivityContext;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /** The map itself, not a copy: TokenManager fills it in after the request is built. */
    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    /** Query parameters of a GET. */
    public final HashMap<String, String> getParams() {
        return params;
    }

    public final void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /** A body for a plain Request; with one set, the request goes as a POST. */
    public final Object getData() {
        return data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    public final Type getResponseType() {
        return responseType;
    }

    public final void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    public final void setResponseType(TypeToken<?> typeToken) {
        this.responseType = typeToken.getType();
    }

    public final void setResponseType(TypeReference<?> typeReference) {
        this.responseType = typeReference.getType();
    }

    public final int getNetworkRequestCode() {
        return networkRequestCode;
    }

    public final void setNetworkRequestCode(int networkRequestCode) {
        this.networkRequestCode = networkRequestCode;
    }
}
