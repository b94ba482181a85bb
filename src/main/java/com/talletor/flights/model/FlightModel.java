/*
 * Read-only view of one result flight. Every field is filled from outside and only exposed through
 * getters, and the flight's fare is a nested FlightFareModel. No value is computed or checked
 * here, so any field can be null or zero when it was never filled.
 */
package com.talletor.flights.model;

/**
 * One flight of the search results.
 */
public class FlightModel {
    private String FlightId;
    private String Airline;
    private String FlightNumber;
    private String Origin;
    private String Destination;
    private String DepartureTime;
    private String ArrivalTime;
    /**
     * Plain ints with no unit stated here; an absent value reads as 0.
     */
    private int Duration;
    private int Stops;
    /**
     * Null when no fare was filled, so callers reading getFare() values need to check for it
     * first.
     */
    private FlightFareModel Fare;
    private String FareRules;

    public final String getFlightId() {
        return FlightId;
    }

    public final String getAirline() {
        return Airline;
    }

    public final String getFlightNumber() {
        return FlightNumber;
    }

    public final String getOrigin() {
        return Origin;
    }

    public final String getDestination() {
        return Destination;
    }

    public final String getDepartureTime() {
        return DepartureTime;
    }

    public final String getArrivalTime() {
        return ArrivalTime;
    }

    public final int getDuration() {
        return Duration;
    }

    public final int getStops() {
        return Stops;
    }

    public final FlightFareModel getFare() {
        return Fare;
    }

    public final String getFareRules() {
        return FareRules;
    }
}
