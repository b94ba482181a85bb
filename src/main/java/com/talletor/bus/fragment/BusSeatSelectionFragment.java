/*
 * Shows one bus's seat chart, lets the user pick seats on one or two decks, and then leads through
 * boarding and drop-off point selection to passenger details. onCreateView clears the selection
 * state, shows a shimmer placeholder and sends an asynchronous chart request. On success,
 * BusSeatsAvailResponse reveals the layout, builds the lower-deck grid and, when there are two
 * decks, adds tabs that route to switchDeck. The seat adapters report selections back through the
 * deck callbacks, which keep comma-separated seat strings plus the fare and tax of the last
 * touched seat. A Continue click merges these, checks the login, and opens the pickup and then the
 * drop-off picker; onDropoffPointSelected copies everything into busData and swaps in the next
 * fragment.
 */
package com.talletor.bus.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.bus.BusDropPickupManager;
import com.talletor.bus.BusUtils;
import com.talletor.bus.activity.BusActivity;
import com.talletor.bus.adapter.BusLowerSeatAdapter;
import com.talletor.bus.adapter.BusUpperSeatAdapter;
import com.talletor.bus.interfaces.BusDeckSeatSelectListener;
import com.talletor.bus.interfaces.BusPointsSelectListener;
import com.talletor.bus.model.BusListResponseModel;
import com.talletor.bus.model.BusRowColumnSeatModel;
import com.talletor.bus.model.BusSeatRowModel;
import com.talletor.bus.model.BusSeatsAvailDepartureModel;
import com.talletor.bus.model.BusSeatsAvailModel;
import com.talletor.bus.model.BusSeatsAvailRequestModel;
import com.talletor.bus.model.BusSeatsAvailResponseModel;
import com.talletor.bus.model.ChartInfoModel;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.bus.model.DeckInfoModel;
import com.talletor.bus.model.DropoffModel;
import com.talletor.bus.model.PickupModel;
import com.talletor.bus.model.SelectBusFilterHolderModel;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.FailureReason;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Acts as the Continue click listener, as the selection listener for both seat adapters, and as
 * the points listener handed to BusDropPickupManager, so every step of the flow calls back into
 * this one instance.
 */
public class BusSeatSelectionFragment extends BaseFragment implements View.OnClickListener, BusDeckSeatSelectListener, BusPointsSelectListener {
    private Bundle arguments;
    private AppCompatActivity activity;
    /**
     * Read from the "common_bus_data" argument. onDropoffPointSelected writes the chosen seats,
     * fare, tax and points into it and then passes it on to the next fragment.
     */
    CommonBusDataModel busData;
    private BusListResponseModel busDetailList;

