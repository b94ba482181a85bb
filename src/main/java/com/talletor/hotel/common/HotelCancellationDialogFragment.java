/*
 * Dialog that shows the order and request ids given to its constructor, each after its label
 * string, and dismisses itself from its single close button.
 */
package com.talletor.hotel.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.iobrewardz.R;

/**
 * Hotel booking cancellation in its plainest form: the order and request it was handed and a
 * close button.
 */
public class HotelCancellationDialogFragment extends DialogFragment {

    private String orderId;
    private String requestId;

    /**
     * The ids are kept only in these fields, not in the fragment's arguments.
     */
    public HotelCancellationDialogFragment(String orderId, String requestId) {
        this.orderId = orderId;
        this.requestId = requestId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_cancellation_dialog, container, false);
        TextView textOrderId = view.findViewById(R.id.textOrderId);
        TextView textRequestId = view.findViewById(R.id.textRequestId);
        // Label and id are joined as "label: id", so a label "Order ID" and an id "A12" show
        // "Order ID: A12"; a null id shows as the text "null".
        textOrderId.setText(getString(R.string.text_order_id) + ": " + orderId);
        textRequestId.setText(getString(R.string.text_request_id) + ": " + requestId);
        // dismiss() only closes the dialog; nothing is passed back to the code that opened it.
        view.findViewById(R.id.buttonClose).setOnClickListener(v -> dismiss());
        return view;
    }
}
