/*
 * Runs the bus search results screen for one route. A successful search fills the list, and the
 * user can then re-sort it, switch between three date tabs or open a filter screen. onCreateView
 * derives the tab dates from the travel date in the constructor bundle and starts the first search
 * through NetworkService. The BusDetailListResponse callback stores the raw bus list and shows a
 * default fare ordering, or an error or empty screen. Sort taps copy either the raw list or the
 * last filtered list into mSortedBusList before ordering it. Filter results arrive over EventBus
 * between onStart and onStop, and tapping a bus opens seat selection with a freshly built
 * CommonBusDataModel.
 */
package com.talletor.bus.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.bus.BusUtils;
import com.talletor.bus.activity.BusActivity;
import com.talletor.bus.adapter.BusDetailListAdapter;
import com.talletor.bus.model.BusFilterResultModel;
import com.talletor.bus.model.BusListRequestModel;
import com.talletor.bus.model.BusListResponseModel;
import com.talletor.bus.model.BusModel;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.bus.model.DropoffModel;
import com.talletor.bus.model.PickupModel;
import com.talletor.bus.model.SelectBusFilterHolderModel;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as three listeners at once: dialog clicks close the "no buses found" alert, view clicks
 * drive the sort chips, date tabs and toolbar filter, and adapter item clicks open seat selection.
 */
public class BusDetailListFragment extends BaseFragment implements DialogInterface.OnClickListener, View.OnClickListener, BusDetailListAdapter.OnItemClickListener {


    @BindView(R.id.rec_bus_list) RecyclerView mRecyclerBus;

    @BindView(R.id.filter_earliest) CustomTextView mFilterEarliest;

    @BindView(R.id.filter_fastest) CustomTextView mFilterFastest;

    @BindView(R.id.filter_price) CustomTextView mFilterPrice;

    @BindView(R.id.date1) CustomTextView mTodayDate;

    @BindView(R.id.date2) CustomTextView mTommrowDate;

    @BindView(R.id.date3) CustomTextView mTommrowNextDate;

    @BindView(R.id.shimmer_layout) ShimmerFrameLayout mShimmerLayout;

    @BindView(R.id.empty_list_view)
    View mEmptyView;

    @BindView(R.id.main_content)
    ConstraintLayout mMainLayout;

    @BindView(R.id.ivErrorPic)
    CustomImageView mErrorPic;

    @BindView(R.id.tvErrorMsg)
    CustomTextView mTxtErrorMsg;

    @BindView(R.id.llBtnLayout)
    LinearLayout mBtnLayout;

    @BindView(R.id.btnRetry)
    CustomButton mBtnRetry;

    @BindView(R.id.btnCancel)
    CustomButton mBtnCancel;

    /**
     * Replaced by a new Bundle on every buildFilterArgs call, so after the first toolbar setup it
     * no longer holds the constructor bundle.
     */
    private Bundle mBundle;
    /**
     * Route and travel date for the whole screen; every request and the seat-selection model read
     * the city ids and names from here.
     */
    private CommonBusDataModel mCommonBusData;
    // 4 = today, 5 = tomorrow, 6 = day after tomorrow
    private int mSelectedTab;
    /**
     * Date sent with each search; starts as the parsed travel date, and the date tabs set it to
     * today, tomorrow or dayAfterTomorrow.
     */
    private Date mSelectedDate;

    /**
     * Data of the last successful response; it is handed whole to seat selection.
     */
    private BusListResponseModel mBusListResponse;
    private SimpleDateFormat mDateFormat;
    private BusDetailListAdapter mAdapter;

    /**
     * Unfiltered buses of the last successful response; the filter screen receives this list, and
     * sorting uses it when no filter is applied.
     */
    private ArrayList<BusModel> mBusList;

    /**
     * Toggle state of the three sort chips; each sort tap clears the other two, so at most one is
     * true after a tap. New data and new filter results clear all three.
     */
    private boolean mSortByPrice, mSortByDuration, mSortByDeparture;
    private View mToolbarView;
    /**
     * Gates the toolbar filter tap; it is false from the start of a load until a response with
     * data arrives.
     */
    private boolean mIsDataLoaded;
    private CustomTextView mTxtFilter;
    private Bundle mFilterBundle;
    private boolean mIsFilterApply = false;

