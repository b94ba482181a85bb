package com.talletor.common.model;

import com.talletor.networking.request.Request;

/**
 * Body of the gift-card activation request: the booking and the card's reference number.
 */
public class ActivateGiftCardRequest extends Request {
    private String BookingDetailId;
    private String GiftCardReferenceNumber;

    public final void setBookingDetailId(String bookingDetailId) {
        BookingDetailId = bookingDetailId;
    }

    public final void setGiftCardReferenceNumber(String giftCardReferenceNumber) {
        GiftCardReferenceNumber = giftCardReferenceNumber;
    }
}
