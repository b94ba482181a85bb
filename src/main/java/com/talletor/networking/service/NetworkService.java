/*
 * Sends each Request through Retrofit and delivers the outcome by posting a Runnable to the
 * main-thread handler. Both sendRequest overloads give execute a Reply that turns the status, body
 * text and status message into that Runnable, so parsing happens before the post. The listener
 * path adds an offline queue for each screen, an optional progress bar and error envelopes built
 * by errorModel. The token path reports only a parsed token or a bare error with the request code.
 * OkHttp clients are created lazily and kept, while a Retrofit instance is built for each call.
 */
package com.talletor.networking.service;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.Application;
import com.talletor.common.CommonController;
import com.talletor.common.customviews.ProgressBarHandler;
import com.talletor.common.fragments.NoConnectionDialogFragment;
import com.talletor.networking.interfaces.NetworkResponse;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.FailureReason;
import com.talletor.networking.model.TokenResponse;
import com.talletor.networking.request.Request;
import com.talletor.networking.utility.NetworkUtil;
import com.talletor.networking.utility.RetrofitException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Sends Requests with Retrofit on its own threads and calls back on the main thread. A request model
 * (a subclass of Request) or a Request with data goes as a POST with a JSON body, a plain Request
 * as a GET. With the system property api.base set, every URL goes to that scheme, host and port.
 */
public class NetworkService {
    /**
     * Content type of every POST body, whether it is a JSON string passed as data or an object
     * serialized by Gson.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Created on the first getInstance call and then kept.
     */
    private static NetworkService instance;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private OkHttpClient httpsClient;
    /**
     * Resends held for each screen while offline; a screen's list is removed when its Retry runs,
     * or when a later offline request finds that screen destroyed.
     */
    private final Map<AppCompatActivity, ArrayList<Runnable>> waiting = new HashMap<>();

    interface Api {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    /** Turns a reply, off the main thread, into what runs on the main thread. */
    private interface Reply {
        /**
         * execute posts the returned Runnable to mainHandler, so any listener call must go inside
         * it.
         */
        Runnable onReply(boolean successful, int code, String body, String message);

        Runnable onFailure(Throwable t);
    }

    public static NetworkService getInstance() {
        if (instance == null) {
            instance = new NetworkService();
        }
        return instance;
    }

    public final void sendRequest(Request request, RetrofitListener listener, boolean showProgress) {
        AppCompatActivity activity = Request.getmActivityContext();
        if (!NetworkUtil.isConnected(Application.getInstance())) {
            if (activity != null) {
                // One dialog a screen for the requests it makes while offline; its Retry sends them all.
                // A closed screen's requests are dropped with it.
                waiting.keySet().removeIf(AppCompatActivity::isDestroyed);
                // For example, three requests from one screen while offline give one list of three
                // resends and a single dialog, since only the first addition sees size 1; Retry
                // then runs all three.
                ArrayList<Runnable> screenWaiting = waiting.computeIfAbsent(activity, screen -> new ArrayList<>());
                // The resend goes through sendRequest again, so if the device is still offline it
                // is queued anew.
                screenWaiting.add(() -> sendRequest(request, listener, showProgress));
                if (screenWaiting.size() == 1) {
                    new NoConnectionDialogFragment(() -> retryWaiting(activity))
                            .show(activity.getSupportFragmentManager(), "NoConnectionDialogFragment");
                }
            } else {
                // Without a screen there is nowhere to show the dialog, so the caller hears at
                // once and synchronously, not through the handler.
                listener.onFailure(new RetrofitException(Application.getInstance().getString(R.string.no_network), null));
            }
            return;
        }
        // With no screen there is no progress bar even when showProgress is true; hide(null) later
        // does nothing.
        ProgressBarHandler progress = showProgress && activity != null ? ProgressBarHandler.create(activity) : null;
        if (progress != null) {
            progress.show();
        }
        execute(request, new Reply() {
            @Override
            public Runnable onReply(boolean successful, int code, String body, String message) {
                // A 2xx reply with an empty or whitespace-only body does not count as success: a
                // 204, for example, goes to onError with an envelope built from the status line
                // and code 204.
                if (successful && !body.isEmpty()) {
                    // Parsing runs here, before the post; a JsonSyntaxException is caught in
                    // execute and becomes onFailure, not onError.
                    Object parsed = gson.fromJson(body, request.getResponseType());
                    return () -> {
                        hide(progress);
                        listener.onSuccess(parsed);
                    };
                }
                CommonJsonObjModel error = errorModel(code, body, message);
                return () -> {
                    hide(progress);
                    listener.onError(error);
                };
            }

            @Override
            public Runnable onFailure(Throwable t) {
                RetrofitException exception = RetrofitException.network(t);
                return () -> {
                    hide(progress);
                    listener.onFailure(exception);
                };
            }
        });
    }

