/*
 * Shows bus search results in a RecyclerView, with one row per BusModel in busList. The list is
 * kept by reference, not copied. onCreateViewHolder inflates a row and builds a ViewHolder, whose
 * constructor binds the nine text views through the ViewBinding class and attaches a click
 * handler. onBindViewHolder then fills those views from the model at the given position. It shows
 * pickup and dropoff city, formatted times and duration, company name, a feature string, the total
 * fare and its point equivalent. Tapping a row passes that row's BusModel to the
 * OnItemClickListener given to the constructor.
 */
package com.talletor.bus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.bus.BusUtils;
import com.talletor.bus.model.BusModel;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.util.ArrayList;

public class BusDetailListAdapter extends RecyclerView.Adapter {
    private AppCompatActivity activity;
    ArrayList<BusModel> busList;
    private OnItemClickListener itemClickListener;
    /**
     * Scratch values shared across onBindViewHolder calls; every call overwrites each one before
     * use, so nothing carries over from one row to the next.
     */
    private String acText = "", seating = "", make = "", axel = "", secondAxel = "";

    public BusDetailListAdapter(AppCompatActivity activity, ArrayList<BusModel> busList, OnItemClickListener itemClickListener) {
        this.activity = activity;
        this.busList = busList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return busList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bus_detail_list, parent, false);

        return new ViewHolder(listView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses the first pickup only, so each model is expected to have at least one pickup; the
        // dropoff on the arrival-city line follows the same rule.
        viewHolder.mDepartureCity.setText(busList.get(position).getPickups().get(0).getName());
        try {
            // A time that fails to parse leaves the view blank, not with a recycled row's time.
            String departureTime = busList.get(position).getDepartureTime();
            viewHolder.mTxtDepartureTime.setText(BusUtils.formatTime(departureTime));
        } catch (ParseException e) {
            viewHolder.mTxtDepartureTime.setText("");

        }

        viewHolder.mTotalDuration.setText(BusUtils.formatDuration(busList.get(position).getDuration()));
        viewHolder.mArrivalCity.setText(busList.get(position).getDropoffs().get(0).getName());

        try {
            String arrivalTime = busList.get(position).getArrivalTime();
            viewHolder.mTxtArrivalTime.setText(BusUtils.formatTime(arrivalTime));
        } catch (ParseException e) {
            viewHolder.mTxtArrivalTime.setText("");

        }


        viewHolder.mTxtBusName.setText(busList.get(position).getCompanyName());

        // The comma is part of the A/C text, so a non-AC bus gets an empty slot rather than a
        // stray separator.
        acText = busList.get(position).getBusType().isAc() ? "A/C," : "";

        seating = busList.get(position).getBusType().getSeating();
        // Replaces the literal text "null" with blank, in any letter case; the getter itself must
        // not return a real null, or equalsIgnoreCase throws.
        if(seating.equalsIgnoreCase("null")) {
            seating = "";
        }

        make = busList.get(position).getBusType().getMake();
        if(make.equalsIgnoreCase("null")) {
            make = "";
        }


        axel = busList.get(position).getBusType().getAxel();

        if(axel.equalsIgnoreCase("null")) {
            axel = "";
        }


        secondAxel = busList.get(position).getBusType().getAxel();

        if(secondAxel.equalsIgnoreCase("null")) {
            secondAxel = "";
        }

        // Separators are always written even when parts are blank. For example, A/C with seating
        // "Sleeper", make "Volvo" and axel "Multi" gives "A/C, Sleeper,  Volvo,  Multi", while a
        // non-AC bus whose parts are all "null" gives " ,  ,  ".
        viewHolder.mTxtBusFeature.setText(acText + " " + (seating) + ",  " + (make) + ",  " + secondAxel);


        // Fare is the first base fare plus the total tax. For example, 850.0 + 42.5 = 892.5, which
        // the int cast on the next line truncates to 892 after the rs string.
        double totalFare = busList.get(position).getBusStatus().getBaseFares().get(0) + (busList.get(position).getBusStatus().getTotalTax());
        viewHolder.mTxtBusPrice.setText(activity.getString(R.string.rs) + " " + String.valueOf((int)totalFare));

        // Points come from the same total fare and a rate looked up by a fixed id; the int cast
        // drops any fraction before formatting.
        int points = (int) Utils.convertToPoints(totalFare, Utils.getPointConversionRate("df7691da-282f-11e8-931f-00155dc905b9"));
        viewHolder.mTxtBusPoint.setText(Utils.formatNumber(points) + " " + activity.getString(R.string.pts));

    }

    public interface OnItemClickListener {
        void onItemClick(BusModel busModel);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_departureCity)
        CustomTextView mDepartureCity;
        @BindView(R.id.txt_departure_time)
        CustomTextView mTxtDepartureTime;
        @BindView(R.id.txt_total_duration)
        CustomTextView mTotalDuration;
        @BindView(R.id.txt_arrivalCity)
        CustomTextView mArrivalCity;
        @BindView(R.id.txt_arrival_time)
        CustomTextView mTxtArrivalTime;
        @BindView(R.id.txt_bus_name)
        CustomTextView mTxtBusName;
        @BindView(R.id.txt_bus_feature)
        CustomTextView mTxtBusFeature;
        @BindView(R.id.txt_bus_price)
        CustomTextView mTxtBusPrice;
        @BindView(R.id.txt_bus_point)
        CustomTextView mTxtBusPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time instead of capturing it at bind, so a
                    // recycled holder reports the row it currently shows.
                    itemClickListener.onItemClick(busList.get(getAdapterPosition()));
                }
            });
        }
    }
}
