/*
 * Three fields set from outside for the wrapped request: an API key, a JSON object of parameters
 * and a content string. Each is stored exactly as given, with no check or encoding here.
 */
package com.talletor.member.models;

import com.google.gson.JsonObject;
import com.talletor.networking.request.Request;

/**
 * Body of the wrapped GetAllBins request.
 */
public class BinRequestModel extends Request {

    private String ApiKey;
    private JsonObject ApiParameters;
    private String Content;

    public final void setApiKey(String apiKey) {
        ApiKey = apiKey;
    }

    public final void setApiParameters(JsonObject apiParameters) {
        ApiParameters = apiParameters;
    }

    public final void setContent(String content) {
        Content = content;
    }
}
