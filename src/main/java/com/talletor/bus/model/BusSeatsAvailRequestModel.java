package com.talletor.bus.model;

import com.google.gson.annotations.Expose;
import com.talletor.networking.request.Request;

/**
 * Body of the seat chart query for one bus. The field names are the JSON keys.
 */
public class BusSeatsAvailRequestModel extends Request {

    @Expose
    private String FromCityId;
    @Expose
    private String ToCityId;
    @Expose
    private String DepartureDate;
    @Expose
    private String ReturnDate;
    @Expose
    private boolean IsRoundTrip;
    @Expose
    private String DepartureBusId;
    @Expose
    private String ReturnBusId;

    public String getFromCityId() {
        return FromCityId;
    }

    public void setFromCityId(String fromCityId) {
        FromCityId = fromCityId;
    }

    public String getToCityId() {
        return ToCityId;
    }

    public void setToCityId(String toCityId) {
        ToCityId = toCityId;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public boolean isRoundTrip() {
        return IsRoundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        IsRoundTrip = roundTrip;
    }

    public String getDepartureBusId() {
        return DepartureBusId;
    }

    public void setDepartureBusId(String departureBusId) {
        DepartureBusId = departureBusId;
    }

    public String getReturnBusId() {
        return ReturnBusId;
    }

    public void setReturnBusId(String returnBusId) {
        ReturnBusId = returnBusId;
    }
}
