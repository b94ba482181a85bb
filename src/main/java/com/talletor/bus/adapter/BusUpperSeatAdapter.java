/*
 * Upper-deck version of BusSeatAdapter. It points the shared tap logic at the holder's upper-deck
 * selection list. After each tap it stores that list's size as the upper seat count, then passes
 * the tapped seat and a copy of the selection to the listener's upper-deck callback.
 */
package com.talletor.bus.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.bus.interfaces.BusDeckSeatSelectListener;
import com.talletor.bus.model.BusRowColumnSeatModel;
import com.talletor.bus.model.BusSeatRowModel;
import com.talletor.bus.model.SelectBusFilterHolderModel;

import java.util.ArrayList;

/**
 * Seat rows of the upper deck; the selection is kept in holder.mUpperSelectedSeats.
 */
public class BusUpperSeatAdapter extends BusSeatAdapter {

    public BusUpperSeatAdapter(AppCompatActivity activity, ArrayList<BusSeatRowModel> seatRows, int maxColumnIndex, BusDeckSeatSelectListener listener, SelectBusFilterHolderModel holder) {
        super(activity, seatRows, maxColumnIndex, listener, holder);
    }

    @Override
    ArrayList<String> selectedSeats() {
        // Returns the holder's own list, so the add and remove in the base class change the stored
        // selection directly.
        return holder.mUpperSelectedSeats;
    }

    @Override
    void onSeatTapped(BusRowColumnSeatModel seat, ArrayList<String> selected) {
        holder.upperseatCount = selected.size();
        listener.onUpperDeckSeatSelected(seat, selected);
    }
}
