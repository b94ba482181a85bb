/*
 * Mutable holder for the search form's values, with a getter and a setter for each field and no
 * validation or cross-field rule. Dates and places are kept as plain strings, so their format is
 * whatever the caller sets. The round-trip flag and the return date are set independently, so
 * nothing here ties one to the other.
 */
package com.talletor.flights.model;

/**
 * The flight search the form collects.
 */
public class FlightSearchRequest {
    private String Origin;
    private String Destination;
    /**
     * Both dates stay strings; no parsing or check that the return comes after the departure
     * happens here.
     */
    private String DepartureDate;
    private String ReturnDate;
    /**
     * Defaults to false, so a search is one-way until setRoundTrip(true) is called.
     */
    private boolean RoundTrip;
    /**
     * The counts default to 0 and accept any int, negatives included.
     */
    private int AdultCount;
    private int ChildCount;
    private int InfantCount;
    /**
     * Null until set; no list of allowed cabin values is enforced here.
     */
    private String CabinClass;

    public final String getOrigin() {
        return Origin;
    }

    public final void setOrigin(String origin) {
        Origin = origin;
    }

    public final String getDestination() {
        return Destination;
    }

    public final void setDestination(String destination) {
        Destination = destination;
    }

    public final String getDepartureDate() {
        return DepartureDate;
    }

    public final void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public final String getReturnDate() {
        return ReturnDate;
    }

    public final void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public final boolean isRoundTrip() {
        return RoundTrip;
    }

    public final void setRoundTrip(boolean roundTrip) {
        RoundTrip = roundTrip;
    }

    public final int getAdultCount() {
        return AdultCount;
    }

    public final void setAdultCount(int adultCount) {
        AdultCount = adultCount;
    }

    public final int getChildCount() {
        return ChildCount;
    }

    public final void setChildCount(int childCount) {
        ChildCount = childCount;
    }

    public final int getInfantCount() {
        return InfantCount;
    }

    public final void setInfantCount(int infantCount) {
        InfantCount = infantCount;
    }

    public final String getCabinClass() {
        return CabinClass;
    }

    public final void setCabinClass(String cabinClass) {
        CabinClass = cabinClass;
    }
}
