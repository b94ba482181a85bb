/*
 * Plain mutable holder for the passenger sheet's three counts and its summary text; each count
 * starts at 0 and the summary at null until set. The summary is stored on its own, so nothing here
 * keeps it in step with the counts after a setter changes them.
 */
package com.talletor.flights.model;

/**
 * The traveller counts chosen on the passenger sheet and their summary text.
 */
public class TravellerTempModel {
    private String Passenger;
    private int AdultCount;
    private int ChildrenCount;
    private int InfantCount;

    public TravellerTempModel() {
    }

    public final String getPassenger() {
        return Passenger;
    }

    public final void setPassenger(String passenger) {
        Passenger = passenger;
    }

    public final int getAdultCount() {
        return AdultCount;
    }

    public final void setAdultCount(int adultCount) {
        AdultCount = adultCount;
    }

    public final int getChildrenCount() {
        return ChildrenCount;
    }

    public final void setChildrenCount(int childrenCount) {
        ChildrenCount = childrenCount;
    }

    public final int getInfantCount() {
        return InfantCount;
    }

    public final void setInfantCount(int infantCount) {
        InfantCount = infantCount;
    }
}
