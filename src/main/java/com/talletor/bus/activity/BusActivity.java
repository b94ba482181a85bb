package com.talletor.bus.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iobrewardz.R;
import com.talletor.bus.fragment.BusDetailListFragment;
import com.talletor.bus.fragment.BusSearchFragment;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.common.activity.BaseActivity;
import com.talletor.flights.FlightUtils;

/**
 * Hosts the bus screens. Opened with the extra "common_bus_data" (a CommonBusDataModel with the
 * route and a "dd MMM yy" travel date) it shows the buses of that search, otherwise the search form.
 * It closes when the last screen leaves its container.
 */
public class BusActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        FlightUtils.setupToolbar(this, 1, null, View.INVISIBLE, getString(R.string.toolbar_bus));

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        CommonBusDataModel busData = getIntent().getParcelableExtra("common_bus_data");
        if (busData != null) {
            showBuses(busData);
        } else {
            addFragment(new BusSearchFragment(), R.id.bus_containerBase, false);
        }
    }

    /**
     * Shows the buses of the search in busData.
     */
    public final void showBuses(CommonBusDataModel busData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("common_bus_data", busData);
        addFragment(new BusDetailListFragment(bundle), R.id.bus_containerBase, true);
    }

    @Override
    public final void onBackStackChanged() {
        if (getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) == null)
            finish();
    }

    /**
     * Shows the fragment in place of the one now in the container. That one is hidden rather than
     * removed, so its view (the bus list, the chosen seats) is unchanged when the back stack brings
     * it back.
     */
    public final void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.findFragmentById(containerId);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
