/*
 * Write-only request body holding a mobile number and two identifiers. Each setter just replaces
 * its field, and the class has no getters.
 */
package com.talletor.payment.models;

import com.talletor.networking.request.Request;

/**
 * Body of POST SendOTP/PAYMENT/WEB/Anonymous.
 */
public class PaymentOtpRequest extends Request {
    /**
     * Any of the three fields whose setter is never called stays null.
     */
    private String Mobile;
    private String UniqueCustomerId;
    private String CommunicationModuleId;

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setUniqueCustomerId(String uniqueCustomerId) {
        UniqueCustomerId = uniqueCustomerId;
    }

    public void setCommunicationModuleId(String communicationModuleId) {
        CommunicationModuleId = communicationModuleId;
    }
}
