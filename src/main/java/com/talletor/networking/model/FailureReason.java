/*
 * One entry of an envelope's FailureReasons; Gson uses the empty constructor, and errorModel uses
 * the other with the HTTP status code.
 */
package com.talletor.networking.model;

public class FailureReason {
    private int Code;
    private String Message;

    public FailureReason() {
    }

    public FailureReason(int code, String message) {
        Code = code;
        Message = message;
    }

    public final int getCode() {
        return Code;
    }

    public final String getMessage() {
        return Message;
    }
}
