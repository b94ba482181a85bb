package com.talletor.bus.interfaces;

import com.talletor.bus.model.BusRowColumnSeatModel;

import java.util.ArrayList;

/**
 * Told of each seat tap on a deck, with the seat tapped and the seat numbers now selected on that
 * deck (empty when none).
 */
public interface BusDeckSeatSelectListener {

    void onLowerDeckSeatSelected(BusRowColumnSeatModel selectedSeat, ArrayList<String> selectedSeatIds);

    void onUpperDeckSeatSelected(BusRowColumnSeatModel selectedSeat, ArrayList<String> selectedSeatIds);
}
