/*
 * Bottom-sheet dialog that shows one order's shipping address, its contact number and a progress
 * stepper chosen from the order status. The constructor only stores the status and the address.
 * onCreateView inflates the layout, binds the views, fills the text and sets the number of steps.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomStepView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.model.TrackOrderResponseModel;

public class TrackOrderDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvAddress)
    CustomTextView tvAddress;
    @BindView(R.id.tvContact)
    CustomTextView tvContact;
    @BindView(R.id.stepView)
    CustomStepView stepView;
    @BindView(R.id.ivClose)
    CustomImageView btnClose;

    private String status;
    private TrackOrderResponseModel.TrackShippingAddressModel shippingAddress;

    /**
     * Both arguments are read without null checks in onCreateView, so they must be set when the
     * view is created.
     */
    public TrackOrderDialogFragment(String status, TrackOrderResponseModel.TrackShippingAddressModel shippingAddress) {
        this.status = status;
        this.shippingAddress = shippingAddress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order_dialog, container, false);
        // The binding has to happen before any of the @BindView fields below are used, since they
        // are null until then.
        ButterKnife.bind(this, view);

        tvName.setText(TextUtils.isEmpty(shippingAddress.getFullName()) ? "" : shippingAddress.getFullName());
        // Each part after address1 is added only if it is not empty, with a ", " in front. With
        // address1 "Flat 4", an empty address2 and landmark, city "Town", an empty state and
        // pincode "123", the result is "Flat 4, Town, 123".
        tvAddress.setText((TextUtils.isEmpty(shippingAddress.getAddress1()) ? "" : shippingAddress.getAddress1()) +
                (TextUtils.isEmpty(shippingAddress.getAddress2()) ? "" : ", " + shippingAddress.getAddress2()) +
                (TextUtils.isEmpty(shippingAddress.getLandmark()) ? "" : ", " + shippingAddress.getLandmark()) +
                (TextUtils.isEmpty(shippingAddress.getCity()) ? "" : ", " + shippingAddress.getCity()) +
                (TextUtils.isEmpty(shippingAddress.getState()) ? "" : ", " + shippingAddress.getState()) +
                (TextUtils.isEmpty(shippingAddress.getPincode()) ? "" : ", " + shippingAddress.getPincode()));
        tvContact.setText(!TextUtils.isEmpty(shippingAddress.getContactNo()) ?
                shippingAddress.getContactNo() : "");

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackOrderDialogFragment.this.dismiss();
            }
        });

        // The status is matched without regard to case, so "Shipped" and "DISPATCHED" both give
        // two steps. A cancelled order hides the stepper. Any status not listed leaves the stepper
        // as the layout defines it.
        switch (status.toLowerCase()) {
            case "fresh":
            case "processed":
                stepView.setStepCount(1);
                break;
            case "shipped":
            case "dispatched":
                stepView.setStepCount(2);
                break;
            case "delivered":
                stepView.setStepCount(3);
                break;
            case "cancelled":
                stepView.setVisibility(View.GONE);
                break;
        }

        return view;
    }
}
