/*
 * Gets an access token before a caller's request goes ahead, then adds it as a Bearer
 * Authorization header to that request's headers and reports them through TokenValidityListener.
 * checkToken answers at once when TokenOperator reports a valid token. Otherwise requestToken
 * sends a token request through NetworkService with this object as the callback and shows a
 * progress bar meanwhile. The callbacks store the result by request code. On failure they either
 * clear the session and restart, or offer a retry that repeats the request.
 */
package com.talletor.networking.tokenoperation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.SplashScreenActivity;
import com.talletor.common.customviews.ProgressBarHandler;
import com.talletor.member.SessionManager;
import com.talletor.networking.interfaces.NetworkResponse;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.TokenResponse;
import com.talletor.networking.preferences.NetworkPreference;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.utility.Utils;

import java.util.HashMap;

public class TokenManager<T> implements NetworkResponse {
    private Context context;
    private TokenValidityListener listener;
    public Request<T> request;
    private ProgressBarHandler progressBar;
    public TokenOperator tokenOperator;
    private HashMap<String, String> headers;

    /**
     * Only the caller's header map is kept. The token call gets a fresh Request carrying just the
     * default module headers, so the caller's own headers are not sent with it.
     */
    public TokenManager(Context context, Request<T> request, TokenValidityListener listener) {
        this.context = context;
        tokenOperator = new TokenOperator(context);
        headers = request.getHeaders();
        this.request = new Request<>();
        HashMap<String, String> pubKeyHeader = new HashMap<>();
        pubKeyHeader.putAll(ModuleHeaderGenerator.getDefaultHeaders());
        this.request.setHeaders(pubKeyHeader);
        this.listener = listener;
        NetworkPreference.init(context);
    }

    /**
     * On the valid path the listener gets null rather than headers, so a listener must handle both
     * a null map and a filled one.
     */
    public final void checkToken() {
        if (TokenOperator.isTokenValid()) {
            listener.onSuccess(null);
        } else {
            requestToken();
        }
    }

    /**
     * Always uses request code 51, which the callbacks treat as saving only the access token and
     * offering a retry on failure.
     */
    public final void requestToken() {
        // TokenOperator's context must be an AppCompatActivity; any other type fails here with
        // ClassCastException.
        showProgress((AppCompatActivity) tokenOperator.context);
        request.setBaseUrl("https://memb9.api.example/V2/");
        request.setUrl("GenerateToken");
        Request.setmActivityContext((AppCompatActivity) tokenOperator.context);
        request.setParams(null);
        request.setData(null);
        request.setResponseType(new TypeToken<CommonJsonObjModel<TokenResponse>>() {
        });
        request.setNetworkRequestCode(51);
        NetworkService.getInstance().sendRequest(request, this);
    }

    /**
     * Code 50 stores the whole token response and code 51 only its access token. Other codes store
     * nothing but still reach the listener on success. Failure means a null response, isSuccess
     * false, or no data.
     */
    @Override
    public final void onTokenResponse(CommonJsonObjModel<TokenResponse> response, int requestCode) {
        if (progressBar != null) {
            progressBar.hide();
        }
        if (response != null && response.isSuccess() && response.getData() != null) {
            switch (requestCode) {
                case 50:
                    TokenOperator.saveTokenResponse(response.getData());
                    break;
                case 51:
                    TokenOperator.saveAccessToken(response.getData().getAccessToken());
                    break;
            }
            // The header is added only when the stored token now counts as valid. Otherwise the
            // listener still gets the headers, just without Authorization.
            if(TokenOperator.isTokenValid()) {
                if(headers != null) {
                    headers.put("Authorization", "Bearer " + TokenOperator.getAccessToken());
                }
            }
            listener.onSuccess(headers);
        } else {
            switch (requestCode) {
                case 50:
                    logoutAndShowError();
                    break;
                case 51:
                    showRetryDialog();
                    break;
            }
        }
    }

    /**
     * Splits failures the same way as onTokenResponse. For codes other than 50 and 51, only the
     * progress bar is hidden and the listener is never called.
     */
    @Override
    public final void onTokenError(int requestCode) {
        if (progressBar != null) {
            progressBar.hide();
        }
        switch (requestCode) {
            case 50:
                logoutAndShowError();
                break;
            case 51:
                showRetryDialog();
                break;
        }
    }

    /**
     * The session is cleared before the dialog appears, so it is gone whatever the user does. The
     * button then closes the whole task from the splash screen, or restarts the app from any other
     * screen, which needs context to be an Activity.
     */
    private void logoutAndShowError() {
        SessionManager.getInstance().clearSession(context);
        Utils.showErrorDialog(context, context.getString(R.string.error_text), (dialog, which) -> {
            if (context instanceof SplashScreenActivity) {
                ((SplashScreenActivity) context).finishAffinity();
            } else {
                Utils.restartApp((Activity) context);
            }
        });
    }

    /**
     * The dialog is not cancelable, so the only exit is Retry. Retry sends the same token request
     * again and can repeat for as long as requests fail.
     */
    private void showRetryDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);
        alertDialogBuilder.setMessage(context.getString(R.string.error_text));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.btn_retry, (dialog, which) -> {
            dialog.dismiss();
            requestToken();
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Reuses one progress bar per manager, created on first use.
     */
    private void showProgress(AppCompatActivity activity) {
        if (progressBar == null)
            progressBar = ProgressBarHandler.create(activity);
        progressBar.show();
    }

    /**
     * Receives the header map to send with the caller's request, or null when the token was
     * already valid.
     */
    public interface TokenValidityListener {
        void onSuccess(HashMap<String, String> requestHeaders);
    }

}
