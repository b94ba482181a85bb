package com.talletor.payment.models;

/**
 * Data of the payment reply; HtmlForm and Token are set when a card share is due.
 */
public class PaymentResponseModel {
    private String HtmlForm;
    private String Token;

    public String getHtmlForm() {
        return HtmlForm;
    }

    public String getToken() {
        return Token;
    }
}
