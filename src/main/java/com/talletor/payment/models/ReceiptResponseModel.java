package com.talletor.payment.models;

/**
 * Data of the receipt reply; Email holds the receipt as HTML.
 */
public class ReceiptResponseModel {
    private String Email;

    public String getEmail() {
        return Email;
    }
}
