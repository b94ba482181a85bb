package com.talletor.bus.model;

import java.util.ArrayList;

/**
 * Screen state shared between openings: the seats selected on each deck (seat numbers) and the
 * bus types chosen in the filter.
 */
public class SelectBusFilterHolderModel {

    public ArrayList<String> mLowerSelectedSeats = new ArrayList<>();
    public ArrayList<String> mUpperSelectedSeats = new ArrayList<>();
    public int lowerseatCount;
    public int upperseatCount;
    public boolean mAcSelected;
    public boolean mNonAcSelected;
}
