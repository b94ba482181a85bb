package com.talletor.flights.model;

import java.util.ArrayList;

/**
 * The flights found for a search; Return only for a return search.
 */
public class FlightSearchResponse {
    private ArrayList<FlightModel> Departure;
    private ArrayList<FlightModel> Return;

    public final ArrayList<FlightModel> getDeparture() {
        return Departure;
    }

    public final ArrayList<FlightModel> getReturn() {
        return Return;
    }
}
