/*
 * Draws one deck of a seat chart as RecyclerView rows. The abstract base holds the bind and tap
 * logic, and the subclasses supply which holder list is the deck's selection and how a tap is
 * reported. Every bind rebuilds the row's cells from scratch. A tap changes the holder list,
 * redraws all rows, then reports a copy of the selection.
 */
package com.talletor.bus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.bus.interfaces.BusDeckSeatSelectListener;
import com.talletor.bus.model.BusRowColumnSeatModel;
import com.talletor.bus.model.BusSeatRowModel;
import com.talletor.bus.model.SelectBusFilterHolderModel;
import com.talletor.common.customviews.CustomTextView;

import java.util.ArrayList;

/**
 * One item per seat row of a deck, with cells 0..maxColumnIndex; a seat sits in the cell of its
 * column and cells without a seat (the aisle) stay empty. Tapping an available seat selects or
 * deselects it on the deck the subclass stands for.
 */
public abstract class BusSeatAdapter extends RecyclerView.Adapter {
    /**
     * Compared ignoring case. A seat with any other status is drawn as booked and gets no tap
     * handler.
     */
    private static final String STATUS_AVAILABLE = "Available";

    AppCompatActivity activity;
    public ArrayList<BusSeatRowModel> seatRows;
    private int maxColumnIndex;
    BusDeckSeatSelectListener listener;
    SelectBusFilterHolderModel holder;

    BusSeatAdapter(AppCompatActivity activity, ArrayList<BusSeatRowModel> seatRows, int maxColumnIndex, BusDeckSeatSelectListener listener, SelectBusFilterHolderModel holder) {
        this.activity = activity;
        this.seatRows = seatRows;
        this.maxColumnIndex = maxColumnIndex;
        this.listener = listener;
        this.holder = holder;
    }

    /** The seat numbers selected on this deck, kept in the holder. */
    abstract ArrayList<String> selectedSeats();

    /** Stores the new count in the holder and tells the listener. */
    abstract void onSeatTapped(BusRowColumnSeatModel seat, ArrayList<String> selected);

    @Override
    public int getItemCount() {
        return seatRows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bus_seat, parent, false);
        return new RecyclerView.ViewHolder(rowView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LinearLayout rowLayout = viewHolder.itemView.findViewById(R.id.ll_seat_row);
        // Rows are recycled, so cells left from an earlier bind are removed before the row is
        // rebuilt.
        rowLayout.removeAllViews();
        ArrayList<BusRowColumnSeatModel> seats = seatRows.get(position).getmBusSeatNumberModel();
        // Example: with maxColumnIndex 4 and seats in columns 0, 1, 3 and 4, five cells are built
        // and the cell at column 2 stays empty as the aisle.
        for (int column = 0; column <= maxColumnIndex; column++) {
            View cell = LayoutInflater.from(activity).inflate(R.layout.item_bus_seat, rowLayout, false);
            rowLayout.addView(cell);
            CustomTextView seatView = cell.findViewById(R.id.txt_seat);
            BusRowColumnSeatModel seat = null;
            // If two seats share a column, the one later in the list is used.
            for (BusRowColumnSeatModel candidate : seats) {
                if (candidate.getColumnNo() == column)
                    seat = candidate;
            }
            if (seat == null) {
                // INVISIBLE rather than GONE, so the empty cell still takes up its width.
                seatView.setVisibility(View.INVISIBLE);
                continue;
            }
            // The inflated height is multiplied by the seat's height; a height of 2 doubles it.
            // The cell is inflated fresh on each bind, so the factor is applied only once.
            seatView.getLayoutParams().height *= seat.getHeight();
            seatView.setText(seat.getSeatNo());
            if (!STATUS_AVAILABLE.equalsIgnoreCase(seat.getSeatStatus())) {
                seatView.setBackgroundColor(activity.getColor(R.color.seat_booked));
                continue;
            }
            // The colour depends on whether the seat number is in the deck's selection, so the
            // redraw after a tap shows the new state.
            seatView.setBackgroundColor(activity.getColor(selectedSeats().contains(seat.getSeatNo()) ? R.color.seat_selected : R.color.seat_available));
            final BusRowColumnSeatModel tappedSeat = seat;
            seatView.setOnClickListener(v -> {
                ArrayList<String> selected = selectedSeats();
                // remove returns false when the seat number is absent, so a tap toggles: the first
                // tap adds the seat, the next tap takes it out.
                if (!selected.remove(tappedSeat.getSeatNo()))
                    selected.add(tappedSeat.getSeatNo());
                notifyDataSetChanged();
                // The listener gets a copy, so changes it makes to the list do not reach the
                // holder's selection.
                onSeatTapped(tappedSeat, new ArrayList<>(selected));
            });
        }
    }
}