    @BindView(R.id.cvTabs)
    MaterialCardView mTabView;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.rec_seat_type)
    RecyclerView mRecBusType;

    @BindView(R.id.txt_bus_name)
    CustomTextView mTxtBusName;

    @BindView(R.id.txt_bus_time)
    CustomTextView mTxtBusTime;

    @BindView(R.id.txt_bus_seats)
    CustomTextView mTxtBusSeatsAvail;

    @BindView(R.id.cv_seat_indicator)
    MaterialCardView cvSeatIndicator;

    @BindView(R.id.btnContinue)
    CustomButton mBtnContinue;

    @BindView(R.id.layout_bus_seat)
    View mLayoutBusSeat;

    @BindView(R.id.main_content)
    ConstraintLayout mMainLayout;

    @BindView(R.id.main_tab_layout)
    ConstraintLayout mLayoutSeat;

    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Replaced on each createHeaderView call. The success handler uses the most recent one to wire
     * the edit icon.
     */
    private View headerView;
    /**
     * Both fare and tax come from the seat grid in the most recent non-empty selection callback of
     * either deck, so the last seat touched decides them.
     */
    private String baseFare = "";
    private String tax = "";
    /**
     * Rebuilt from the two deck strings on every Continue click. Its value becomes the seat list
     * in busData.
     */
    private String selectedSeatsText = "";
    /**
     * Each deck string is a selected-id list with its brackets stripped. For example, ids L1 and
     * L2 become "L1, L2", with a space after the comma; an empty string means nothing is chosen on
     * that deck.
     */
    private String lowerSelectedSeats = "";
    private String upperSelectedSeats = "";
    /**
     * Holds the travel date reformatted for the header. It keeps its earlier value, "" on first
     * use, when parsing fails.
     */
    private String formattedDate = "";
    private int lowerRowCount;
    private int upperRowCount;
    /**
     * Equals the deck's maxCols minus one; for example, 5 columns give 4. The field is shared by
     * both decks and holds the value from whichever deck was set up last.
     */
    private int maxColumnIndex;
    private Bundle searchBundle;
    private DeckInfoModel lowerDeck;
    private DeckInfoModel upperDeck;
    private DropoffModel selectedDropoff;
    private PickupModel selectedPickup;
    private int availableSeats;
    /**
     * Set only by a successful chart response. Both deck setups and onDropoffPointSelected read
     * it, and the Continue button that leads there stays hidden until that response arrives.
     */
    private BusSeatsAvailDepartureModel departureModel;
    /**
     * The same list instance is given to the lower adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    ArrayList<BusSeatRowModel> lowerSeatRows = new ArrayList<>();
    ArrayList<PickupModel> pickupList;
    ArrayList<DropoffModel> dropoffList;

    //Lower
    BusLowerSeatAdapter lowerSeatAdapter;
    /**
     * Holds only the chart seats whose deck id matches the lower deck. switchDeck rebuilds rows
     * from it later without filtering again.
     */
    ArrayList<BusSeatsAvailModel> lowerSeatsAvail = new ArrayList<>();

    //Upper
    private BusUpperSeatAdapter upperSeatAdapter;
    private ArrayList<BusSeatsAvailModel> upperSeatsAvail = new ArrayList<>();
    private ArrayList<BusSeatRowModel> upperSeatRows = new ArrayList<>();

    /**
     * Static, so one selection holder is shared by every instance of this screen and by both seat
     * adapters; it is emptied in onCreateView, with the per-deck seat strings, so seats picked on an
     * earlier visit are neither shown as selected nor booked.
     */
    private static SelectBusFilterHolderModel filterHolder = new SelectBusFilterHolderModel();
    /**
     * Its size becomes the seat count stored in busData.
     */
    private ArrayList<String> selectedSeatNames = new ArrayList<>();
    
    /**
     * Parcelables are read when the fragment is constructed. If the bundle has no
     * "common_bus_data", busData stays null and onCreateView throws at the first getter.
     */
    public BusSeatSelectionFragment(Bundle bundle) {
        arguments = bundle;
        busData = arguments.getParcelable("common_bus_data");
        busDetailList = arguments.getParcelable("bus_detail_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_busseat_selection, container, false);
        ButterKnife.bind(this, view);
        // The seat indicator and Continue stay hidden until a successful chart response makes them
        // visible.
        cvSeatIndicator.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.GONE);
        activity = (AppCompatActivity) getActivity();

        filterHolder.mLowerSelectedSeats.clear();
        filterHolder.lowerseatCount = 0;
        filterHolder.mUpperSelectedSeats.clear();
        filterHolder.upperseatCount = 0;
        lowerSelectedSeats = "";
        upperSelectedSeats = "";
        mTxtBusName.setText(busData.getBusName());

        // Converts the yyyy-MM-dd travel date into a day, short month and two-digit year for the
        // header, using the device's default locale.
        String date = busData.getTravelDate();
        SimpleDateFormat travelDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yy");

        try {
            Date travelDate = travelDateFormat.parse(date);
            formattedDate = headerDateFormat.format(travelDate);
        } catch (ParseException e) {
        }

        // The step 3 header is drawn here with View.GONE and drawn again with View.VISIBLE once
        // the chart loads.
        createHeaderView(3, buildHeaderBundle(), View.GONE,"");
        // The shimmer stands in for the seat layout until hideLoader swaps them.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        mLayoutBusSeat.setVisibility(View.GONE);
        shimmerFrameLayout.startShimmer();

        // Builds a one-way chart request: return fields are empty and round trip is false; only
        // the departure bus and date are sent.
        BusSeatsAvailRequestModel requestModel = new BusSeatsAvailRequestModel();
        requestModel.setFromCityId(busData.getFromCityId());
        requestModel.setToCityId(busData.getToCityId());
        requestModel.setReturnDate("");
        requestModel.setRoundTrip(false);
        requestModel.setDepartureDate(busData.getTravelDate());
        // This setter is static, so the activity context is set on the request class, not on this
        // instance.
        BusSeatsAvailRequestModel.setmActivityContext(activity);
        requestModel.setDepartureBusId(busData.getBusId());
        requestModel.setReturnBusId("");
        requestModel.setBaseUrl("https://bus-api.example/V2/");
        requestModel.setUrl("Bus/Chart");
        requestModel.setHeaders(ModuleHeaderGenerator.getBusHeaders());
        // The type token tells the networking layer to parse the body into CommonJsonObjModel
        // wrapping BusSeatsAvailResponseModel, which onSuccess casts back.
        requestModel.setResponseType(new TypeToken<CommonJsonObjModel<BusSeatsAvailResponseModel>>() {
        });

        // The call returns at once; the chart arrives later in one of BusSeatsAvailResponse's
        // callbacks.
        NetworkService.getInstance().sendRequest(requestModel, new BusSeatsAvailResponse(), false);
        pickupList = busData.getmBusPickupList();
        dropoffList = busData.getmBusDropOffList();

        mBtnContinue.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Lower seats always come before upper ones. For example, lower "L1, L2" and upper "U3"
        // give the text "L1, L2,U3", which splits on commas into three names (the second keeps its
        // leading space), so the seat count is 3.
        if (v == mBtnContinue) {
            selectedSeatNames.clear();
            selectedSeatsText = "";

            // selectedSeatsText was just emptied, so the contains check below is false whenever
            // upper seats exist, and the merge branch runs.
            if (!upperSelectedSeats.equalsIgnoreCase("")) {
                //convert the selected seats into arraylist for validation
                if (!selectedSeatsText.contains(upperSelectedSeats)) {
                    //if lowerseat is available
                    if (!lowerSelectedSeats.equalsIgnoreCase("")) {
                        selectedSeatsText = lowerSelectedSeats + "," + upperSelectedSeats;
                        Collections.addAll(selectedSeatNames, selectedSeatsText.split(","));

                    } else {
                        selectedSeatsText = upperSelectedSeats;
                        Collections.addAll(selectedSeatNames, selectedSeatsText.split(","));
                    }
                } else {
                    Collections.addAll(selectedSeatNames, selectedSeatsText.split(","));
                }

            } else if (!lowerSelectedSeats.equalsIgnoreCase("")) {
                if (!selectedSeatsText.contains(lowerSelectedSeats)) {
                    selectedSeatsText = lowerSelectedSeats;
                    Collections.addAll(selectedSeatNames, selectedSeatsText.split(","));
                }
            } else {
                if (isUserLoggedIn())
                    Utils.showToast(activity, getString(R.string.error_pls_select_seat), Toast.LENGTH_SHORT);
            }
            // A logged-out user is sent to MemberActivity whatever was selected. A logged-in user
            // with at least one seat gets the pickup picker, which answers through
            // onPickupPointSelected.
            if (isUserLoggedIn()) {
                if (selectedSeatNames.size() > 0)
                    BusDropPickupManager.showPickupPoints(activity, pickupList, this);
                else
                    Utils.showToast(activity, getString(R.string.error_pls_select_seat), Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(intent);
            }

        }
    }

    /**
     * Redraws the step 2 header with its view visible as this screen goes away, and resets the
     * checked flag on the last chosen pickup and drop-off models.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        createHeaderView(2, buildHeaderBundle(), View.VISIBLE,"");

        if (selectedDropoff != null)
            selectedDropoff.setChecked(false);

        if (selectedPickup != null)
            selectedPickup.setChecked(false);

        //dropoff dialog
        if (BusDropPickupManager.dialog != null && BusDropPickupManager.dialog.isShowing()) {
            BusDropPickupManager.dialog.dismiss();
            BusDropPickupManager.dialog = null;
            BusDropPickupManager.dropoffList = null;
            BusDropPickupManager.pickupList = null;
            BusDropPickupManager.pointsSelectListener = null;
            BusDropPickupManager.dialogContext = null;
        }
    }

    /**
     * Receives the full list of selected ids on the lower deck after each change, together with
     * the grid model of the seat just touched. An empty list clears the lower string but leaves
     * baseFare and tax as they were.
     */
    @Override
    public final void onLowerDeckSeatSelected(BusRowColumnSeatModel selectedSeatGrid, ArrayList<String> selectedSeatIds) {
        if (selectedSeatIds.size() > 0) {
            baseFare = String.valueOf(selectedSeatGrid.getBaseFare());
            tax = String.valueOf(selectedSeatGrid.getTax());
            lowerSelectedSeats = selectedSeatIds.toString().replace("[", "").replace("]", "");
        } else {
            lowerSelectedSeats = "";
        }
    }

    @Override
    public final void onUpperDeckSeatSelected(BusRowColumnSeatModel selectedSeatGrid, ArrayList<String> selectedSeatIds) {
        // Mirrors the lower-deck callback, except the base fare is formatted to two decimals in
        // the default locale; for example, 450.5 becomes "450.50".
        if(selectedSeatIds.size() > 0) {
            baseFare = String.format("%.2f", selectedSeatGrid.getBaseFare());
            tax = String.valueOf(selectedSeatGrid.getTax());
            upperSelectedSeats = selectedSeatIds.toString().replace("[", "").replace("]", "");
        }
        else {
            upperSelectedSeats = "";
        }
    }

    /**
     * Called after the drop-off picker closes. If either point is null, nothing happens.
     * Otherwise, the state gathered on this screen is written into busData and the passenger
     * details fragment replaces this one.
     */
    @Override
    public final void onDropoffPointSelected(int seatCount, DropoffModel dropoffModel, PickupModel pickupModel) {
        if (pickupModel != null && dropoffModel != null) {
            selectedPickup = pickupModel;
            selectedDropoff = dropoffModel;
            Bundle passengerDetailBundle = new Bundle();
            busData.setSeatList(selectedSeatsText);
            busData.setSeatCount(String.valueOf(selectedSeatNames.size()));
            busData.setSingleFare(baseFare);
            busData.setTax(tax);
            busData.setmSelectedPickupModel(selectedPickup);
            busData.setmSelectedDropModel(selectedDropoff);
            // Stores every seat of the departure chart, not only the chosen ones.
            busData.setmBusSeatsAvailModel(departureModel.getSeats());
            passengerDetailBundle.putParcelable("common_bus_data", busData);
            passengerDetailBundle.putParcelable("bus_detail_list", busDetailList);

            ((BusActivity) getActivity()).replaceFragment(new BusPassengerDetailsFragment(passengerDetailBundle), R.id.bus_containerBase, true);
        }

    }

    /**
     * Chains to the drop-off picker. The pickup is not stored here; the picker passes it back
     * again to onDropoffPointSelected. A null pickup only shows a toast, so the flow stops.
     */
    @Override
    public final void onPickupPointSelected(int seatCount, PickupModel pickupModel) {
        if (pickupModel != null)
            BusDropPickupManager.showDropoffPoints(activity, dropoffList, this);
        else
            Utils.showToast(activity, getString(R.string.txt_error_select_boarding_point), Toast.LENGTH_SHORT);
    }

    /**
     * Runs on success, failure and error alike, so the placeholder never remains once the request
     * ends.
     */
    public final void hideLoader() {
        shimmerFrameLayout.setVisibility(View.GONE);
        mLayoutBusSeat.setVisibility(View.VISIBLE);
        shimmerFrameLayout.stopShimmer();
    }

    /**
     * An inner class so it can reach the fragment's fields and views. It is also the button
     * listener for its own alert dialogs.
     */
    public class BusSeatsAvailResponse implements DialogInterface.OnClickListener, RetrofitListener {

        @Override
        public void onSuccess(Object result) {
            CommonJsonObjModel commonJsonObjModel = (CommonJsonObjModel) result;
            // A null activity means the fragment is detached, and the response is ignored.
            if (commonJsonObjModel != null && getActivity() != null) {
                // Needs both the success flag and a data body; otherwise the generic alert below
                // is shown.
                if (commonJsonObjModel.isSuccess() && commonJsonObjModel.getData() != null) {

                    //building the top control bar view
                    createHeaderView(3, buildHeaderBundle(),View.VISIBLE,"");
                    hideLoader();

                    BusSeatsAvailResponseModel seatsAvailInfo = (BusSeatsAvailResponseModel) commonJsonObjModel.getData();
                    cvSeatIndicator.setVisibility(View.VISIBLE);
                    mBtnContinue.setVisibility(View.VISIBLE);

                    departureModel = seatsAvailInfo.getDepartureModel();
                    ChartInfoModel chartInfo = departureModel.getChartInfo();
                    int totalDecks = chartInfo.getTotalDecks();
                    // The first deck entry is always treated as the lower deck, so the chart must
                    // contain at least one entry.
                    lowerDeck = chartInfo.getDeckInfo().get(0);

                    // Tabs appear only when the chart reports more than one deck and actually
                    // lists a second one; otherwise only the lower grid is built and the tab card
                    // is hidden.
                    if (totalDecks > 1) {
                        if (chartInfo.getDeckInfo().size() > 1) {
                            mTabView.setVisibility(View.VISIBLE);
                            upperDeck = chartInfo.getDeckInfo().get(1);
                            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.tab_lower_deck)));
                            mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.tab_upper_deck)));
                            Utils.styleTabLayout(mTabLayout, activity);
                            // The first addTab already selected tab 0 before the listener below
                            // was attached, so switchDeck is not called for it, and the lower deck
                            // is built directly here.
                            setupLowerDeck();
                            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    // Reselecting the current tab does nothing; only a change of
                                    // tab rebuilds a deck.
                                    switchDeck(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });
                        } else {
                            mTabView.setVisibility(View.GONE);
                            setupLowerDeck();
                        }
                    } else {
                        mTabView.setVisibility(View.GONE);
                        setupLowerDeck();
                    }

                    // The header's edit icon leaves this screen through dismiss.
                    if (headerView != null) {
                        CustomImageView customImageView = headerView.findViewById(R.id.edit);
                        customImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BusSeatSelectionFragment.this.dismiss();
                            }
                        });
                    }

                } else {
                    // Pressing this alert's button runs onClick below, which goes back.
                    Utils.showAlertDialog(activity, getString(R.string.txt_something_went_wrong), this);
                }
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            // Shows the exception message, and going back follows from the dialog button.
            if (getActivity() != null) {
                hideLoader();
                Utils.showAlertDialog(activity, error.getMessage(), this);
            }
        }

        @Override
        public void onError(CommonJsonObjModel response) {
            if (getActivity() != null) {
                hideLoader();
                // Only the first failure reason's message is shown.
                Utils.showAlertDialog(activity, ((FailureReason) response.getFailureReasons().get(0)).getMessage(), this);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            ((BusActivity) getActivity()).onBackPressed();
        }
    }

    /**
     * The cast requires the host activity to be a BusActivity.
     */
    private void dismiss() {
        ((BusActivity) getActivity()).onBackPressed();
    }

    // Tab 0 slides the lower deck back in with refreshed rows, tab 1 loads the upper deck
    private void switchDeck(int position) {
        try {
            if (position == 0) {
                // lowerSeatRows is emptied, while the adapter gets a freshly built list through
                // its seatRows field, built from the lower seats filtered in setupLowerDeck.
                if (lowerSeatRows.size() > 0)
                    lowerSeatRows.clear();

                // Slides the layout in from one parent width to the left; the upper deck slides in
                // from the right.
                Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                        Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
                slide.setDuration(300);
                slide.setInterpolator(new AccelerateInterpolator());
                mLayoutSeat.startAnimation(slide);
                availableSeats = lowerDeck.getAvailSeats();
                mTxtBusSeatsAvail.setText(availableSeats + " Seat(s) Available | " + BusUtils.formatTime(busData.getDepartureTime()));
                lowerSeatAdapter.seatRows = buildLowerSeatRows(lowerRowCount, lowerSeatsAvail);
                lowerSeatAdapter.notifyDataSetChanged();
                // The lower adapter is put back because selecting tab 1 installed the upper one.
                // The selection holder is shared by both adapters, so its contents survive the
                // switch.
                mRecBusType.setAdapter(lowerSeatAdapter);
                mRecBusType.getAdapter().notifyDataSetChanged();
                return;
            }
            if (position == 1) {
                // Builds a new upper adapter and row set every time tab 1 is chosen.
                setupUpperDeck();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the deck's size and free-seat count, filters the chart's seats to this deck, and then
     * groups them into rows. Creates the lower adapter with this fragment as listener and the
     * shared selection holder.
     */
    private void setupLowerDeck() {
        try {
            ArrayList<BusSeatsAvailModel> seatsModels = departureModel.getSeats();
            String lowerDeckId = lowerDeck.getId();
            int lowerDeckColCount = lowerDeck.getMaxCols();
            lowerRowCount = lowerDeck.getMaxRows();
            availableSeats = lowerDeck.getAvailSeats();

            mTxtBusSeatsAvail.setText(availableSeats + " Seat(s) Available | " + BusUtils.formatTime(busData.getDepartureTime()));
            filterLowerSeats(lowerDeckId, seatsModels, lowerRowCount);
            maxColumnIndex = lowerDeckColCount - 1;

            if (lowerSeatRows.size() > 0)
                lowerSeatRows.clear();

            lowerSeatRows.addAll(buildLowerSeatRows(lowerRowCount, lowerSeatsAvail));
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            mRecBusType.setLayoutManager(layoutManager);
            lowerSeatAdapter = new BusLowerSeatAdapter(activity, lowerSeatRows, maxColumnIndex, this, filterHolder);
            mRecBusType.setAdapter(lowerSeatAdapter);
            mRecBusType.setHasFixedSize(true);
            mRecBusType.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
        }
    }

    /**
     * Keeps the chart seats whose deck id matches id, ignoring case. The rows built at the end are
     * discarded; callers build their own.
     */
    private void filterLowerSeats(String id, ArrayList<BusSeatsAvailModel> seatsModels, int lowerRowCount) {
        try {
            if (lowerSeatsAvail.size() > 0)
                lowerSeatsAvail.clear();

            for (BusSeatsAvailModel seatModel : seatsModels) {
                if (seatModel.getDeck().equalsIgnoreCase(id))
                    lowerSeatsAvail.add(seatModel);
            }

            buildLowerSeatRows(lowerRowCount, lowerSeatsAvail);

        } catch (Exception e) {
        }
    }

    /**
     * Groups seats by row number: for each row from 0 to lowerRowCount minus one, it scans all
     * seats and copies those in that row into new grid models. Rows with no seats are left out.
     * For example, with 3 rows and seats only in rows 0 and 2, two row entries are returned. Seats
     * whose row number is outside that range are dropped. Returns null if any exception occurs.
     */
    private static ArrayList<BusSeatRowModel> buildLowerSeatRows(int lowerRowCount, ArrayList<BusSeatsAvailModel> lowerAvailModels) {
        try {

            ArrayList<BusRowColumnSeatModel> seatRowModels;
            BusSeatRowModel seatRowModel;
            ArrayList<BusSeatRowModel> seatRows = new ArrayList<>();

            for (int j = 0; j < lowerRowCount; j++) {

                seatRowModels = new ArrayList<>();
                seatRowModel = new BusSeatRowModel();

                for (int k = 0; k < lowerAvailModels.size(); k++) {
                    BusRowColumnSeatModel gridModel = new BusRowColumnSeatModel();
                    BusSeatsAvailModel avlModel = lowerAvailModels.get(k);

                    if (j == avlModel.getRowNo()) {
                        gridModel.setSeatNo(avlModel.getSeatNo());
                        gridModel.setRowNo(avlModel.getRowNo());
                        gridModel.setColumnNo(avlModel.getColumnNo());
                        gridModel.setWidth(avlModel.getWidth());
                        gridModel.setHeight(avlModel.getHeight());
                        gridModel.setSeatStatus(avlModel.getSeatStatus());
                        gridModel.setDeck(avlModel.getDeck());
                        gridModel.setSeatType(avlModel.getSeatType());
                        gridModel.setBaseFare(avlModel.getBaseFare());
                        gridModel.setSeatFare(avlModel.getSeatFare());
                        gridModel.setTax(avlModel.getTax());
                        gridModel.setConcession(avlModel.getConcession());
                        seatRowModels.add(gridModel);
                    }
                }

                if (seatRowModels.size() > 0) {
                    seatRowModel.setmBusSeatNumberModel(seatRowModels);
                    seatRows.add(seatRowModel);
                }
            }

            return seatRows;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Reached only through tab 1, which exists only when a second deck was found, so upperDeck is
     * set by then. Unlike the lower setup, it also plays the slide-in animation and installs a new
     * layout manager.
     */
    final void setupUpperDeck() {
        try {

            ArrayList<BusSeatsAvailModel> seatsModels = departureModel.getSeats();
            String upperDeckId = upperDeck.getId();
            maxColumnIndex = upperDeck.getMaxCols() - 1;
            upperRowCount = upperDeck.getMaxRows();
            availableSeats = upperDeck.getAvailSeats();
            mTxtBusSeatsAvail.setText(availableSeats + " Seat(s) Available | " + BusUtils.formatTime(busData.getDepartureTime()));
            filterUpperSeats(upperDeckId, seatsModels, upperRowCount);

            if (upperSeatRows.size() > 0)
                upperSeatRows.clear();

            upperSeatRows.addAll(buildUpperSeatRows(upperRowCount, upperSeatsAvail));
            upperSeatAdapter = new BusUpperSeatAdapter(activity, upperSeatRows, maxColumnIndex, this, filterHolder);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                    Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
            slide.setDuration(300);
            slide.setInterpolator(new AccelerateInterpolator());
            mLayoutSeat.startAnimation(slide);
            mRecBusType.setLayoutManager(layoutManager);
            mRecBusType.setAdapter(upperSeatAdapter);
            mRecBusType.setHasFixedSize(true);
            mRecBusType.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
        }
    }

    /**
     * Same filtering as filterLowerSeats, applied to the upper deck's id and lists.
     */
    private void filterUpperSeats(String id, ArrayList<BusSeatsAvailModel> seatsModels, int upperRowCount) {
        try {
            if (upperSeatsAvail.size() > 0)
                upperSeatsAvail.clear();

            for (BusSeatsAvailModel seatModel : seatsModels) {
                if (seatModel.getDeck().equalsIgnoreCase(id))
                    upperSeatsAvail.add(seatModel);
            }

            buildUpperSeatRows(upperRowCount, upperSeatsAvail);

        } catch (Exception e) {
        }
    }

    /**
     * Same row grouping as buildLowerSeatRows, applied to the upper-deck seats.
     */
    private static ArrayList<BusSeatRowModel> buildUpperSeatRows(int upperRows, ArrayList<BusSeatsAvailModel> upperSeatsAvailArrayList) {
        try {

            ArrayList<BusRowColumnSeatModel> seatRowModels;
            BusSeatRowModel seatRowModel;
            ArrayList<BusSeatRowModel> seatRows = new ArrayList<>();

            for (int j = 0; j < upperRows; j++) {

                seatRowModels = new ArrayList<>();
                seatRowModel = new BusSeatRowModel();

                for (int k = 0; k < upperSeatsAvailArrayList.size(); k++) {
                    BusRowColumnSeatModel gridModel = new BusRowColumnSeatModel();
                    BusSeatsAvailModel busSeatsAvailModel = upperSeatsAvailArrayList.get(k);

                    if (j == busSeatsAvailModel.getRowNo()) {
                        gridModel.setSeatNo(busSeatsAvailModel.getSeatNo());
                        gridModel.setRowNo(busSeatsAvailModel.getRowNo());
                        gridModel.setColumnNo(busSeatsAvailModel.getColumnNo());
                        gridModel.setWidth(busSeatsAvailModel.getWidth());
                        gridModel.setHeight(busSeatsAvailModel.getHeight());
                        gridModel.setSeatStatus(busSeatsAvailModel.getSeatStatus());
                        gridModel.setDeck(busSeatsAvailModel.getDeck());
                        gridModel.setSeatType(busSeatsAvailModel.getSeatType());
                        gridModel.setBaseFare(busSeatsAvailModel.getBaseFare());
                        gridModel.setSeatFare(busSeatsAvailModel.getSeatFare());
                        gridModel.setTax(busSeatsAvailModel.getTax());
                        gridModel.setConcession(busSeatsAvailModel.getConcession());
                        seatRowModels.add(gridModel);
                    }
                }

                if (seatRowModels.size() > 0) {
                    seatRowModel.setmBusSeatNumberModel(seatRowModels);
                    seatRows.add(seatRowModel);
                }
            }

            return seatRows;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Keeps the view returned by FlightUtils so the success handler can find the edit icon in it.
     */
    private void createHeaderView(final int step, Bundle bundle , int viewVisibility,String amountFare) {
        headerView = FlightUtils.setupStepHeader(activity, step, bundle,viewVisibility,amountFare);
    }

    /**
     * The bundle carries the formatted date and the two city names; the return date and adult
     * count are empty strings.
     */
    private Bundle buildHeaderBundle() {
        searchBundle = new Bundle();
        searchBundle.putString("departureDate", formattedDate);
        searchBundle.putString("returnDate", "");
        searchBundle.putString("originCity", busData.getFromCity());
        searchBundle.putString("destinationCity", busData.getToCity());
        searchBundle.putString("noOfAdults", "");

        return searchBundle;
    }

    /**
     * Any exception while reading the session is treated as logged out.
     */
    private static boolean isUserLoggedIn() {
        try {
            SessionManager.getInstance();
            return SessionManager.getApplicationData().isLogedin();
        } catch (Exception e) {
            return false;
        }
    }
}
