/*
 * Shows the cabin classes in a RecyclerView and puts a check next to each cabin whose flag is set.
 * The adapter reads the flags on every bind and reports taps only as positions. It never changes a
 * flag itself, so the owner must update the list and notify the adapter before a new choice shows.
 */
package com.talletor.flights.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.flights.model.FlightCabinListModel;

import java.util.ArrayList;

/**
 * Lists the cabin classes with a check on the chosen one; a tap hands its position to the
 * listener.
 */
public class CabinListAdapter extends RecyclerView.Adapter<CabinListAdapter.CabinViewHolder> {

    private final AppCompatActivity activity;
    /**
     * Held by reference; each bind reads the checked flags from it.
     */
    private final ArrayList<FlightCabinListModel> cabins;
    private final OnItemClickListener listener;

    public CabinListAdapter(AppCompatActivity activity, ArrayList<FlightCabinListModel> cabins, OnItemClickListener listener) {
        this.activity = activity;
        this.cabins = cabins;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CabinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CabinViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_cabin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CabinViewHolder holder, final int position) {
        FlightCabinListModel cabin = cabins.get(position);
        holder.txtCabinName.setText(cabin.getName());
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // they are checked.
        holder.ivCabinCheck.setVisibility(cabin.isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position as it was when the row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cabins.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches the name and check views so binding does not search the row again.
     */
    static class CabinViewHolder extends RecyclerView.ViewHolder {
        final CustomTextView txtCabinName;
        final ImageView ivCabinCheck;

        CabinViewHolder(View itemView) {
            super(itemView);
            txtCabinName = itemView.findViewById(R.id.txtCabinName);
            ivCabinCheck = itemView.findViewById(R.id.ivCabinCheck);
        }
    }
}
