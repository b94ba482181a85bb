/*
 * Runs a flight search for the request it is given and lists the results, reusing one list for
 * both legs. Creating the view fills the search summary and sends the request. The response
 * listener keeps the whole response in flights and shows the outbound list. In a round trip,
 * onItemClick uses departureFlight as state: the first pick is kept and the return list replaces
 * the outbound one, and the second pick completes the choice. The one or two chosen flights go to
 * a new FlightItineraryFragment in FlightActivity's container. An empty or refused search raises
 * an alert whose button goes back.
 */
package com.talletor.flights.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.flights.adapter.FlightDetailListAdapter;
import com.talletor.flights.model.FlightModel;
import com.talletor.flights.model.FlightSearchRequest;
import com.talletor.flights.model.FlightSearchResponse;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.util.ArrayList;

/**
 * Flight results of the search it was handed. A return search lists the flights out, then, once
 * one is chosen, the flights back; the chosen flights open the itinerary.
 */
public class FlightDetailListFragment extends BaseFragment implements FlightDetailListAdapter.OnItemClickListener, DialogInterface.OnClickListener {

    /**
     * Read for the summary, as the request body, and to decide whether a second leg is needed.
     */
    private final FlightSearchRequest searchRequest;
    /**
     * Set from the search response. It holds both legs, so the return list can be shown without
     * another request.
     */
    private FlightSearchResponse flights;
    /**
     * Null until the outbound flight of a round trip is picked. It is never cleared, so the next
     * pick always completes the choice.
     */
    private FlightModel departureFlight;
    private CustomTextView txtSearchRoute;
    private RecyclerView recFlights;

    public FlightDetailListFragment(FlightSearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_detail_list, container, false);
        txtSearchRoute = view.findViewById(R.id.txtSearchRoute);
        CustomTextView txtSearchDates = view.findViewById(R.id.txtSearchDates);
        CustomTextView txtSearchTravellers = view.findViewById(R.id.txtSearchTravellers);
        CustomTextView txtSearchCabin = view.findViewById(R.id.txtSearchCabin);
        recFlights = view.findViewById(R.id.recFlights);
        recFlights.setLayoutManager(new LinearLayoutManager(getActivity()));

        // showFlights swaps this route line when the return list is shown.
        txtSearchRoute.setText(searchRequest.getOrigin() + " - " + searchRequest.getDestination());
        txtSearchDates.setText(searchRequest.isRoundTrip()
                ? searchRequest.getDepartureDate() + " - " + searchRequest.getReturnDate()
                : searchRequest.getDepartureDate());
        txtSearchTravellers.setText(getString(R.string.flight_adults) + " " + searchRequest.getAdultCount() + ", "
                + getString(R.string.flight_children) + " " + searchRequest.getChildCount() + ", "
                + getString(R.string.flight_infants) + " " + searchRequest.getInfantCount());
        txtSearchCabin.setText(searchRequest.getCabinClass());
        // Sent from onCreateView, so the summary views and recFlights exist before any response
        // arrives.
        loadFlights();
        return view;
    }

    private void loadFlights() {
        Request<CommonJsonObjModel<FlightSearchResponse>> request = new Request<>();
        // Request takes the activity context through a static setter, so the context is set before
        // each send.
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://flights.example/V2/");
        request.setUrl("air/Search");
        request.setHeaders(ModuleHeaderGenerator.getFlightHeaders());
        request.setData(searchRequest);
        request.setResponseType(new TypeToken<CommonJsonObjModel<FlightSearchResponse>>() {
        });
        NetworkService.getInstance().sendRequest(request, new FlightSearchResponseListener(), true);
    }

    /**
     * Each call builds a new adapter on the same RecyclerView, which replaces whichever leg was
     * shown. It also sets the header to that leg's route, reversed for the return leg.
     */
    private void showFlights(ArrayList<FlightModel> list, String from, String to) {
        txtSearchRoute.setText(from + " - " + to);
        recFlights.setAdapter(new FlightDetailListAdapter((AppCompatActivity) getActivity(), list, this, false));
    }

    @Override
    public final void onItemClick(FlightModel flight) {
        // Example: in a round trip with nothing picked, the first tap is stored and the return
        // list is shown. The next tap finds departureFlight set and passes both flights, outbound
        // first. A one-way search skips this branch and passes only the tapped flight.
        if (searchRequest.isRoundTrip() && departureFlight == null) {
            departureFlight = flight;
            showFlights(flights.getReturn(), searchRequest.getDestination(), searchRequest.getOrigin());
            return;
        }
        ArrayList<FlightModel> chosen = new ArrayList<>();
        if (departureFlight != null)
            chosen.add(departureFlight);
        chosen.add(flight);
        ((FlightActivity) getActivity()).addFragment(new FlightItineraryFragment(chosen), R.id.flight_containerBase, true);
    }

    /**
     * Closing the "no flights" alert goes back to the search form.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        getActivity().onBackPressed();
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
            FlightUtils.setupToolbar((AppCompatActivity) getActivity(), 1, null, View.INVISIBLE, getString(R.string.toolbar_flight));
    }

    class FlightSearchResponseListener implements RetrofitListener {

        @Override
        public void onSuccess(Object obj) {
            CommonJsonObjModel<FlightSearchResponse> response = (CommonJsonObjModel<FlightSearchResponse>) obj;
            // The response can arrive after the fragment has left its activity. The code stops
            // then, because getString and the alert both need that activity.
            if (getActivity() == null)
                return;
            flights = response.getData();
            // A round trip needs both legs to be non-empty, while a one-way search ignores the
            // return list. Any failure here shows the alert, and onClick handles its button by
            // leaving the screen.
            if (!response.isSuccess() || flights == null || flights.getDeparture() == null || flights.getDeparture().isEmpty()
                    || searchRequest.isRoundTrip() && (flights.getReturn() == null || flights.getReturn().isEmpty())) {
                Utils.showAlertDialog(getActivity(), getString(R.string.no_flights_found), FlightDetailListFragment.this);
                return;
            }
            showFlights(flights.getDeparture(), searchRequest.getOrigin(), searchRequest.getDestination());
        }

        @Override
        public void onFailure(RetrofitException error) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel model) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
