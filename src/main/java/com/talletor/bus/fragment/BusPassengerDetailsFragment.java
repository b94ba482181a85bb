/*
 * Builds the traveller-details step from the CommonBusDataModel in its bundle. onCreateView shows
 * the booking summary and adds one name-and-age row per seat in the comma-separated seat list. It
 * also adds each seat's base fare and tax into totalFare, which is shown in money and in points.
 * onClick checks every row, then places the payment order with the total, a description, a request
 * id and the contact details. onDestroy puts the seat step's header back. The bundle has to carry
 * the chosen pickup and dropoff models, because their names are read directly.
 */
package com.talletor.bus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.bus.BusUtils;
import com.talletor.bus.model.BusSeatsAvailModel;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.member.SessionManager;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Shows the booking chosen so far: bus, route, date, seats, boarding and dropping points, and the
 * fare in money and points; takes a name and age for each seat and the contact email and mobile,
 * and goes on to payment.
 */
public class BusPassengerDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the payment order's module id and as the key for the point conversion rate.
     */
    private static final String BUS_PRODUCT_ID = "df7691da-282f-11e8-931f-00155dc905b9";

    private CommonBusDataModel busData;
    private AppCompatActivity activity;
    /**
     * Filled in seat-list order in onCreateView, the same order onClick reads the rows in.
     */
    private ArrayList<String> seatNumbers = new ArrayList<>();
    private ArrayList<View> passengerRows = new ArrayList<>();
    private EditText etEmail, etMobile;
    private String departure;
    /**
     * The unrounded sum of base fare plus tax over the chosen seats; this is the amount sent to
     * payment.
     */
    private double totalFare;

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
        // The travel date, followed by the departure time when that time parses as "HH:mm" (for
        // example "18:45" becomes "06:45 PM"); otherwise the date is shown alone.
        departure = busData.getTravelDate();
        try {
            departure += "  " + BusUtils.formatTime(busData.getDepartureTime());
        } catch (ParseException e) {
        }
        travelDate.setText(departure);
        seats.setText(getString(R.string.txt_bus_selected_seats, busData.getSeatList(), busData.getSeatCount()));
        boardingPoint.setText(getString(R.string.txt_bus_boarding_point, busData.getmSelectedPickupModel().getName()));
        droppingPoint.setText(getString(R.string.txt_bus_dropping_point, busData.getmSelectedDropModel().getName()));

        // Each seat is charged its own fare and tax from the chart.
        LinearLayout passengers = view.findViewById(R.id.ll_passengers);
        // Example: "U3, U4" splits into seats "U3" and "U4". A seat with no matching entry in the
        // availability list adds nothing to the fare, and two matching entries both add.
        for (String seatNo : busData.getSeatList().split(",")) {
            seatNumbers.add(seatNo.trim());
            for (BusSeatsAvailModel seat : busData.getmBusSeatsAvailModel()) {
                if (seat.getSeatNo().equals(seatNo.trim()))
                    totalFare += seat.getBaseFare() + seat.getTax();
            }
            View row = inflater.inflate(R.layout.row_bus_passenger, passengers, false);
            ((CustomTextView) row.findViewById(R.id.txt_passenger_seat)).setText(getString(R.string.txt_passenger_seat, seatNo.trim()));
            passengers.addView(row);
            passengerRows.add(row);
        }
        // The cast drops the fraction, so a total of 1249.75 is shown as 1249.
        fare.setText(getString(R.string.rs) + " " + (int) totalFare);
        // Points are worked out from the unrounded total at this product's rate, then cut down to
        // a whole number.
        int totalPoints = (int) Utils.convertToPoints(totalFare, Utils.getPointConversionRate(BUS_PRODUCT_ID));
        points.setText(Utils.formatNumber(totalPoints) + " " + getString(R.string.pts));

        etEmail = view.findViewById(R.id.et_passenger_email);
        etMobile = view.findViewById(R.id.et_passenger_mobile);
        // Prefilled from the session and still editable; onClick sends whatever the fields hold at
        // that moment.
        etEmail.setText(SessionManager.getApplicationData().getEmailId());
        etMobile.setText(SessionManager.getApplicationData().getMobileNumber());
        view.findViewById(R.id.btn_passenger_continue).setOnClickListener(this);

        // Step 4 of the header, showing the fare text that was just set.
        FlightUtils.setupStepHeader(activity, 4, buildHeaderBundle(), View.GONE, fare.getText().toString());
        return view;
    }

    /**
     * Continue: every seat needs a name and an age; the booking then goes to payment.
     */
    @Override
    public final void onClick(View v) {
        ArrayList<String> travellers = new ArrayList<>();
        // Stops at the first empty field in row order and marks it; later rows are not checked
        // until that one is filled. Text made only of spaces counts as empty.
        for (View row : passengerRows) {
            EditText name = row.findViewById(R.id.et_passenger_name);
            EditText age = row.findViewById(R.id.et_passenger_age);
            if (name.getText().toString().trim().isEmpty()) {
                name.setError(getString(R.string.blank_name_msg));
                return;
            }
            if (age.getText().toString().trim().isEmpty()) {
                age.setError(getString(R.string.blank_age_msg));
                return;
            }
            // Each traveller is recorded as name and age, for example "A (34)", for the order
            // description.
            travellers.add(name.getText().toString().trim() + " (" + age.getText().toString().trim() + ")");
        }
        PaymentDetailsModel paymentDetails = new PaymentDetailsModel();
        paymentDetails.setModuleId(BUS_PRODUCT_ID);
        paymentDetails.setTotalAmount(totalFare);
        paymentDetails.setDescription(getString(R.string.txt_bus_order_description, busData.getBusName(), departure,
                TextUtils.join(",", seatNumbers), TextUtils.join(", ", travellers)));
        // The bus and its seats make the request id, so the order names what it books.
        paymentDetails.setRequestId(busData.getBusId() + ":" + TextUtils.join(",", seatNumbers));
        // Email and mobile are sent as typed, without checks here.
        paymentDetails.setEmailId(etEmail.getText().toString().trim());
        paymentDetails.setMobileNumber(etMobile.getText().toString().trim());
        PaymentUtil.placeOrder(getActivity(), paymentDetails);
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
            // Turns a "yyyy-MM-dd" travel date into "dd MMM yy"; if parsing fails, departureDate
            // stays empty.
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
