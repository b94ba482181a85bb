package com.talletor.bus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.bus.model.BusFilterResultModel;
import com.talletor.bus.model.BusModel;
import com.talletor.bus.model.SelectBusFilterHolderModel;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Filters the buses it is handed by bus type (A/C, non A/C). Apply posts this fragment on EventBus,
 * its filterResult carrying the buses kept, and closes it.
 */
public class BusFilterFragment extends BaseFragment implements View.OnClickListener {

    // The choices, kept between openings; the results screen renews it on every load.
    public static SelectBusFilterHolderModel filterHolder;

    BusFilterResultModel filterResult = new BusFilterResultModel();

    private Bundle mBundle;
    private ArrayList<BusModel> mBusList;
    private AppCompatActivity mActivity;
    private CheckBox mCheckAc;
    private CheckBox mCheckNonAc;

    @SuppressLint("ValidFragment")
    public BusFilterFragment(Bundle bundle) {
        mBundle = bundle;
        mBusList = bundle.getParcelableArrayList("bus_detail_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_filter, container, false);
        mActivity = (AppCompatActivity) getActivity();
        mCheckAc = view.findViewById(R.id.chk_filter_ac);
        mCheckNonAc = view.findViewById(R.id.chk_filter_non_ac);
        CustomButton applyButton = view.findViewById(R.id.btn_filter_apply);

        mCheckAc.setChecked(filterHolder.mAcSelected);
        mCheckNonAc.setChecked(filterHolder.mNonAcSelected);
        applyButton.setOnClickListener(this);

        FlightUtils.setupToolbar(mActivity, 1, null, View.GONE, getString(R.string.toolbar_bus_filter));
        return view;
    }

    @Override
    public void onClick(View v) {
        filterHolder.mAcSelected = mCheckAc.isChecked();
        filterHolder.mNonAcSelected = mCheckNonAc.isChecked();

        // Both or neither checked keeps every bus.
        ArrayList<BusModel> filteredList = new ArrayList<>();
        for (BusModel bus : mBusList) {
            boolean isAc = bus.getBusType().isAc();
            if (filterHolder.mAcSelected == filterHolder.mNonAcSelected || isAc == filterHolder.mAcSelected)
                filteredList.add(bus);
        }
        filterResult.setFilterApply(filterHolder.mAcSelected || filterHolder.mNonAcSelected);
        filterResult.setBusDetailsList(filteredList);
        EventBus.getDefault().post(this);
        mActivity.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the results toolbar, with its filter label, that this screen replaced.
        FlightUtils.setupToolbar(mActivity, 2, mBundle, View.VISIBLE, "");
    }
}
