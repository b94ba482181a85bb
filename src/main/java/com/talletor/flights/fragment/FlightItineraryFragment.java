package com.talletor.flights.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;

/**
 * Review of a flight booking before payment: itinerary, travellers, mini fare rules and fare
 * details. Nothing in the app opens it yet.
 */
public class FlightItineraryFragment extends BaseFragment {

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

    public FlightItineraryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_itinerary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
