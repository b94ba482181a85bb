package com.talletor.flights.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.flights.fragment.FlightHomeFragment;

/**
 * Hosts the flight screens in flight_containerBase, starting with the search form. FlightUtils
 * fills the toolbar.
 */
public class FlightActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        addFragment(new FlightHomeFragment(), R.id.flight_containerBase, false);
    }
}
