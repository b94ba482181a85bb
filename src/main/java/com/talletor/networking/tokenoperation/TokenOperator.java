/*
 * Stores an access token and its absolute expiry time in NetworkPreference and reports whether a
 * usable token is held. The static methods use that shared store directly, and the constructor
 * only initialises it with a Context.
 */
package com.talletor.networking.tokenoperation;

import android.content.Context;

import com.talletor.networking.model.TokenResponse;
import com.talletor.networking.preferences.NetworkPreference;

/**
 * The stored access token. A token without an expiry stays valid until cleared.
 */
public class TokenOperator {
    private static final String ACCESS_TOKEN = "AccessToken";
    private static final String EXPIRES_AT = "ExpiresAt";
    public Context context;

    public TokenOperator(Context context) {
        this.context = context;
        NetworkPreference.init(context);
    }

    /**
     * With an expiry of 5,000 ms, a current time of 4,999 passes and 5,000 fails, and a non-empty
     * token is needed either way.
     */
    public static boolean isTokenValid() {
        long expiresAt = NetworkPreference.getLong(EXPIRES_AT);
        return !getAccessToken().isEmpty() && (expiresAt == 0 || System.currentTimeMillis() < expiresAt);
    }

    public static void saveTokenResponse(TokenResponse response) {
        NetworkPreference.putString(ACCESS_TOKEN, response.getAccessToken());
        // expiresIn counts seconds, so 3600 saved at time T stores T + 3,600,000 ms, while 0 or
        // less stores 0, which means no expiry.
        NetworkPreference.putLong(EXPIRES_AT, response.getExpiresIn() > 0
                ? System.currentTimeMillis() + response.getExpiresIn() * 1000 : 0);
    }

    public static void saveAccessToken(String accessToken) {
        NetworkPreference.putString(ACCESS_TOKEN, accessToken);
        // Zeroing the expiry keeps an earlier token's expiry from applying to this one.
        NetworkPreference.putLong(EXPIRES_AT, 0);
    }

    public static String getAccessToken() {
        return NetworkPreference.getString(ACCESS_TOKEN);
    }

    public final boolean isTokenAvailable() {
        return !getAccessToken().isEmpty();
    }

    public final void saveToken(String accessToken) {
        saveAccessToken(accessToken);
    }

    public final void clearTokens() {
        NetworkPreference.clear();
    }
}
