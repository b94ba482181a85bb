package com.talletor.flights.model;

import androidx.fragment.app.Fragment;

/**
 * One tab of the flight home: its page and title.
 */
public class FlightHomeModel {
    private final Fragment fragment;
    private final String title;

    public FlightHomeModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final String getTitle() {
        return title;
    }
}
