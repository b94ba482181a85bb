package com.talletor.bus.model;

import com.google.gson.annotations.Expose;

/**
 * Body of the seat chart query for one bus. The field names are the JSON keys.
 */
public class BusSeatsAvailRequestModel extends BusListRequestModel {

    @Expose
    private String DepartureBusId;
    @Expose
    private String ReturnBusId;

    public void setDepartureBusId(String departureBusId) {
        DepartureBusId = departureBusId;
    }

    public void setReturnBusId(String returnBusId) {
        ReturnBusId = returnBusId;
    }
}
