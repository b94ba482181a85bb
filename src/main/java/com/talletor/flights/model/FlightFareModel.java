package com.talletor.flights.model;

/**
 * A fare: per traveller on a flight of the search, or for all travellers on an itinerary, which
 * also carries its id and total.
 */
public class FlightFareModel {
    private String ItineraryId;
    private double BaseFare;
    private double Taxes;
    private double OtherCharges;
    private double TotalFare;

    public final String getItineraryId() {
        return ItineraryId;
    }

    public final double getBaseFare() {
        return BaseFare;
    }

    public final double getTaxes() {
        return Taxes;
    }

    public final double getOtherCharges() {
        return OtherCharges;
    }

    public final double getTotalFare() {
        return TotalFare;
    }
}
