package com.talletor.payment.interfaces;

/**
 * Results of the payment OTP sheet.
 */
public interface OtpInputDialogListener {
    void onOtpEntered(String otp);

    void onOtpCancelled();

    void onOtpRetry();
}
