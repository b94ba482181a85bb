package com.talletor.common.model;

/**
 * Result of a gift-card activation.
 */
public class ActivateGiftCardResponseModel {
    private String Message;

    public final String getMessage() {
        return Message;
    }
}
