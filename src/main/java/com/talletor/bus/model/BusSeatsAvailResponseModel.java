package com.talletor.bus.model;

/**
 * Data of a seat chart reply: {"Departure":{"ChartInfo":{...},"Seats":[...]}}.
 */
public class BusSeatsAvailResponseModel {

    private BusSeatsAvailDepartureModel Departure;

    public BusSeatsAvailDepartureModel getDepartureModel() {
        return Departure;
    }
}
