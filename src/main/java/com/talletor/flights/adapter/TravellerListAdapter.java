/*
 * Shows one row per traveller label and keeps each row's typed name in an array that runs parallel
 * to the labels. Each view holder watches its own field and writes the text into the slot of the
 * row it currently shows. Binding puts the stored text back, so a recycled row shows its own
 * traveller's name. Callers read the result through getNames.
 */
package com.talletor.flights.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row per traveller, labelled with its type, where the traveller's name is typed.
 */
public class TravellerListAdapter extends RecyclerView.Adapter<TravellerListAdapter.TravellerViewHolder> {

    private final AppCompatActivity activity;
    private final ArrayList<String> travellerTypes;
    /**
     * Holds one slot per label, with the size fixed at construction. Starting every slot as an
     * empty string keeps the array free of nulls, so callers can trim each entry.
     */
    private final String[] names;

    public TravellerListAdapter(AppCompatActivity activity, ArrayList<String> travellerTypes) {
        this.activity = activity;
        this.travellerTypes = travellerTypes;
        names = new String[travellerTypes.size()];
        Arrays.fill(names, "");
    }

    /**
     * The names as typed, in the rows' order.
     */
    public final String[] getNames() {
        // Returns the array itself, not a copy, so typing done after the call still shows in it.
        return names;
    }

    @NonNull
    @Override
    public TravellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TravellerViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_flight_traveller, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TravellerViewHolder holder, int position) {
        holder.txtTravellerType.setText(travellerTypes.get(position));
        // Restores this row's stored name over whatever the recycled field held. This setText also
        // runs afterTextChanged.
        holder.etTravellerName.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return travellerTypes.size();
    }

    class TravellerViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        final CustomTextView txtTravellerType;
        final EditText etTravellerName;

        TravellerViewHolder(View itemView) {
            super(itemView);
            txtTravellerType = itemView.findViewById(R.id.txtTravellerType);
            etTravellerName = itemView.findViewById(R.id.etTravellerName);
            etTravellerName.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A holder whose row is being removed reports NO_POSITION, and skipping it keeps -1
            // out of the array index.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                names[getAdapterPosition()] = s.toString();
        }
    }
}
