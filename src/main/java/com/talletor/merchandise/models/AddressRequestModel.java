/*
 * NetworkService sends these seven fields as the JSON body of a POST, because Request's own fields
 * are transient and a subclass always goes as a POST; the JSON keys are the field names, and Gson
 * leaves out fields that were never set.
 */
package com.talletor.merchandise.models;

import com.talletor.networking.request.Request;

/**
 * Body of the Address call. It has no email field: the server does not take one.
 */
public class AddressRequestModel extends Request {

    private String FullName;
    private String ContactNo;
    private String Address1;
    private String Address2;
    private String State;
    private String City;
    private String Pincode;

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setState(String state) {
        State = state;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }
}
