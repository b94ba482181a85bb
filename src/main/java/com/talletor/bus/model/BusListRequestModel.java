/*
 * Carries the bus search query, filled only through its setters, which have no getters to match.
 * @Expose marks each field for Gson when Gson serializes only exposed fields.
 */
package com.talletor.bus.model;

import com.google.gson.annotations.Expose;
import com.talletor.networking.request.Request;

/**
 * Body of the bus search. The field names are the JSON keys.
 */
public class BusListRequestModel extends Request {

    @Expose
    private String FromCityId;
    @Expose
    private String ToCityId;
    @Expose
    private String DepartureDate;
    @Expose
    private String ReturnDate;
    /**
     * This field is a primitive, so it is false rather than absent when setRoundTrip is never
     * called; the String fields stay null until they are set.
     */
    @Expose
    private boolean IsRoundTrip;

    public void setFromCityId(String fromCityId) {
        FromCityId = fromCityId;
    }

    public void setToCityId(String toCityId) {
        ToCityId = toCityId;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public void setRoundTrip(boolean roundTrip) {
        IsRoundTrip = roundTrip;
    }
}
