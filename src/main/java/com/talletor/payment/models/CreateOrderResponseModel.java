/*
 * Read-only holder of the new order's id and fee; nothing in this class sets them.
 */
package com.talletor.payment.models;

/**
 * Data of the create-order reply.
 */
public class CreateOrderResponseModel {
    private String OrderId;
    /**
     * A fee missing from the reply reads as 0.0.
     */
    private double ProcessingFee;

    public String getOrderId() {
        return OrderId;
    }

    public double getProcessingFee() {
        return ProcessingFee;
    }
}
