package com.talletor.bus.model;

import java.util.ArrayList;

/**
 * The seats of one row of a deck.
 */
public class BusSeatRowModel {

    private ArrayList<BusRowColumnSeatModel> Seats;

    public ArrayList<BusRowColumnSeatModel> getmBusSeatNumberModel() {
        return Seats;
    }

    public void setmBusSeatNumberModel(ArrayList<BusRowColumnSeatModel> seats) {
        Seats = seats;
    }
}