    /**
     * Working copy that sort taps refill and reorder, so the order of mBusList and
     * mFilteredBusList is left alone.
     */
    private ArrayList<BusModel> mSortedBusList = new ArrayList<>();
    private ArrayList<BusModel> mFilteredBusList = new ArrayList<>();
    Date tomorrow = new Date();
    Date dayAfterTomorrow = new Date();
    Date today = new Date();
    /**
     * Holds the default result until the first filter event; its isFilterApply flag chooses which
     * list the sort taps copy from.
     */
    private BusFilterResultModel mFilterResult = new BusFilterResultModel();
    private AppCompatActivity mActivity;
    /**
     * Tab labels and the date texts passed on to seat selection; all are computed once in
     * onCreateView from the original travel date, not from the tab later chosen.
     */
    String tomorrowLabel = "", dayAfterTomorrowLabel = "", todayLabel = "", tomorrowDateText = "", dayAfterTomorrowDateText = "";
    private String mBusId, mDepartureTime, mBusName;
    String todayDateText = "";
    private String mDuration;
    private ArrayList<DropoffModel> mDropOffList;
    private ArrayList<PickupModel> mPickupList;
    String travelDateText = "";

    /**
     * Arguments are held in fields rather than in the fragment arguments; the bundle must carry a
     * CommonBusDataModel under "common_bus_data".
     */
    @SuppressLint("ValidFragment")
    public BusDetailListFragment(Bundle bundle) {
        mBundle = bundle;
        mCommonBusData = bundle.getParcelable("common_bus_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_detail_list, container, false);
        mActivity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, view);
        // State is reset each time the view is built: nothing loaded, empty raw list and the first
        // date tab (code 4) highlighted.
        mIsDataLoaded = false;
        mBusList = new ArrayList<>();
        mSelectedTab = 4;
        updateDateTabColors();
        // Must match the form of getTravelDate; if parsing fails, mSelectedDate keeps its earlier
        // value and cal stays at the current time.
        mDateFormat = new SimpleDateFormat("dd MMM yy");

        Calendar cal = Calendar.getInstance();
        try {
            mSelectedDate = mDateFormat.parse(mCommonBusData.getTravelDate());
            cal.setTime(mSelectedDate);
        } catch (ParseException e) {

        }

        // The calendar is advanced one day at a time to get the two following tabs; for a travel
        // date of 30 Dec 24 this yields 31 Dec 24 and 01 Jan 25, because Calendar.add rolls over
        // month and year.
        try {
            SimpleDateFormat dashedDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd, MMM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
            today = mSelectedDate;

            todayDateText = BusUtils.formatDate(today);

            cal.add(Calendar.DATE, 1);
            tomorrow = cal.getTime();

            tomorrowDateText = BusUtils.formatDate(tomorrow);

            tomorrowLabel = dashedDateFormat.format(tomorrow);
            cal.add(Calendar.DATE, 1);

            dayAfterTomorrow = cal.getTime();
            dayAfterTomorrowDateText = BusUtils.formatDate(dayAfterTomorrow);

            dayAfterTomorrowLabel = dashedDateFormat.format(dayAfterTomorrow);

            String todayDay = dayFormat.format(mSelectedDate);
            String tomorrowDay = dayFormat.format(tomorrow);
            String dayAfterTomorrowDay = dayFormat.format(dayAfterTomorrow);

            // Tab labels combine the weekday with day and month, for example "Tue 31, Dec" for 31
            // Dec 24.
            todayLabel = todayDay + " " + dayMonthFormat.format(mSelectedDate);
            tomorrowLabel = tomorrowDay + " " + dayMonthFormat.format(tomorrow);
            dayAfterTomorrowLabel = dayAfterTomorrowDay + " " + dayMonthFormat.format(dayAfterTomorrow);

            mTodayDate.setText(todayLabel);
            mTommrowDate.setText(tomorrowLabel);
            mTommrowNextDate.setText(dayAfterTomorrowLabel);
        } catch (Exception e) {

        }

        // The first search uses the parsed travel date; the toolbar is shown with its filter
        // hidden until a response with data makes it visible.
        loadBuses();

        showFilterView(2, buildFilterArgs(), View.GONE, "");

        mFilterFastest.setOnClickListener(this);
        mFilterPrice.setOnClickListener(this);
        mFilterEarliest.setOnClickListener(this);
        mTodayDate.setOnClickListener(this);
        mTommrowNextDate.setOnClickListener(this);
        mTommrowDate.setOnClickListener(this);

        return view;
    }

