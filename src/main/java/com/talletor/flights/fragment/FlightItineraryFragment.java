/*
 * Shows the picked flights, one name field per traveller and a fare fetched from the server, then
 * hands the order to the payment flow. Creating the view builds the traveller labels from the
 * search request FlightUtils holds, binds the three lists and sends the fare request. The payment
 * button stays disabled until a fare arrives, because proceedToPayment reads the stored fare. Each
 * arrow click toggles the visibility of one section. Paying first checks the terms box, every name
 * and sign-in, then builds the order description from the flights and the names.
 */
package com.talletor.flights.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.flights.adapter.FlightDetailListAdapter;
import com.talletor.flights.adapter.TravellerListAdapter;
import com.talletor.flights.model.FlightFareModel;
import com.talletor.flights.model.FlightItineraryRequest;
import com.talletor.flights.model.FlightModel;
import com.talletor.flights.model.FlightSearchRequest;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

import java.util.ArrayList;

/**
 * Review of a flight booking before payment: the chosen flights, a name for each traveller of the
 * search, mini fare rules and the server's fare for all travellers. Each arrow folds its section.
 * Proceed to payment places the order of the itinerary.
 */
public class FlightItineraryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Sent as the module id of every order placed from this screen.
     */
    private static final String FLIGHT_MODULE_ID = "ba28f740-da29-11e7-960e-00155dc90735";

    @BindView(R.id.rec_review)
    RecyclerView mRecReviewFlights;
    @BindView(R.id.imgDown)
    CustomImageView mImgDownReview;
    @BindView(R.id.rec_traveller)
    RecyclerView mRecTravellers;
    @BindView(R.id.imgDown2)
    CustomImageView mImgDownTraveller;
    @BindView(R.id.rec_mini_fare)
    RecyclerView mRecMiniFare;
    @BindView(R.id.txt_title_mini_fare)
    CustomTextView mTxtTitleMiniFare;
    @BindView(R.id.imgDown3)
    CustomImageView mImgMiniFare;
    @BindView(R.id.txt_fare_detail_title)
    CustomTextView mTxtFareDetailTitle;
    @BindView(R.id.txt_policy)
    CustomTextView mTxtPolicy;
    @BindView(R.id.check_terms_cond)
    AppCompatCheckBox mCheckTermsCond;
    @BindView(R.id.txt_value_base_fare)
    CustomTextView mTxtBaseFare;
    @BindView(R.id.txt_value_discount)
    CustomTextView mTxtDiscount;
    @BindView(R.id.txt_title_discount)
    CustomTextView mTitleDiscount;
    @BindView(R.id.txt_value_other_charges)
    CustomTextView mTxtOtherCharges;
    @BindView(R.id.txt_value_taxes)
    CustomTextView mTxtTaxes;
    @BindView(R.id.txt_value_total_fare)
    CustomTextView mTxtTotalFare;
    @BindView(R.id.view3)
    CustomImageView mViewDivider;
    @BindView(R.id.layout_review)
    ConstraintLayout mItineraryLayout;
    @BindView(R.id.layout_traveller)
    ConstraintLayout mTravellerLayout;
    @BindView(R.id.layout_mini_fare)
    ConstraintLayout mMiniFareLayout;
    @BindView(R.id.layout_main_fare)
    ConstraintLayout mFareLayout;
    @BindView(R.id.fare_layout)
    View mFareView;
    @BindView(R.id.imgDown4)
    CustomImageView mImgDownFare;
    @BindView(R.id.txt_title_fare)
    CustomTextView mTxtTitleFare;
    @BindView(R.id.btnProceedPayment)
    CustomButton mBtnProceedPayment;

    /**
     * Holds one flight for a one-way trip, or the outbound then the return, in the order
     * FlightDetailListFragment adds them. loadFare reads index 0 as the departure and index 1,
     * when present, as the return.
     */
    private final ArrayList<FlightModel> flights;
    /**
     * Kept as a field because proceedToPayment reads the typed names from it.
     */
    private TravellerListAdapter travellerAdapter;
    /**
     * Null until the fare response arrives, and the payment button is enabled only after it is
     * set.
     */
    private FlightFareModel fare;

    public FlightItineraryFragment(ArrayList<FlightModel> flights) {
        this.flights = flights;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_itinerary, container, false);
        ButterKnife.bind(this, view);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The traveller counts come from the request stored by
        // SingleReturnWayFragment.isSearchValid, so the labels match the search that produced
        // these flights.
        FlightSearchRequest search = FlightUtils.getFlightSearchRequest();

        // Example: 2 adults, 1 child and 0 infants give the adult label with 1 and with 2, then
        // the child label with 1. That makes three rows, so the adapter's names array has three
        // slots in that order.
        ArrayList<String> travellerTypes = new ArrayList<>();
        addTravellers(travellerTypes, R.string.itinerary_traveller_adult, search.getAdultCount());
        addTravellers(travellerTypes, R.string.itinerary_traveller_child, search.getChildCount());
        addTravellers(travellerTypes, R.string.itinerary_traveller_infant, search.getInfantCount());
        travellerAdapter = new TravellerListAdapter(activity, travellerTypes);

        mRecReviewFlights.setLayoutManager(new LinearLayoutManager(activity));
        // The same flights are listed twice: once as the review, and once, with the last argument
        // true, as the mini fare list. Neither list is given a click listener.
        mRecReviewFlights.setAdapter(new FlightDetailListAdapter(activity, flights, null, false));
        mRecTravellers.setLayoutManager(new LinearLayoutManager(activity));
        mRecTravellers.setAdapter(travellerAdapter);
        mRecMiniFare.setLayoutManager(new LinearLayoutManager(activity));
        mRecMiniFare.setAdapter(new FlightDetailListAdapter(activity, flights, null, true));

        // The fares carry no discount.
        mTitleDiscount.setVisibility(View.GONE);
        mTxtDiscount.setVisibility(View.GONE);
        mImgDownReview.setOnClickListener(this);
        mImgDownTraveller.setOnClickListener(this);
        mImgMiniFare.setOnClickListener(this);
        mImgDownFare.setOnClickListener(this);
        mBtnProceedPayment.setOnClickListener(this);
        // Stays disabled until FareResponseListener sets the fare, so proceedToPayment never runs
        // with fare null.
        mBtnProceedPayment.setEnabled(false);
        loadFare(search);
        return view;
    }

    private void addTravellers(ArrayList<String> travellerTypes, int typeRes, int count) {
        // Numbering starts at 1, and a count of zero adds nothing.
        for (int i = 1; i <= count; i++)
            travellerTypes.add(getString(typeRes) + " " + i);
    }

    private void loadFare(FlightSearchRequest search) {
        FlightItineraryRequest request = new FlightItineraryRequest();
        // flights must hold at least one entry, or get(0) throws.
        request.setDepartureFlightId(flights.get(0).getFlightId());
        if (flights.size() > 1)
            request.setReturnFlightId(flights.get(1).getFlightId());
        request.setAdultCount(search.getAdultCount());
        request.setChildCount(search.getChildCount());
        request.setInfantCount(search.getInfantCount());
        // The context goes through a static setter before sending, as in FlightDetailListFragment.
        FlightItineraryRequest.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://flights.example/V2/");
        request.setUrl("air/Itinerary");
        request.setHeaders(ModuleHeaderGenerator.getFlightHeaders());
        request.setResponseType(new TypeToken<CommonJsonObjModel<FlightFareModel>>() {
        });
        NetworkService.getInstance().sendRequest(request, new FareResponseListener(), true);
    }

    private String money(double amount) {
        return getString(R.string.Rs) + " " + Utils.formatDecimal(amount, "#.##");
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnProceedPayment) {
            proceedToPayment();
            return;
        }
        // Any view that is not one of the first three arrows folds the fare view. Only the five
        // views registered in onCreateView reach this method, and the button has already returned
        // above.
        View section = view == mImgDownReview ? mRecReviewFlights : view == mImgDownTraveller ? mRecTravellers
                : view == mImgMiniFare ? mRecMiniFare : mFareView;
        // Toggles between VISIBLE and GONE. A section in any other state, such as INVISIBLE,
        // becomes VISIBLE.
        section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Paying needs the terms accepted, every traveller's name and a signed-in member; the order
     * names the itinerary, its flights and travellers.
     */
    private void proceedToPayment() {
        if (!mCheckTermsCond.isChecked()) {
            Utils.showAlertDialog(getActivity(), getString(R.string.error_itinerary_terms), null);
            return;
        }
        // Checked after the terms box. The first name that is blank or only spaces stops with a
        // single alert.
        for (String name : travellerAdapter.getNames()) {
            if (TextUtils.isEmpty(name.trim())) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_traveller_name), null);
                return;
            }
        }
        // A guest is sent to sign in instead and no order is placed. All the checks run again on
        // the next tap.
        if (!Utils.isUserLoggedIn()) {
            startActivity(new Intent(getActivity(), MemberActivity.class));
            return;
        }
        // Example: two flights and the names A and B give each flight as its number, origin, dash,
        // destination and a comma, then A, B after the last flight's comma.
        StringBuilder description = new StringBuilder();
        for (FlightModel flight : flights)
            description.append(flight.getFlightNumber()).append(" ").append(flight.getOrigin()).append(" - ").append(flight.getDestination()).append(", ");
        description.append(TextUtils.join(", ", travellerAdapter.getNames()));

        PaymentDetailsModel paymentDetails = new PaymentDetailsModel();
        paymentDetails.setModuleId(FLIGHT_MODULE_ID);
        // The total and the itinerary id both come from the fare response, so the payment refers
        // to the server's itinerary, not to sums made here.
        paymentDetails.setTotalAmount(fare.getTotalFare());
        paymentDetails.setDescription(description.toString());
        paymentDetails.setRequestId(fare.getItineraryId());
        paymentDetails.setEmailId(SessionManager.getInstance().getApplicationData().getEmailId());
        paymentDetails.setMobileNumber(SessionManager.getInstance().getApplicationData().getMobileNumber());
        PaymentUtil.placeOrder(getActivity(), paymentDetails);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the review title each time this screen resumes.
        FlightUtils.setupToolbar((AppCompatActivity) getActivity(), 1, null, View.GONE, getString(R.string.itinerary_review));
    }

    /**
     * Gives the results their toolbar back as this screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the results screen's title, since this fragment was added over it.
        if (getActivity() != null)
            FlightUtils.setupToolbar((AppCompatActivity) getActivity(), 1, null, View.GONE, getString(R.string.toolbar_flight_results));
    }

    class FareResponseListener implements RetrofitListener {

        @Override
        public void onSuccess(Object obj) {
            CommonJsonObjModel<FlightFareModel> response = (CommonJsonObjModel<FlightFareModel>) obj;
            // A response without data leaves the fare unset and the button disabled, and no
            // message is shown.
            if (getActivity() == null || response.getData() == null)
                return;
            fare = response.getData();
            mTxtBaseFare.setText(money(fare.getBaseFare()));
            mTxtTaxes.setText(money(fare.getTaxes()));
            mTxtOtherCharges.setText(money(fare.getOtherCharges()));
            mTxtTotalFare.setText(money(fare.getTotalFare()));
            mBtnProceedPayment.setEnabled(true);
        }

        @Override
        public void onFailure(RetrofitException error) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel model) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
