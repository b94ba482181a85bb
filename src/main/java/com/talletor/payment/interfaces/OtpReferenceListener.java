package com.talletor.payment.interfaces;

/**
 * Callback that hands on an OTP reference id once one has been received.
 */
public interface OtpReferenceListener {
    void onOtpReferenceReceived(String otpRefId);
}
