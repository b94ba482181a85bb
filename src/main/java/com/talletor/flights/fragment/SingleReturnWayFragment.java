/*
 * Holds one search form of the flight home pager and turns it into the shared flight search
 * request. The same class serves both tabs. Whether an instance is the return form comes from its
 * place in FlightHomeFragment's pager, and that decides whether the return date is shown and
 * checked. Travellers and cabin live in FlightHomeFragment: this form opens their sheets, reads
 * the chosen values on creation, and refreshes them from EventBus events while started.
 * isSearchValid checks the fields in order, stops at the first error, and stores a valid search
 * through FlightUtils.
 */
package com.talletor.flights.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.flights.adapter.FlightHomeAdapter;
import com.talletor.flights.model.FlightSearchRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.util.Date;

/**
 * The search form of one flight home tab (one way or return): from, to, dates, and the travellers
 * and cabin chosen on FlightHomeFragment's sheets, which it receives over EventBus.
 */
public class SingleReturnWayFragment extends BaseFragment implements View.OnClickListener {

    private EditText etFrom, etTo, etDepartureDate, etReturnDate;
    private CustomTextView txtTravellers, txtCabinClass;

    public SingleReturnWayFragment() {
    }

    /**
     * The form of the tab the flight home pager shows.
     */
    public static SingleReturnWayFragment getInstance() {
        // Returns null while the home fragment, its pager or its adapter is missing. The cast
        // assumes every page is this class.
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        if (home == null || home.mViewPager == null || home.mViewPager.getAdapter() == null)
            return null;
        // Relies on FlightHomeAdapter.getItem returning the tab model's own fragment.
        return (SingleReturnWayFragment) ((FlightHomeAdapter) home.mViewPager.getAdapter()).getItem(home.mViewPager.getCurrentItem());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_return_way, container, false);
        etFrom = view.findViewById(R.id.etFrom);
        etTo = view.findViewById(R.id.etTo);
        etDepartureDate = view.findViewById(R.id.etDepartureDate);
        etReturnDate = view.findViewById(R.id.etReturnDate);
        txtTravellers = view.findViewById(R.id.txtTravellers);
        txtCabinClass = view.findViewById(R.id.txtCabinClass);
        txtTravellers.setOnClickListener(this);
        txtCabinClass.setOnClickListener(this);
        // The return date field shows only on the return tab, so a one-way form never offers it.
        etReturnDate.setVisibility(isReturnTab() ? View.VISIBLE : View.GONE);
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        // Reads the travellers and cabin already chosen, since events posted before registration
        // in onStart are not delivered here.
        if (home != null)
            onTravelOptionsChanged(home);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        // The pager keeps neighbouring pages, so both tabs' fragments can resume together. Only
        // the one on screen sets returnTrip.
        if (home != null && getInstance() == this)
            home.returnTrip = isReturnTab();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart, so events stop once the form is stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The travellers summary and cabin class as last chosen on the flight home's sheets.
     */
    @Subscribe
    public void onTravelOptionsChanged(FlightHomeFragment options) {
        if (txtTravellers == null)
            return;
        if (options.traveller != null && !TextUtils.isEmpty(options.traveller.getPassenger()))
            txtTravellers.setText(options.traveller.getPassenger());
        if (!TextUtils.isEmpty(options.cabinName))
            txtCabinClass.setText(options.cabinName);
    }

    @Override
    public void onClick(View view) {
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        if (home == null)
            return;
        if (view == txtTravellers)
            home.showSheet(true, getString(R.string.flight_title_travellers));
        else if (view == txtCabinClass)
            home.showSheet(false, getString(R.string.flight_title_cabin_class));
    }

    /**
     * Checks the form and, when it holds a complete search, keeps it as FlightUtils'
     * flight search request.
     */
    public final boolean isSearchValid() {
        String from = etFrom.getText().toString().trim();
        String to = etTo.getText().toString().trim();
        boolean isReturn = isReturnTab();
        // Checks run in field order and return at the first failure, so each call flags at most
        // one field.
        if (from.isEmpty()) {
            etFrom.setError(getString(R.string.error_enter_origin));
            return false;
        }
        if (to.isEmpty()) {
            etTo.setError(getString(R.string.error_enter_destination));
            return false;
        }
        // Compared without case, so an origin and a destination that differ only in case count as
        // the same.
        if (from.equalsIgnoreCase(to)) {
            etTo.setError(getString(R.string.error_same_origin_destination));
            return false;
        }
        Date departure = parseDate(etDepartureDate.getText().toString().trim());
        if (departure == null) {
            etDepartureDate.setError(getString(R.string.error_enter_departure_date));
            return false;
        }
        Date returnDate = isReturn ? parseDate(etReturnDate.getText().toString().trim()) : null;
        // A return on the departure day passes, because before() is false for equal dates. Only an
        // earlier return is refused.
        if (isReturn && (returnDate == null || returnDate.before(departure))) {
            etReturnDate.setError(getString(R.string.error_enter_return_date));
            return false;
        }

        // Reached only after every check passes. home and its traveller must be non-null here,
        // because the counts are read from them.
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        home.returnTrip = isReturn;
        FlightSearchRequest request = new FlightSearchRequest();
        request.setOrigin(from);
        request.setDestination(to);
        // Dates are parsed and formatted again with the same apiDateFormat, so the request gets
        // them in the format the fields must be typed in.
        request.setDepartureDate(FlightUtils.apiDateFormat.format(departure));
        request.setReturnDate(isReturn ? FlightUtils.apiDateFormat.format(returnDate) : null);
        request.setRoundTrip(isReturn);
        request.setAdultCount(home.traveller.getAdultCount());
        request.setChildCount(home.traveller.getChildrenCount());
        request.setInfantCount(home.traveller.getInfantCount());
        request.setCabinClass(home.cabinName);
        FlightUtils.setFlightSearchRequest(request);
        return true;
    }

    /**
     * The return tab is the flight home pager's second page.
     */
    private boolean isReturnTab() {
        FlightHomeFragment home = FlightHomeFragment.getInstance();
        // Example: with two pages, the instance returned by getItem(1) is the return tab and
        // getItem(0) is the one-way tab. A one-page pager has no return tab.
        return home != null && home.mViewPager != null && home.mViewPager.getAdapter() != null
                && home.mViewPager.getAdapter().getCount() > 1
                && ((FlightHomeAdapter) home.mViewPager.getAdapter()).getItem(1) == this;
    }

    private static Date parseDate(String text) {
        // An empty field and text that apiDateFormat can't parse both come back as null, which the
        // caller reports as a missing date.
        if (text.isEmpty())
            return null;
        try {
            return FlightUtils.apiDateFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
