/*
 * Backs a fragment pager with one list of tab models, so the page count, each page's fragment and
 * each tab title all come from the same list position.
 */
package com.talletor.flights.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talletor.flights.model.FlightHomeModel;

import java.util.ArrayList;

/**
 * Pages the flight home tabs: each model's fragment under its title.
 */
public class FlightHomeAdapter extends FragmentPagerAdapter {

    /**
     * Page order is list order, and positions outside 0 to size minus 1 throw in getItem and
     * getPageTitle.
     */
    private final ArrayList<FlightHomeModel> tabs;

    public FlightHomeAdapter(FragmentManager fragmentManager, ArrayList<FlightHomeModel> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment the model already holds. SingleReturnWayFragment relies on this
        // to find the form on screen.
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
