package com.talletor.common.model;

/**
 * One booking (line) of an order, as listed on the track order screen.
 */
public class BookingDetailsModel {
    private String BookingDetailId;
    private String ProductName;
    private int Quantity;
    private String Status;
    private boolean IsGiftCard;

    public final String getBookingDetailId() {
        return BookingDetailId;
    }

    public final String getProductName() {
        return ProductName;
    }

    public final int getQuantity() {
        return Quantity;
    }

    public final String getStatus() {
        return Status;
    }

    public final boolean isGiftCard() {
        return IsGiftCard;
    }
}
