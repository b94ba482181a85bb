package com.talletor.payment.models;

import com.talletor.networking.request.Request;

/**
 * Body of POST Order/{id}/Cancel; the field names are the JSON keys.
 */
public class CancelOrderRequest extends Request {
    private String CancellationRequestId;
    private String RequestId;

    public void setCancellationRequestId(String cancellationRequestId) {
        CancellationRequestId = cancellationRequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }
}
