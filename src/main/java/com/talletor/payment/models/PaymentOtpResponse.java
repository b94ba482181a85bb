package com.talletor.payment.models;

/**
 * Data of the payment OTP reply.
 */
public class PaymentOtpResponse {
    private String OtpReference;

    public String getOtpReference() {
        return OtpReference;
    }
}
