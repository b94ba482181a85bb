/*
 * Shows one row per booking of an order with its product name, quantity and status, and turns the
 * two row buttons into listener calls: Activate passes the booking detail id and Track passes the
 * booking's status text. The list is held by reference, so changes to it show only after the owner
 * notifies the adapter.
 */
package com.talletor.common.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.model.BookingDetailsModel;

import java.util.ArrayList;

/**
 * Lists the bookings of an order. A gift card booking offers Activate; every booking offers Track.
 */
public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.BookingViewHolder> {

    private final Activity activity;
    private final ArrayList<BookingDetailsModel> bookingDetails;
    private final OnClickActivateTrackOrder listener;

    public OrderDetailsAdapter(Activity activity, ArrayList<BookingDetailsModel> bookingDetails, OnClickActivateTrackOrder listener) {
        this.activity = activity;
        this.bookingDetails = bookingDetails;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookingViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {
        final BookingDetailsModel booking = bookingDetails.get(position);
        holder.tvProductName.setText(booking.getProductName());
        // The quantity label and number are joined with a space; with a label of Qty and a
        // quantity of 2 the row reads Qty 2.
        holder.tvQuantity.setText(activity.getString(R.string.order_quantity) + " " + booking.getQuantity());
        holder.tvOrderStatus.setText(booking.getStatus());
        // Visibility is set on every bind because holders are reused, so a row that follows a gift
        // card row does not keep the Activate button.
        holder.btnActivate.setVisibility(booking.isGiftCard() ? View.VISIBLE : View.GONE);
        // The click listener is set even when the button is hidden; a GONE button receives no
        // taps, so only gift card rows can trigger it.
        holder.btnActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showActivateDialog(booking.getBookingDetailId());
            }
        });
        holder.btnTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Track hands over the status string rather than an id, so the dialog works from
                // the same text that the row shows.
                listener.showTrackOrderDialog(booking.getStatus());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookingDetails.size();
    }

    public interface OnClickActivateTrackOrder {
        void showActivateDialog(String bookingDetailId);

        void showTrackOrderDialog(String status);
    }

    static class BookingViewHolder extends RecyclerView.ViewHolder {
        final TextView tvProductName;
        final TextView tvQuantity;
        final TextView tvOrderStatus;
        final CustomButton btnActivate;
        final CustomButton btnTrack;

        BookingViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            btnActivate = itemView.findViewById(R.id.btnActivate);
            btnTrack = itemView.findViewById(R.id.btnTrack);
        }
    }
}
