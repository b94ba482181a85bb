package com.talletor.payment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.iobrewardz.R;

/**
 * Review prompt shown after a successful payment, in its plainest form: the order it is for and a
 * close button.
 */
public class UserReviewDialogFragment extends DialogFragment {

    private String orderId;

    public UserReviewDialogFragment(String orderId, String productType) {
        this.orderId = orderId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_review_dialog, container, false);
        TextView textOrderId = view.findViewById(R.id.textOrderId);
        textOrderId.setText(getString(R.string.text_order_id) + ": " + orderId);
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
