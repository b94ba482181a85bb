/*
 * Write-only holder of six contact strings: it has setters but no getters. Callers pass a list of
 * these to CreateOrderRequestModel.setContactDetails.
 */
package com.talletor.payment.models;

/**
 * One contact entry of a create-order request; the field names are the JSON keys.
 */
public class ContactDetails {
    /**
     * Any field whose setter is never called stays null.
     */
    private String Telephone;
    private String Prefix;
    private String FirstName;
    private String Mobile;
    private String LastName;
    private String Email;

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
