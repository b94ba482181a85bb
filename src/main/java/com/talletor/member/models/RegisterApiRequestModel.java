/*
 * Carries the register body: the identification method and its value, the mobile number and the
 * request source. The fields can only be written, through setters, and the object is sent as a
 * Request.
 */
package com.talletor.member.models;

import com.talletor.networking.request.Request;

/**
 * Body of the Register request.
 */
public class RegisterApiRequestModel extends Request {

    private String CustomerIdentificationMethod;
    private String Value;
    private String Mobile;
    private String RequestSource;

    public final void setCustomerIdentificationMethod(String customerIdentificationMethod) {
        CustomerIdentificationMethod = customerIdentificationMethod;
    }

    public final void setValue(String value) {
        Value = value;
    }

    public final void setMobile(String mobile) {
        Mobile = mobile;
    }

    public final void setRequestSource(String requestSource) {
        RequestSource = requestSource;
    }
}