    private void retryWaiting(AppCompatActivity activity) {
        // The list is removed before it runs, so a resend that finds the device offline again
        // starts a new list and shows a new dialog.
        for (Runnable retry : waiting.remove(activity)) {
            retry.run();
        }
    }

    /** The token path: no progress and no connection check of its own. */
    public final void sendRequest(Request request, NetworkResponse listener) {
        int requestCode = request.getNetworkRequestCode();
        execute(request, new Reply() {
            @Override
            public Runnable onReply(boolean successful, int code, String body, String message) {
                // Any non-2xx or empty reply passes on only the request code, with no status or
                // message.
                if (!successful || body.isEmpty()) {
                    return () -> listener.onTokenError(requestCode);
                }
                // A body that is not valid JSON throws here and, through execute's catch, also
                // ends in onTokenError.
                CommonJsonObjModel<TokenResponse> parsed = gson.fromJson(body,
                        new TypeToken<CommonJsonObjModel<TokenResponse>>() {
                        }.getType());
                return () -> listener.onTokenResponse(parsed, requestCode);
            }

            @Override
            public Runnable onFailure(Throwable t) {
                return () -> listener.onTokenError(requestCode);
            }
        });
    }

    private void execute(Request request, Reply reply) {
        try {
            HttpUrl url = buildUrl(request);
            // Api takes full URLs through @Url, so the base URL is only the root of the request's
            // own URL, which Retrofit needs to end in a slash.
            Api api = new Retrofit.Builder().baseUrl(url.resolve("/")).client(client(url)).build().create(Api.class);
            Map<String, String> headers = new HashMap<>();
            // Entries with a null key or value are left out of the copy; the request's own map is
            // not changed.
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : ((HashMap<String, String>) request.getHeaders()).entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        headers.put(header.getKey(), header.getValue());
                    }
                }
            }
            // A request model is serialized itself, and since Request's fields are transient only
            // the subclass's fields reach the body; a plain Request sends its data, and with no
            // data it becomes a GET.
            Object body = request.getClass() != Request.class ? request : request.getData();
            // A String body is sent as it is, so JSON built by the caller is not quoted a second
            // time; anything else goes through Gson.
            Call<ResponseBody> call = body == null ? api.get(url.toString(), headers)
                    : api.post(url.toString(), headers, RequestBody.create(JSON,
                    body instanceof String ? (String) body : gson.toJson(body)));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Runnable result;
                    try {
                        // A non-2xx reply carries its text in errorBody, which errorModel may read
                        // as an envelope.
                        ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
                        String text = responseBody != null ? responseBody.string() : "";
                        // Trimming makes a body of only spaces or newlines count as empty in both
                        // Reply implementations.
                        result = reply.onReply(response.isSuccessful(), response.code(), text.trim(), response.message());
                    } catch (Throwable t) {
                        result = reply.onFailure(t);
                    }
                    mainHandler.post(result);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mainHandler.post(reply.onFailure(t));
                }
            });
        } catch (RuntimeException e) {
            // A URL that HttpUrl.get rejects lands here; the failure is still posted, so
            // sendRequest never throws it to the caller.
            mainHandler.post(reply.onFailure(e));
        }
    }

    /** baseUrl + url (spaces encoded), its params as the query, then api.base's scheme, host and port. */
    private static HttpUrl buildUrl(Request request) {
        // baseUrl and url are joined as plain strings, so the slash between them must come from
        // one of them; only spaces are encoded here.
        HttpUrl.Builder url = HttpUrl.get((request.getBaseUrl() + request.getUrl()).replace(" ", "%20")).newBuilder();
        if (request.getParams() != null) {
            for (Map.Entry<String, String> param : ((HashMap<String, String>) request.getParams()).entrySet()) {
                // addQueryParameter encodes each key and value, so params are given unencoded.
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The system property takes precedence over CommonController.apiBase; a null or empty
        // result leaves the URL as it was built.
        String apiBase = System.getProperty("api.base", CommonController.apiBase);
        if (apiBase != null && !apiBase.isEmpty()) {
            HttpUrl base = HttpUrl.get(apiBase);
            // Only scheme, host and port are replaced, and path and query stay, so a request for
            // /api/Cart with api.base set to a local server on port 8080 goes to /api/Cart on that
            // server.
            url.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        return url.build();
    }

    /** https goes through SSLPinningConfig's context when the bundled keystore gives one. */
    private OkHttpClient client(HttpUrl url) {
        if (client == null) {
            // Shared by all plain-http calls, and the base that the https client is built from.
            client = new OkHttpClient();
        }
        if (!url.isHttps()) {
            return client;
        }
        if (httpsClient == null) {
            // Set to the plain client first, so a missing keystore or any setup error leaves https
            // on system trust, and later calls do not try the setup again.
            httpsClient = client;
            try {
                SSLPinningConfig config = new SSLPinningConfig();
                SSLContext sslContext = config.createSslContext(Application.getInstance());
                if (sslContext != null) {
                    // The factory's first trust manager is taken as the X509 one that goes with
                    // the socket factory.
                    httpsClient = client.newBuilder().sslSocketFactory(sslContext.getSocketFactory(),
                            (X509TrustManager) config.trustManagerFactory.getTrustManagers()[0]).build();
                }
            } catch (Exception ignored) {
                // Without the keystore, https uses the system trust.
            }
        }
        return httpsClient;
    }

    /** The reply as an envelope with a message and at least one FailureReason, as callers read both. */
    private CommonJsonObjModel errorModel(int code, String body, String message) {
        CommonJsonObjModel model = null;
        try {
            // Gson returns null for an empty body and throws JsonSyntaxException, a
            // RuntimeException, for text it cannot map to the envelope.
            model = gson.fromJson(body, CommonJsonObjModel.class);
        } catch (RuntimeException ignored) {
            // Not an envelope: the status line stands in for it.
        }
        if (model == null) {
            model = new CommonJsonObjModel();
        }
        // The message falls back from the envelope's own, to the HTTP status message, to the
        // error_text string.
        if (model.getMessage() == null || model.getMessage().isEmpty()) {
            model.setMessage(message != null && !message.isEmpty() ? message
                    : Application.getInstance().getString(R.string.error_text));
        }
        // For example, a 500 whose body is an HTML page gives a new envelope with the status
        // message, or error_text if that is empty, and one FailureReason with code 500 and that
        // same message.
        if (model.getFailureReasons() == null || model.getFailureReasons().isEmpty()) {
            ArrayList<FailureReason> reasons = new ArrayList<>();
            reasons.add(new FailureReason(code, model.getMessage()));
            model.setFailureReasons(reasons);
        }
        return model;
    }

    /**
     * Null when no bar was shown, so every callback can call this without checking.
     */
    private static void hide(ProgressBarHandler progress) {
        if (progress != null) {
            progress.hide();
        }
    }
}
