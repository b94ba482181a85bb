package com.talletor.member.models;

import com.talletor.common.model.ApplicationDataModel;

/**
 * Data of the Login reply.
 */
public class LoginResponseModel {

    /**
     * The member's profile (the session's ApplicationDataModel) plus the access token.
     */
    public static class LoginData extends ApplicationDataModel {

        private String Token;

        public final String getToken() {
            return Token;
        }
    }
}
