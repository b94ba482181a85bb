/*
 * Holds the values of an itinerary request, set from outside: the two flight ids and the three
 * traveller counts. Nothing in this class reads them back or checks them, so a count of zero or
 * below passes through unchanged.
 */
package com.talletor.flights.model;

import com.talletor.networking.request.Request;

/**
 * Body of the itinerary request: the chosen flights and the search's travellers.
 */
public class FlightItineraryRequest extends Request {
    private String DepartureFlightId;
    /**
     * Stays null unless the setter is called, as for a one-way choice.
     */
    private String ReturnFlightId;
    private int AdultCount;
    private int ChildCount;
    private int InfantCount;

    public final void setDepartureFlightId(String departureFlightId) {
        DepartureFlightId = departureFlightId;
    }

    public final void setReturnFlightId(String returnFlightId) {
        ReturnFlightId = returnFlightId;
    }

    public final void setAdultCount(int adultCount) {
        AdultCount = adultCount;
    }

    public final void setChildCount(int childCount) {
        ChildCount = childCount;
    }

    public final void setInfantCount(int infantCount) {
        InfantCount = infantCount;
    }
}
