/*
 * Pairs a flag for whether a bus filter is applied with the bus list that the filter yields.
 */
package com.talletor.bus.model;

import java.util.ArrayList;

public class BusFilterResultModel {

    private boolean FilterApply;
    /**
     * The list starts empty, so the getter returns null only after setBusDetailsList is given
     * null.
     */
    private ArrayList<BusModel> BusDetailsList = new ArrayList<>();

    public boolean isFilterApply() {
        return FilterApply;
    }

    public void setFilterApply(boolean filterApply) {
        FilterApply = filterApply;
    }

    public ArrayList<BusModel> getBusDetailsList() {
        return BusDetailsList;
    }

    public void setBusDetailsList(ArrayList<BusModel> busDetailsList) {
        BusDetailsList = busDetailsList;
    }
}
