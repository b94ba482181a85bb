/*
 * Carries the login body: the communication module and request source it comes from, how the
 * customer is identified and by what value, and the password. Each field has only a setter, so a
 * caller fills it in before sending it as a Request.
 */
package com.talletor.member.models;

import com.talletor.networking.request.Request;

/**
 * Body of the Login request.
 */
public class LoginRequestModel extends Request {

    private String CommunicationModuleId;
    private String RequestSource;
    private String CustomerIdentificationMethod;
    private String Value;
    private String Password;

    public final void setCommunicationModuleId(String communicationModuleId) {
        CommunicationModuleId = communicationModuleId;
    }

    public final void setRequestSource(String requestSource) {
        RequestSource = requestSource;
    }

    public final void setCustomerIdentificationMethod(String customerIdentificationMethod) {
        CustomerIdentificationMethod = customerIdentificationMethod;
    }

    public final void setValue(String value) {
        Value = value;
    }

    public final void setPassword(String password) {
        Password = password;
    }
}
