/*
 * Gson fills these fields by name from a reply; NetworkService.errorModel also builds one itself
 * and uses the two setters to add a missing message and failure reason.
 */
package com.talletor.networking.model;

import java.util.ArrayList;

/**
 * The server's reply envelope: {"Success", "Message", "Data", "FailureReasons"}.
 */
public class CommonJsonObjModel<T> {
    private boolean Success;
    private String Message;
    private T Data;
    /**
     * Null when the reply has no such key.
     */
    private ArrayList<FailureReason> FailureReasons;

    public final boolean isSuccess() {
        return Success;
    }

    public final String getMessage() {
        return Message;
    }

    public final void setMessage(String message) {
        Message = message;
    }

    public final T getData() {
        return Data;
    }

    public final ArrayList<FailureReason> getFailureReasons() {
        return FailureReasons;
    }

    public final void setFailureReasons(ArrayList<FailureReason> failureReasons) {
        FailureReasons = failureReasons;
    }
}
