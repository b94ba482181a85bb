/*
 * Write-only body for creating an order. It carries request, description, application and member
 * identifiers plus a list of ContactDetails, and it extends Request like the other bodies here.
 */
package com.talletor.payment.models;

import com.talletor.networking.request.Request;
import java.util.ArrayList;

/**
 * Body of POST Order. MemberIdentitfier is spelt as its setter, since the field name is the JSON key.
 */
public class CreateOrderRequestModel extends Request {
    private String RequestId;
    private String Description;
    private String ApplicationId;
    private String MemberIdentitfier;
    private ArrayList<ContactDetails> ContactDetails;

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setApplicationId(String applicationId) {
        ApplicationId = applicationId;
    }

    public void setMemberIdentitfier(String memberIdentitfier) {
        MemberIdentitfier = memberIdentitfier;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * this body.
     */
    public void setContactDetails(ArrayList<ContactDetails> contactDetails) {
        ContactDetails = contactDetails;
    }
}
