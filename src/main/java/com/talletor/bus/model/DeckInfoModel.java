package com.talletor.bus.model;

/**
 * One deck of a bus. Seats name their deck by Id; MaxRows and MaxCols bound their 0-based row and
 * column numbers; AvailSeats counts the bookable seats.
 */
public class DeckInfoModel {

    private String Id;
    private int MaxRows;
    private int MaxCols;
    private int AvailSeats;

    public String getId() {
        return Id;
    }

    public int getMaxRows() {
        return MaxRows;
    }

    public int getMaxCols() {
        return MaxCols;
    }

    public int getAvailSeats() {
        return AvailSeats;
    }
}
