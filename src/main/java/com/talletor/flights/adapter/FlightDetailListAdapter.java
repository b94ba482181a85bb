/*
 * Binds FlightModel rows in a RecyclerView, either as a booking row or as a fare rules view. Each
 * bind fills the airline line and then shows one of the two sections according to the fareRules
 * flag. The booking section shows the times, the duration from BusUtils.formatDuration, the stops,
 * the total fare and that fare in points. Tap handlers are attached only when a listener was
 * given.
 */
package com.talletor.flights.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.bus.BusUtils;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.flights.model.FlightModel;
import com.talletor.utility.Utils;

import java.util.ArrayList;

/**
 * Lists flights with their times, duration, stops and fare per traveller in money and points; a
 * tap hands the flight to the listener, if any. With fareRules set, each row shows the flight's
 * fare rules instead.
 */
public class FlightDetailListAdapter extends RecyclerView.Adapter<FlightDetailListAdapter.FlightViewHolder> {

    private final AppCompatActivity activity;
    private final ArrayList<FlightModel> flights;
    private final OnItemClickListener listener;
    /**
     * Fixed for the adapter's lifetime; when true, every row hides its details section and shows
     * the rules text.
     */
    private final boolean fareRules;

    public FlightDetailListAdapter(AppCompatActivity activity, ArrayList<FlightModel> flights, OnItemClickListener listener, boolean fareRules) {
        this.activity = activity;
        this.flights = flights;
        this.listener = listener;
        this.fareRules = fareRules;
    }

    @NonNull
    @Override
    public FlightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FlightViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_flight_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FlightViewHolder holder, int position) {
        final FlightModel flight = flights.get(position);
        // For example, airline AI, number 101, origin DEL and destination BOM give "AI 101 (DEL -
        // BOM)".
        holder.txtAirline.setText(flight.getAirline() + " " + flight.getFlightNumber() + " (" + flight.getOrigin() + " - " + flight.getDestination() + ")");
        // The rules text is set in both modes; only visibility decides which section shows.
        holder.txtFareRules.setText(flight.getFareRules());
        holder.txtFareRules.setVisibility(fareRules ? View.VISIBLE : View.GONE);
        holder.llFlightDetails.setVisibility(fareRules ? View.GONE : View.VISIBLE);
        holder.txtFlightTimes.setText(flight.getDepartureTime() + " - " + flight.getArrivalTime());
        holder.txtFlightDuration.setText(BusUtils.formatDuration(flight.getDuration()));
        // Zero stops shows the non-stop label; otherwise a count such as 2 becomes "2 " followed
        // by the stops label.
        holder.txtFlightStops.setText(flight.getStops() == 0 ? activity.getString(R.string.flight_non_stop)
                : flight.getStops() + " " + activity.getString(R.string.flight_stops));
        // The total fare is the base fare plus taxes plus other charges, for example 3000 + 450 +
        // 50 = 3500.
        double fare = flight.getFare().getBaseFare() + flight.getFare().getTaxes() + flight.getFare().getOtherCharges();
        // The rupee label, a space, then the fare formatted with the pattern #.##.
        holder.txtFlightFare.setText(activity.getString(R.string.Rs) + " " + Utils.formatDecimal(fare, "#.##"));
        // Points come from the fare and the conversion rate for one fixed module id. The int cast
        // drops any fraction, so 123.9 points shows as 123.
        int points = (int) Utils.convertToPoints(fare, Utils.getPointConversionRate("ba28f740-da29-11e7-960e-00155dc90735"));
        holder.txtFlightPoints.setText(Utils.formatNumber(points) + " " + activity.getString(R.string.pts));
        // Without a listener, rows get no click handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(flight);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    public interface OnItemClickListener {
        void onItemClick(FlightModel flight);
    }

    /**
     * Caches every row view once, so binding does no lookups.
     */
    static class FlightViewHolder extends RecyclerView.ViewHolder {
        final CustomTextView txtAirline, txtFareRules, txtFlightTimes, txtFlightDuration, txtFlightStops, txtFlightFare, txtFlightPoints;
        final View llFlightDetails;

        FlightViewHolder(View itemView) {
            super(itemView);
            txtAirline = itemView.findViewById(R.id.txtAirline);
            txtFareRules = itemView.findViewById(R.id.txtFareRules);
            llFlightDetails = itemView.findViewById(R.id.llFlightDetails);
            txtFlightTimes = itemView.findViewById(R.id.txtFlightTimes);
            txtFlightDuration = itemView.findViewById(R.id.txtFlightDuration);
            txtFlightStops = itemView.findViewById(R.id.txtFlightStops);
            txtFlightFare = itemView.findViewById(R.id.txtFlightFare);
            txtFlightPoints = itemView.findViewById(R.id.txtFlightPoints);
        }
    }
}
