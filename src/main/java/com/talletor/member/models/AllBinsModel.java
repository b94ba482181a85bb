package com.talletor.member.models;

/**
 * One element of the GetAllBins payload: a six-digit card prefix.
 */
public class AllBinsModel {

    private String Number;

    public final String getNumber() {
        return Number;
    }
}
