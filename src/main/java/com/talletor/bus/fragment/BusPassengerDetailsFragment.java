package com.talletor.bus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.bus.BusUtils;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shows the booking chosen so far: bus, route, date, seats, boarding and dropping points, and the
 * fare in money and points.
 */
public class BusPassengerDetailsFragment extends BaseFragment {

    private static final String BUS_PRODUCT_ID = "df7691da-282f-11e8-931f-00155dc905b9";

    private CommonBusDataModel busData;
    private AppCompatActivity activity;

    @SuppressLint("ValidFragment")
    public BusPassengerDetailsFragment(Bundle bundle) {
        busData = bundle.getParcelable("common_bus_data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_passenger_details, container, false);
        activity = (AppCompatActivity) getActivity();
        CustomTextView busName = view.findViewById(R.id.txt_bus_name);
        CustomTextView route = view.findViewById(R.id.txt_bus_route);
        CustomTextView travelDate = view.findViewById(R.id.txt_bus_date);
        CustomTextView seats = view.findViewById(R.id.txt_bus_seats);
        CustomTextView boardingPoint = view.findViewById(R.id.txt_boarding_point);
        CustomTextView droppingPoint = view.findViewById(R.id.txt_dropping_point);
        CustomTextView fare = view.findViewById(R.id.txt_bus_price);
        CustomTextView points = view.findViewById(R.id.txt_bus_point);

        busName.setText(busData.getBusName());
        route.setText(getString(R.string.txt_bus_route, busData.getFromCity(), busData.getToCity()));
        String departure = busData.getTravelDate();
        try {
            departure += "  " + BusUtils.formatTime(busData.getDepartureTime());
        } catch (ParseException e) {
        }
        travelDate.setText(departure);
        seats.setText(getString(R.string.txt_bus_selected_seats, busData.getSeatList(), busData.getSeatCount()));
        boardingPoint.setText(getString(R.string.txt_bus_boarding_point, busData.getmSelectedPickupModel().getName()));
        droppingPoint.setText(getString(R.string.txt_bus_dropping_point, busData.getmSelectedDropModel().getName()));

        // Every seat is charged the fare and tax of the seat picked last, as the seat screen hands them on.
        double totalFare = (Double.parseDouble(busData.getSingleFare()) + Double.parseDouble(busData.getTax())) * Integer.parseInt(busData.getSeatCount());
        fare.setText(getString(R.string.rs) + " " + (int) totalFare);
        int totalPoints = (int) Utils.convertToPoints(totalFare, Utils.getPointConversionRate(BUS_PRODUCT_ID));
        points.setText(Utils.formatNumber(totalPoints) + " " + getString(R.string.pts));

        FlightUtils.setupStepHeader(activity, 4, buildHeaderBundle(), View.GONE, fare.getText().toString());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the seat screen's header back as this screen closes.
        FlightUtils.setupStepHeader(activity, 3, buildHeaderBundle(), View.VISIBLE, "");
    }

    /**
     * The route and the travel date as the seat screen shows them ("dd MMM yy").
     */
    private Bundle buildHeaderBundle() {
        Bundle bundle = new Bundle();
        String departureDate = "";
        try {
            departureDate = new SimpleDateFormat("dd MMM yy").format(new SimpleDateFormat("yyyy-MM-dd").parse(busData.getTravelDate()));
        } catch (ParseException e) {
        }
        bundle.putString("departureDate", departureDate);
        bundle.putString("returnDate", "");
        bundle.putString("originCity", busData.getFromCity());
        bundle.putString("destinationCity", busData.getToCity());
        bundle.putString("noOfAdults", "");
        return bundle;
    }
}
