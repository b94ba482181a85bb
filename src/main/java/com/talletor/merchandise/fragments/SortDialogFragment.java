package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.iobrewardz.R;

/**
 * Lets the user pick a sort order: 0 price low to high, 1 price high to low, 2 discount high to
 * low. The choice goes to the listener and the dialog closes.
 */
public class SortDialogFragment extends DialogFragment {

    private SortDialogListener listener;

    public SortDialogFragment(SortDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sort, container, false);
        view.findViewById(R.id.tvSortPriceLow).setOnClickListener(v -> select(0));
        view.findViewById(R.id.tvSortPriceHigh).setOnClickListener(v -> select(1));
        view.findViewById(R.id.tvSortDiscount).setOnClickListener(v -> select(2));
        return view;
    }

    private void select(int selectedOption) {
        dismiss();
        listener.onSortSelected(selectedOption);
    }

    public interface SortDialogListener {
        void onSortSelected(int selectedOption);
    }
}
