/*
 * Shows an order id and a request id from the fragment's arguments, each after its label. On every
 * resume it titles the host's toolbar for cancelling a booking.
 */
package com.talletor.flights.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.fragments.BaseFragment;

/**
 * Flight order cancellation in its plainest form: shows the ORDER_ID and REQUEST_ID arguments it
 * was handed. Hosted by HomeActivity.
 */
public class FlightCancelOrderFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_cancel_order, container, false);
        TextView textOrderId = view.findViewById(R.id.textOrderId);
        TextView textRequestId = view.findViewById(R.id.textRequestId);
        // The arguments bundle must be set, with ORDER_ID and REQUEST_ID, before the view is
        // created. A missing key appears as the text null after its label.
        textOrderId.setText(getString(R.string.text_order_id) + ": " + getArguments().getString("ORDER_ID"));
        textRequestId.setText(getString(R.string.text_request_id) + ": " + getArguments().getString("REQUEST_ID"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null while the fragment is detached. The cast assumes the host is
        // HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setText(R.string.text_cancel_booking);
        }
    }
}
