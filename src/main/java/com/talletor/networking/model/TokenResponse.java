/*
 * Data of a token reply, filled by Gson; TokenType has no getter.
 */
package com.talletor.networking.model;

public class TokenResponse {
    private String AccessToken;
    private String TokenType;
    // Seconds from issue.
    private long ExpiresIn;

    public final String getAccessToken() {
        return AccessToken;
    }

    public final long getExpiresIn() {
        return ExpiresIn;
    }
}
