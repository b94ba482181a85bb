/*
 * Read-only holder for one redemption row. There are no setters, so code can read its values but
 * never change them.
 */
package com.talletor.common.model;

/**
 * One row of the redemption history.
 */
public class PointRedemptionHistoryDto {
    private String Description;
    private String Channel;
    /**
     * A boxed Double, so a missing amount stays null, and unboxing it without a check throws.
     */
    private Double Amount;
    private String TransactionDate;
    private String Status;
    private String MerchantOrderId;

    public final String getDescription() {
        return Description;
    }

    public final String getChannel() {
        return Channel;
    }

    public final Double getAmount() {
        return Amount;
    }

    public final String getTransactionDate() {
        return TransactionDate;
    }

    public final String getStatus() {
        return Status;
    }

    public final String getMerchantOrderId() {
        return MerchantOrderId;
    }
}