    /**
     * Colors the date tab matching mSelectedTab with app_color and the others grey, and in every
     * branch greys all three sort chips. Only the fallback branch also resets the price chip's
     * drawable tint.
     */
    private void updateDateTabColors() {
        switch (mSelectedTab) {
            case 5:
                mTommrowDate.setTextColor(getContext().getResources().getColor(R.color.app_color));
                mTodayDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mTommrowNextDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterEarliest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterFastest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterPrice.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                break;
            case 6:
                mTommrowNextDate.setTextColor(getContext().getResources().getColor(R.color.app_color));
                mTodayDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mTommrowDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterEarliest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterFastest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterPrice.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                break;
            case 4:
                mTodayDate.setTextColor(getContext().getResources().getColor(R.color.app_color));
                mTommrowDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mTommrowNextDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterEarliest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterFastest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterPrice.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                break;
            default:
                mFilterEarliest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterFastest.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mFilterPrice.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);
                mTodayDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mTommrowDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                mTommrowNextDate.setTextColor(getContext().getResources().getColor(R.color.tertiary_text_color));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap on "earliest" flips the departure flag. The list is then rebuilt from
        // mFilteredBusList when a filter is applied, or from mBusList otherwise. It is sorted
        // ascending when the flag turns on and descending when it turns off. Departure times are
        // compared as strings, so "06:30", "22:15", "09:00" become "06:30", "09:00", "22:15" on
        // the first tap and the reverse on the second.
        if (v == mFilterEarliest) {
            mFilterPrice.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            mFilterFastest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);
            mSortByPrice = false;
            mSortByDuration = false;

            if (mSortByDeparture == false) {
                mSortByDeparture = true;
            } else {
                mSortByDeparture = false;
            }

                try {
                    if (mSortedBusList.size()>0) {
                        mSortedBusList.clear();
                    }
                   if( mFilterResult.isFilterApply()){
                       mSortedBusList.addAll(mFilteredBusList);
                   }else {
                       mSortedBusList.addAll(mBusList);
                   }
                    if (mSortByDeparture == false) {
                        Collections.sort(mSortedBusList, (o1, o2) -> compareDepartureDesc(o1, o2));
                        mFilterEarliest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
                    } else {
                        Collections.sort(mSortedBusList, (o1, o2) -> compareDepartureAsc(o1, o2));
                        mFilterEarliest.setTextColor(mActivity.getResources().getColor(R.color.app_color));
                    }
                    // A new adapter is bound for every sort so the list shown is always
                    // mSortedBusList, even if a filter result was bound before.
                    showBuses(mSortedBusList);

                } catch (Exception e) {

                }

        }
        else if (v == mFilterFastest) {
            // Same toggle scheme for trip duration, compared with the duration value's own
            // compareTo; the chip is highlighted only while sorting shortest first.
            mFilterPrice.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            mFilterEarliest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);
            mSortByPrice = false;
            mSortByDeparture = false;

            if (mSortByDuration == false) {
                mSortByDuration = true;
            } else {
                mSortByDuration = false;
            }

