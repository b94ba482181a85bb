package com.talletor.flights.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.flights.model.FlightSearchRequest;

/**
 * Flight results in their plainest form: the search it was handed. The app has no flight results
 * service.
 */
public class FlightDetailListFragment extends BaseFragment {

    private final FlightSearchRequest searchRequest;

    public FlightDetailListFragment(FlightSearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_detail_list, container, false);
        CustomTextView txtSearchRoute = view.findViewById(R.id.txtSearchRoute);
        CustomTextView txtSearchDates = view.findViewById(R.id.txtSearchDates);
        CustomTextView txtSearchTravellers = view.findViewById(R.id.txtSearchTravellers);
        CustomTextView txtSearchCabin = view.findViewById(R.id.txtSearchCabin);

        txtSearchRoute.setText(searchRequest.getOrigin() + " - " + searchRequest.getDestination());
        txtSearchDates.setText(searchRequest.isRoundTrip()
                ? searchRequest.getDepartureDate() + " - " + searchRequest.getReturnDate()
                : searchRequest.getDepartureDate());
        txtSearchTravellers.setText(getString(R.string.flight_adults) + " " + searchRequest.getAdultCount() + ", "
                + getString(R.string.flight_children) + " " + searchRequest.getChildCount() + ", "
                + getString(R.string.flight_infants) + " " + searchRequest.getInfantCount());
        txtSearchCabin.setText(searchRequest.getCabinClass());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlightUtils.setupToolbar((AppCompatActivity) getActivity(), 1, null, View.GONE, getString(R.string.toolbar_flight_results));
    }

    /**
     * Gives the search form its toolbar back as this screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null)
            FlightUtils.setupToolbar((AppCompatActivity) getActivity(), 1, null, 4, getString(R.string.toolbar_flight));
    }
}
