package com.talletor.member.models;

/**
 * Data of the wrapped GetAllBins reply. Content is a JSON string: {"payload":[{"Number":"411111"},…]}.
 */
public class BinResponseModel {

    private String Content;

    public final String getContent() {
        return Content;
    }
}
