package com.talletor.payment.interfaces;

/**
 * Callback that hands a payment failure's error message to its receiver.
 */
public interface PaymentFailureListener {
    void onPaymentFailure(String errorMessage);
}
