package com.talletor.payment.models;

/**
 * Data of the Order/{id}/Confirm reply; Status "Successful" means paid.
 */
public class OrderConfirmResponseModel {
    private String Status;

    public String getStatus() {
        return Status;
    }
}
