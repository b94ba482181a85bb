/*
 * The departure part of a seat chart reply: the deck layout in ChartInfo and the seats as one flat
 * list.
 */
package com.talletor.bus.model;

import java.util.ArrayList;

public class BusSeatsAvailDepartureModel {

    private ChartInfoModel ChartInfo;
    private ArrayList<BusSeatsAvailModel> Seats;

    public ChartInfoModel getChartInfo() {
        return ChartInfo;
    }

    public ArrayList<BusSeatsAvailModel> getSeats() {
        return Seats;
    }
}
