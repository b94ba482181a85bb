package com.talletor.payment.models;

/**
 * Data of the cancel-order reply. Callers read only the envelope.
 */
public class CancelOrderResponse {
}