            try {
                if (mSortedBusList.size()>0) {
                    mSortedBusList.clear();
                    if( mFilterResult.isFilterApply()){
                        mSortedBusList.addAll(mFilteredBusList);
                    }else {
                        mSortedBusList.addAll(mBusList);
                    }
                    if (mSortByDuration == false) {
                        Collections.sort(mSortedBusList, (o1, o2) -> compareDurationDescending(o1, o2));
                        mFilterFastest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
                    } else {
                        Collections.sort(mSortedBusList, (o1, o2) -> compareDurationAscending(o1, o2));
                        mFilterFastest.setTextColor(mActivity.getResources().getColor(R.color.app_color));
                    }
                }
                showBuses(mSortedBusList);
            } catch (Exception e) {

            }

        }
        else if (v == mFilterPrice) {
            // Sorts by the first base fare in each bus's status with Double.compare, cheapest
            // first when the flag turns on. The price chip also carries a drawable, which is
            // tinted together with its text.
            mFilterEarliest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            mFilterFastest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
            mSortByDeparture = false;
            mSortByDuration = false;

            if (mSortByPrice == false) {
                mSortByPrice = true;
            } else {
                mSortByPrice = false;
            }

                try {
                    if (mSortedBusList.size()>0) {
                        mSortedBusList.clear();
                    }
                    if( mFilterResult.isFilterApply()){
                        mSortedBusList.addAll(mFilteredBusList);
                    }else {
                        mSortedBusList.addAll(mBusList);
                    }
                    if (mSortByPrice == false) {
                        Collections.sort(mSortedBusList, ((o1, o2) -> compareFareDescending(o1, o2)));
                        mFilterPrice.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
                        BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);
                    } else {
                        Collections.sort(mSortedBusList, (o1, o2) -> compareFareAscending(o1,o2));
                        BusUtils.setDrawableColor(mFilterPrice, R.color.app_color);
                        mFilterPrice.setTextColor(mActivity.getResources().getColor(R.color.app_color));
                    }
                    showBuses(mSortedBusList);
                } catch (Exception e) {

                }

        } else if(v==mTodayDate){
            // Date tabs clear the loaded flag so the filter is ignored during the new search,
            // recolor the tabs and start a search for the chosen date; the tab dates themselves
            // stay fixed.
            mSelectedDate = today;
            mIsDataLoaded = false;
            mSelectedTab = 4;
            updateDateTabColors();
            loadBuses();
        }else if(v==mTommrowDate){
            mSelectedDate = tomorrow;
            mIsDataLoaded = false;
            mSelectedTab = 5;
            updateDateTabColors();
            loadBuses();
        }else if(v==mTommrowNextDate){
            mSelectedDate = dayAfterTomorrow;
            mIsDataLoaded = false;
            mSelectedTab = 6;
            updateDateTabColors();
            loadBuses();
        } else if (v == mTxtFilter) {
            // The filter screen gets the header arguments plus the unfiltered list and the current
            // filter flag. Its result comes back through onFilterResult when a BusFilterFragment
            // is posted on the default EventBus.
            if (mIsDataLoaded) {
                mFilterBundle = buildFilterArgs();
                mFilterBundle.putParcelableArrayList("bus_detail_list", mBusList);
                mFilterBundle.putBoolean("isFilterApply", mIsFilterApply);
                ((BaseActivity) getActivity()).addFragment(new BusFilterFragment(mFilterBundle), R.id.bus_containerBase, true);
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restores the toolbar to mode 1 with the bus title and the filter hidden, and clears the
     * static filter holder so the next search starts without saved selections.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        showFilterView(1, null, View.INVISIBLE, getString(R.string.toolbar_bus));
        //reset the static filter data holder
        BusFilterFragment.filterHolder = null;
    }

    /**
     * The toolbar is rebuilt by FlightUtils on each call, so the filter view is looked up again
     * and rewired to this fragment's onClick every time.
     */
    private void showFilterView(int mode, Bundle args, int filterVisibility, String title) {

        mToolbarView = FlightUtils.setupToolbar(mActivity, mode, args, filterVisibility, title);
        mTxtFilter = mToolbarView.findViewById(R.id.txtFilter);
        mTxtFilter.setOnClickListener(this);
    }

    /**
     * Header arguments for the toolbar and the filter screen: departure date in "dd MMM yy" from
     * mSelectedDate, cleaned city names, and empty return date and adult count.
     */
    private Bundle buildFilterArgs(){
        mBundle = new Bundle();
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yy");
        mBundle.putString("departureDate", headerDateFormat.format(mSelectedDate));
        mBundle.putString("returnDate", "");
        mBundle.putString("originCity", cleanCityName(mCommonBusData.getFromCity()).trim());
        mBundle.putString("destinationCity", cleanCityName(mCommonBusData.getToCity()).trim());
        mBundle.putString("noOfAdults", "");
        return mBundle;
    }

    /**
     * Shimmer and list share the space; showing one hides the other.
     */
    private void showShimmer() {
        mShimmerLayout.setVisibility(View.VISIBLE);
        mRecyclerBus.setVisibility(View.GONE);
        mShimmerLayout.startShimmer();
    }

    public final void hideShimmer() {
        mShimmerLayout.setVisibility(View.GONE);
        mRecyclerBus.setVisibility(View.VISIBLE);
        mShimmerLayout.stopShimmer();
    }

    // Splits the city label on brackets and commas, dropping empty parts and the second part
    private static String cleanCityName(String cityLabel){
        // A character class matching '(', '|', ')' and ','; the repeated '|' adds nothing more.
        String citySeparator="[\\(||\\)\\,]";
        String[] parts=cityLabel.split(citySeparator);
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<parts.length;i++){
            // Part 1 is dropped whatever it holds, and empty parts are skipped; "Pune (MH)" splits
            // into "Pune " and "MH" and returns "Pune ", which callers then trim to "Pune".
            if(parts[i].trim().length()>0 && i!=1){
                stringBuffer.append(parts[i]);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The comparators below come in pairs; each descending one swaps its arguments, so callers
     * never reverse a list by hand.
     */
    private static int compareDepartureDescending(BusModel first, BusModel second) {

        return second.getDepartureTime().compareTo(first.getDepartureTime());
    }
    /**
     * Compares by the first base fare only; an empty fare list throws, and the callers' try blocks
     * catch it.
     */
    private static int compareFareDescendingByStatus(BusModel first, BusModel second) {
        return Double.compare(second.getBusStatus().getBaseFares().get(0), first.getBusStatus().getBaseFares().get(0));
    }

    private static int compareFareDescending(BusModel first, BusModel second) {

        return  Double.compare(second.getBusStatus().getBaseFares().get(0), first.getBusStatus().getBaseFares().get(0));
    }

    private static int compareFareAscending(BusModel first, BusModel second) {

        return Double.compare(first.getBusStatus().getBaseFares().get(0), second.getBusStatus().getBaseFares().get(0));

    }

    private static int compareDepartureDesc(BusModel first, BusModel second) {

        return second.getDepartureTime().compareTo(first.getDepartureTime());
    }

    private static int compareDepartureAsc(BusModel first, BusModel second) {

        return first.getDepartureTime().compareTo(second.getDepartureTime());
    }

    private static int compareDurationDescending(BusModel first, BusModel second) {

        return second.getDuration().compareTo(first.getDuration());
    }

    private static int compareDurationAscending(BusModel first, BusModel second) {

        return first.getDuration().compareTo(second.getDuration());
    }

    /**
     * Shows the shimmer, then builds a one-way search for the selected date formatted with
     * FlightUtils.apiDateFormat. The type token lets NetworkService parse the reply into
     * CommonJsonObjModel<BusListResponseModel>. Each call gets its own BusDetailListResponse. Any
     * exception while building the request is swallowed, which leaves the shimmer running.
     */
    public final void loadBuses() {
        try {
            showShimmer();
            BusListRequestModel requestModel = new BusListRequestModel();
            requestModel.setFromCityId(mCommonBusData.getFromCityId());
            requestModel.setToCityId(mCommonBusData.getToCityId());
            requestModel.setDepartureDate(FlightUtils.apiDateFormat.format(mSelectedDate));
            requestModel.setReturnDate(null);
            requestModel.setRoundTrip(false);
            requestModel.setBaseUrl("https://api.example/V2/");
            requestModel.setUrl("Bus/Search");
            requestModel.setHeaders(ModuleHeaderGenerator.getBusHeaders());
            requestModel.setResponseType(new TypeToken<CommonJsonObjModel<BusListResponseModel>>() {
            });
            NetworkService.getInstance().sendRequest(requestModel, new BusDetailListResponse(), false);
        } catch (Exception e) {
        }
    }

    /**
     * Listener for the "no buses found" alert; closing it pops one back-stack entry and leaves the
     * screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((BusActivity) getActivity()).popBackStackCount(1);
    }

    /**
     * Builds a new CommonBusDataModel for the tapped bus rather than reusing mCommonBusData. The
     * travel date text comes from the selected tab, while the tomorrow and day-after texts stay
     * relative to the original travel date. The full response goes along under "bus_detail_list".
     */
    @Override
    public final void onItemClick(BusModel departureModel) {

        try {
            mBusId = departureModel.getBusId();
            mBusName = departureModel.getCompanyName();
            mDepartureTime = departureModel.getDepartureTime();
            mPickupList = departureModel.getPickups();
            mDropOffList = departureModel.getDropoffs();
            mDuration = BusUtils.formatDuration(departureModel.getDuration());
            travelDateText = BusUtils.formatDate(mSelectedDate);

            Bundle bundle = new Bundle();

            CommonBusDataModel model=new CommonBusDataModel();
            model.setBusName(mBusName);
            model.setTommorrowDate(tomorrowDateText);
            model.setDayAfterTommorrowDate(dayAfterTomorrowDateText);
            model.setTravelDate(travelDateText);
            model.setBusId(mBusId);
            model.setFromCityId(mCommonBusData.getFromCityId());
            model.setToCityId(mCommonBusData.getToCityId());
            model.setDepartureTime(mDepartureTime);
            model.setDuration(mDuration);
            model.setmBusPickupList(mPickupList);
            model.setmBusDropOffList(mDropOffList);
            model.setFromCity(cleanCityName(mCommonBusData.getFromCity()).trim());
            model.setToCity(cleanCityName(mCommonBusData.getToCity()).trim());

            bundle.putParcelable("bus_detail_list", mBusListResponse);
            bundle.putParcelable("common_bus_data", model);
            ((BusActivity) getActivity()).addFragment(new BusSeatSelectionFragment(bundle), R.id.bus_containerBase, true);
        }
        catch (Exception e){

        }
    }

    @Override
    public void onStart () {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the filter result from the posted fragment's field and shows the filtered buses in the
     * order given. All sort flags are cleared and the chips greyed, so the next sort tap starts in
     * ascending order.
     */
    @Subscribe
    public void onFilterResult (BusFilterFragment filterFragment)
    {
        mFilterResult = filterFragment.filterResult;
        mIsFilterApply = mFilterResult.isFilterApply();
        mFilteredBusList.clear();
        mFilteredBusList.addAll(mFilterResult.getBusDetailsList());
        showBuses(mFilteredBusList);

        mSortByDeparture = false;
        mSortByDuration = false;
        mSortByPrice = false;
        mFilterEarliest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
        mFilterPrice.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
        mFilterFastest.setTextColor(mActivity.getResources().getColor(R.color.tertiary_text_color));
        BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);

    }

    /**
     * A new adapter and layout manager are created on every call, replacing whatever list was
     * shown before.
     */
    private void showBuses(ArrayList<BusModel> buses){
        mAdapter = new BusDetailListAdapter(mActivity, buses, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerBus.setLayoutManager(layoutManager);
        mRecyclerBus.setHasFixedSize(true);
        mRecyclerBus.setAdapter(mAdapter);
    }

    /**
     * Callback for one search request; each handler checks getActivity so the views are left alone
     * once the fragment is detached.
     */
    class BusDetailListResponse implements RetrofitListener , DialogInterface.OnClickListener{

        @Override
        public final void onSuccess(Object result) {
            CommonJsonObjModel<BusListResponseModel> responseModel = (CommonJsonObjModel<BusListResponseModel>) result;

            if (getActivity() != null) {

                // A missing or unsuccessful response shows the error screen with both buttons;
                // Retry restores the main layout and searches again, and Cancel goes back.
                if (responseModel == null || !responseModel.isSuccess()) {
                    mBtnLayout.setVisibility(View.VISIBLE);
                    mTxtErrorMsg.setText(getString(R.string.error_text));
                    mMainLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mErrorPic.loadImage(mActivity, R.drawable.ic_no_flight);

                    mBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((BusActivity) getActivity()).onBackPressed();
                        }
                    });

                    mBtnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mMainLayout.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                            loadBuses();
                        }
                    });

                } else {
                    hideShimmer();
                    if (responseModel.getData() != null) {

                        // A response with data makes the toolbar filter visible and rebuilds its
                        // header for the current date.
                        showFilterView(2, buildFilterArgs(), View.VISIBLE ,"");

                        mIsDataLoaded = true;
                        //reset the static filter data holder
                        BusFilterFragment.filterHolder = new SelectBusFilterHolderModel();
                        mBusListResponse = responseModel.getData();
                        try {
                            mSortByDuration = false;
                            mSortByPrice = false;
                            mSortByDeparture = false;
                            BusUtils.setDrawableColor(mFilterPrice, R.color.tertiary_text_color);
                            // New data replaces the raw list and resets the filter state, so sort
                            // taps go back to reading mBusList.
                            mBusList = mBusListResponse.getmDepartureModel().getBuses();
                            mFilterResult.setFilterApply(false);
                            mIsFilterApply = false;
                            if (mSortedBusList.size()>0) {
                                mSortedBusList.clear();
                            }
                            mSortedBusList.addAll(mBusList);

                            if (mBusList.size() > 0) {
                                // Two passes rely on Collections.sort being stable: after sorting
                                // by departure descending, the fare sort keeps that order among
                                // equal fares. Fares 500 at 09:00, 300 at 06:00 and 500 at 21:00
                                // end as 500 at 21:00, 500 at 09:00, then 300 at 06:00.
                                Collections.sort(mSortedBusList, (o1, o2) -> compareDepartureDescending(o1, o2));
                                Collections.sort(mSortedBusList, (o1, o2) -> compareFareDescendingByStatus(o1, o2));
                                // Bound afresh: a filter result leaves the adapter bound to mFilteredBusList.
                                showBuses(mSortedBusList);
                            } else {
                                // An empty list raises an alert whose listener is this fragment,
                                // so dismissing it leaves the screen.
                                Utils.showAlertDialog(mActivity, getString(R.string.no_buses_found), BusDetailListFragment.this);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // With no data the message says no bus was found and the button row is
                        // hidden, so Retry and Cancel stay unreachable even though they are wired.
                        mBtnLayout.setVisibility(View.GONE);
                        mTxtErrorMsg.setText(getString(R.string.text_no_bus_found));
                        mMainLayout.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mErrorPic.loadImage(mActivity, R.drawable.ic_no_flight);

                        mBtnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((BusActivity) getActivity()).onBackPressed();
                            }
                        });

                        mBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mMainLayout.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                loadBuses();
                            }
                        });
                    }
                }
            }
        }

        /**
         * Transport failures end the shimmer and show the same error screen as an unsuccessful
         * response.
         */
        @Override
        public final void onFailure(RetrofitException error) {
            if (getActivity() != null) {
                hideShimmer();
                mBtnLayout.setVisibility(View.VISIBLE);
                mTxtErrorMsg.setText(getString(R.string.error_text));
                mMainLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorPic.loadImage(mActivity, R.drawable.ic_no_flight);

                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BusActivity) getActivity()).onBackPressed();
                    }
                });

                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainLayout.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        loadBuses();
                    }
                });
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            hideShimmer();
            ((BaseActivity) getActivity()).onBackPressed();
        }

        /**
         * Server-reported errors are handled exactly like transport failures.
         */
        @Override
        public final void onError(CommonJsonObjModel commonModel) {
            if (getActivity() != null) {
                hideShimmer();

                mBtnLayout.setVisibility(View.VISIBLE);
                mTxtErrorMsg.setText(getString(R.string.error_text));
                mMainLayout.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorPic.loadImage(mActivity, R.drawable.ic_no_flight);

                mBtnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BusActivity) getActivity()).onBackPressed();
                    }
                });

                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMainLayout.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        loadBuses();
                    }
                });
            }
        }
    }
}
