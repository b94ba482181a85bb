/*
 * Drives the flight search start screen: a pager with a single-way tab and a return tab, each a
 * SingleReturnWayFragment, plus a passenger-count bottom sheet, a cabin-class bottom sheet and a
 * search button. onActivityCreated builds both sheets. It then either binds the cabin list already
 * held in the static cabinList or requests it over the network, and the response listener fills
 * that list and calls bindCabinList. Passenger counts and the chosen cabin live in fields and in a
 * TravellerTempModel, and each change is posted on the default EventBus as a new
 * FlightHomeFragment built with the three-argument constructor. The static instance reference is
 * set in onCreateView, and onDestroy clears it along with the cabin list and both sheets.
 */
package com.talletor.flights.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomNonScrollViewPager;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.flights.adapter.CabinListAdapter;
import com.talletor.flights.adapter.FlightHomeAdapter;
import com.talletor.flights.model.FlightCabinListModel;
import com.talletor.flights.model.FlightHomeModel;
import com.talletor.flights.model.TravellerTempModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the sheet controls and the search button, as the listener for
 * every alert dialog it shows, and as the cabin adapter's item listener, so all user callbacks
 * arrive in this one object.
 */
public class FlightHomeFragment extends BaseFragment implements DialogInterface.OnClickListener, View.OnClickListener, CabinListAdapter.OnItemClickListener {

    /**
     * Filled when ButterKnife.bind runs in onCreateView; the tab listener asks it to re-measure
     * whichever page becomes current.
     */
    @BindView(R.id.viewPager)
    CustomNonScrollViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.btnSearchFlights)
    CustomButton mBtnSearchFlights;

    /**
     * Set in onCreateView and nulled in onDestroy, so getInstance returns null before the view
     * exists or after the fragment is destroyed.
     */
    private static FlightHomeFragment instance;
    public static FlightHomeFragment getInstance() {
        return instance;
    }

    /**
     * Cached in onCreateView and used as the context for sheets, alerts, toasts and the network
     * request, and as the activity finished on a failed cabin fetch.
     */
    private AppCompatActivity activity;
    /**
     * Static, so it is shared by every instance. onResume creates it when missing and
     * onDestroy nulls it. The cabin response fills it only when it is non-null, so a response
     * arriving after onDestroy is dropped.
     */
    private static ArrayList<FlightCabinListModel> cabinList;

    /**
     * Created in bindCabinList; onItemClick calls notifyDataSetChanged on it, so item clicks
     * depend on bindCabinList having run.
     */
    private CabinListAdapter cabinAdapter;
    private RecyclerView cabinRecycler;
    private String cabinCode;

    /**
     * Both behaviors are set to expanded and non-hideable in setupSheetLayout, and their callbacks
     * force expanded again whenever a drag starts.
     */
    private BottomSheetBehavior passengerBehavior;
    private BottomSheetBehavior cabinBehavior;
    private View sheetView;
    private BottomSheetDialog adultSheet;
    private BottomSheetDialog cabinSheet;

    private ConstraintLayout passengerSheetLayout;
    private ConstraintLayout cabinSheetLayout;
    /**
     * Edited only through the passenger sheet; adultCount is reset to 1 in onActivityCreated, and
     * the other two start at 0 as Java int fields.
     */
    private int adultCount;
    private int childCount;
    private int infantCount;

    /**
     * Rebuilt from the counts on each Done tap, after being emptied first so a count that dropped
     * to zero leaves no old part behind.
     */
    private String passengerSummary = "";
    private String adultText = "", childText = "", infantText = "";

    /**
     * Cleared before being refilled in onActivityCreated, so the pager always gets exactly two
     * tabs.
     */
    private ArrayList<FlightHomeModel> tabModels = new ArrayList<>();
    /**
     * An empty value means no cabin is chosen yet, which makes bindCabinList pick the first list
     * entry.
     */
    String cabinName = "";
    private String sheetTitle;
    /**
     * Shared payload for every posted event; the three-argument constructor replaces it with the
     * caller's object.
     */
    TravellerTempModel traveller = new TravellerTempModel();

    CustomTextView infantCountText, adultCountText, childCountText, cancelButton, doneButton;

    ImageView imageRemoveAdult,imageAddAdult, imageRemoveInfant,imageAddInfant, imageRemoveChild, imageAddChild;
    /**
     * Carried unchanged into every posted event and reset to false in onDestroy.
     */
    boolean returnTrip;

    public FlightHomeFragment(){}
    /**
     * Every EventBus post in this class builds its event with this constructor, copying the
     * current return flag, traveller model and cabin name.
     */
    public FlightHomeFragment(boolean isReturn, TravellerTempModel travellerTemp, String cabinClass){
       returnTrip=isReturn;
       traveller=travellerTemp;
       cabinName= cabinClass;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_flight_home, container, false);
        activity = (AppCompatActivity) getActivity();
        // Binding must come before anything reads mViewPager, mTabLayout or mBtnSearchFlights,
        // which stay null until then.
        ButterKnife.bind(this, view);
        instance = this;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated runs before onResume, so a first-time cabin request goes out while
        // this list is still null; the response listener only fills the list if this line has
        // created it by then.
        if (cabinList == null) cabinList = new ArrayList<>();


        // Runs on every resume, so the toolbar is set again each time this fragment returns to the
        // foreground.
        FlightUtils.setupToolbar(activity, 1, null, View.INVISIBLE,getString(R.string.toolbar_flight));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

       // One adult is the floor the remove button enforces, so the sheet starts there.
       adultCount=1;

        Utils.styleTabLayout(mTabLayout, activity);

        adultSheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        // setupSheetLayout inflates the passenger layout into the dialog and returns its root,
        // from which the three counter rows and the Cancel and Done buttons are looked up.
        ConstraintLayout sheetLayout = setupSheetLayout(adultSheet, true);

        imageRemoveAdult = sheetLayout.findViewById(R.id.imageRemove);
        imageAddAdult = sheetLayout.findViewById(R.id.imageAdd);
        adultCountText = sheetLayout.findViewById(R.id.txtValue);

        imageRemoveChild = sheetLayout.findViewById(R.id.imgRemoveChild);
        imageAddChild = sheetLayout.findViewById(R.id.imageAddChild);
        childCountText = sheetLayout.findViewById(R.id.txtValueChild);

        imageRemoveInfant = sheetLayout.findViewById(R.id.imgRemoveInfant);
        imageAddInfant = sheetLayout.findViewById(R.id.imageAddInfant);
        infantCountText= sheetLayout.findViewById(R.id.txtValueInfant);

        cancelButton = sheetLayout.findViewById(R.id.txtCancel);
        doneButton = sheetLayout.findViewById(R.id.txtDone);

        // All eight controls route to onClick(View), which tells them apart by comparing the view
        // with these fields.
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        imageAddAdult.setOnClickListener(this);
        imageAddChild.setOnClickListener(this);
        imageAddInfant.setOnClickListener(this);
        imageRemoveAdult.setOnClickListener(this);
        imageRemoveChild.setOnClickListener(this);
        imageRemoveInfant.setOnClickListener(this);

        // A list already held from earlier is bound at once with no network call; otherwise the
        // cabin types are fetched and CabinListResponseListener binds them when the response
        // arrives.
        if (cabinList != null && cabinList.size() > 0) {
            bindCabinList();
        } else {
            try{
                Request<CommonJsonArrayModel<FlightCabinListModel>> request = new Request<>();
                Request.setmActivityContext(activity);
                request.setBaseUrl("https://flights.example/V2/");
                request.setUrl("air/CabinTypes");
                request.setHeaders(ModuleHeaderGenerator.getFlightHeaders());
                // The TypeToken carries the full generic type, so the response can be parsed into
                // a CommonJsonArrayModel of FlightCabinListModel despite erasure.
                request.setResponseType(new TypeToken<CommonJsonArrayModel<FlightCabinListModel>>() {
                });
                NetworkService.getInstance().sendRequest(request, new CabinListResponseListener(), true);
            }catch (Exception e){}



        }

        cabinSheet = new BottomSheetDialog(activity, R.style.AppBottomSheetDialogTheme);
        // The cabin sheet's recycler is kept so bindCabinList can attach its layout manager and
        // adapter.
        cabinRecycler = setupSheetLayout(cabinSheet, false).findViewById(R.id.recCabin);

        tabModels.clear();
        // Both tabs use the same fragment class; only the title and the tab position differ.
        tabModels.add(new FlightHomeModel(new SingleReturnWayFragment(), getString(R.string.tab_single_way))); //0
        tabModels.add(new FlightHomeModel(new SingleReturnWayFragment(), getString(R.string.tab_return))); //1
        mViewPager.setAdapter(new FlightHomeAdapter(getFragmentManager(), tabModels));
        mTabLayout.setupWithViewPager(mViewPager);

        // Opens on the single-way tab, and the initial adult count of 1 is written into the
        // traveller model.
        mViewPager.setCurrentItem(0);
        traveller.setAdultCount(adultCount);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Re-measuring lets the pager's size follow the page now shown instead of the
                // previously shown one.
                mViewPager.reMeasureCurrentPage(mViewPager.getCurrentItem());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        mBtnSearchFlights.setOnClickListener(this);
    }

    /**
     * Add and remove rules: adults plus children must stay below 9 before either can grow, so 5
     * adults and 4 children block both adds, while infants are not counted in that sum. Infants
     * may never exceed adults, and adults never drop below 1; children and infants floor silently
     * at 0.
     */
    @Override
    public void onClick(View view) {
        if (view == imageAddAdult) {
            // adults and children together are limited to 9
            if ((adultCount + childCount) < 9) {
                adultCount ++;
                adultCountText.setText(String.valueOf(adultCount));
            } else {
                Utils.showAlertDialog(activity, getString(R.string.error_maximum_flight_passanger_count), this);
            }
        } else if (view == imageRemoveAdult) {
            // With 2 adults and 2 infants, infantCount < adultCount fails, so removing an adult
            // shows the infant alert instead of leaving more infants than adults.
            if (adultCount!=1) {
                if(infantCount< adultCount) {
                    adultCount --;
                    adultCountText.setText(String.valueOf(adultCount));
                }
                else{
                    Utils.showAlertDialog(activity, getString(R.string.error_adult_infant_count), this);
                }
            } else {
                Utils.showAlertDialog(activity, getString(R.string.error_adult_minimum_limit), this);
            }
        } else if (view == imageAddChild) {
            if ((adultCount + childCount) < 9) {
                childCount ++;
                childCountText.setText(String.valueOf(childCount));
            } else {
                Utils.showAlertDialog(activity, getString(R.string.error_maximum_flight_passanger_count), this);
            }
        } else if(view == imageRemoveChild){
            if (childCount!=0) {
                childCount --;
                childCountText.setText(String.valueOf(childCount));
            }
        }else  if (view == imageAddInfant) {
            // The count text is rewritten in both branches; after a blocked add it just shows the
            // unchanged value.
            if(infantCount< adultCount)
                infantCount ++;
            else{
                Utils.showAlertDialog(activity, getString(R.string.error_infant_count_exceed), this);
            }
            infantCountText.setText(String.valueOf(infantCount));
        } else if (view == imageRemoveInfant) {
            if (infantCount!=0) {
                infantCount --;
                infantCountText.setText(String.valueOf(infantCount));
            }
        } else if (view==cancelButton) {
            // Cancel only hides the sheet; counts changed before it keep their new values because
            // nothing restores them.
            hideSheet(true);
        } else if (view==doneButton) {
            try{
                if (!passengerSummary.equals("")) {
                    passengerSummary = "";
                }
                if (!adultText.equals("")) {
                    adultText = "";
                }
                if (!childText.equals("")) {
                    childText = "";
                }
                if (!infantText.equals("")) {
                    infantText = "";
                }
                // Each nonzero count becomes a short part, e.g. 2 adults gives "2A", 1 child gives
                // "1C".
                if (adultCount > 0) {
                    adultText = adultCount + "A";
                }
                if (childCount > 0) {
                    childText = childCount + "C";
                }
                if (infantCount > 0) {
                    infantText = infantCount + "I";
                }
                // When only adults are selected, the short form is replaced by words: 1 gives "1
                // Adult", 3 gives "3 Adults".
                if (adultCount >0 && childCount ==0 && infantCount ==0) {
                    if (adultCount == 1)
                        adultText = "1 Adult";
                    else
                        adultText = adultCount + " Adults";
                }


                // Parts are joined with single spaces even when empty: 2 adults, 1 child and 0
                // infants give "2A 1C " with a trailing space from the empty infant part.
                passengerSummary = adultText+" "+childText+" "+infantText ;
                traveller.setPassenger(passengerSummary);
                traveller.setAdultCount(adultCount);
                traveller.setChildrenCount(childCount);
                traveller.setInfantCount(infantCount);

                // Listeners receive the updated counts, summary, return flag and current cabin
                // name in one event.
                EventBus.getDefault().post(new FlightHomeFragment(returnTrip, traveller, cabinName));
            }catch (Exception e){}
            // Runs after the try block, so the sheet hides even if building or posting the summary
            // throws.
            hideSheet(true);
        }else if (view == mBtnSearchFlights){
            // The search only proceeds when the current SingleReturnWayFragment reports valid
            // input; the request passed to the detail list comes from FlightUtils.
            if (SingleReturnWayFragment.getInstance().isSearchValid()){
                ((FlightActivity)getActivity()).addFragment(new FlightDetailListFragment(FlightUtils.getFlightSearchRequest()), R.id.flight_containerBase, true);
            }
        }
    }

    /**
     * Hiding rather than dismissing keeps each dialog and its views alive for the next showSheet;
     * onDestroy dismisses them for good.
     */
    public final void hideSheet(boolean passengerSheet) {
        if (passengerSheet) {
            adultSheet.hide();
        } else {
            cabinSheet.hide();
        }
    }

    /**
     * A null or empty title leaves the previously stored sheetTitle in place.
     */
    public final void showSheet(boolean passengerSheet, String title) {
        if (passengerSheet) {
            adultSheet.show();
        } else {
            cabinSheet.show();
        }
        if (! TextUtils.isEmpty(title)) {
            sheetTitle = title;
        }
    }

    /**
     * Shared by every alert this fragment shows; it only closes the dialog and leaves the
     * passenger counts as they were.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * position indexes cabinList directly, which matches the rows because the adapter is built on
     * this same list in bindCabinList. All entries are unchecked, then only the chosen one is
     * checked and the new cabin name is posted.
     */
    @Override
    public final void onItemClick(int position) {
        FlightCabinListModel model = cabinList.get(position);

        for (FlightCabinListModel cabin : cabinList){
            cabin.setChecked(false);
            cabinName= model.getName();
            cabinCode= model.getCode();
        }
        model.setChecked(true);
        cabinAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FlightHomeFragment(returnTrip, traveller, cabinName));



    }

    /**
     * Writes the summary as count plus "Adult" with no space, e.g. 1 gives "1Adult". When no cabin
     * is chosen it reads index 0, so the list must hold at least one entry in that case. The event
     * is posted before the recycler is set up, so listeners get the default cabin even before the
     * sheet is shown.
     */
    public final void bindCabinList() {
        passengerSummary = adultCount + "Adult" ;
        traveller.setPassenger(passengerSummary);

        if(cabinName.equals("")) {
            cabinName = cabinList.get(0).getName();
            cabinList.get(0).setChecked(true);
        }

        EventBus.getDefault().post(new FlightHomeFragment(returnTrip, traveller, cabinName));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        cabinRecycler.setLayoutManager(layoutManager);

        cabinAdapter = new CabinListAdapter(activity, cabinList, this);
        // The adapter works on cabinList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        cabinRecycler.setHasFixedSize(true);
        cabinRecycler.setAdapter(cabinAdapter);
        cabinRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list makes the next instance fetch cabin types again, and also stops
        // a late response from filling a list that is no longer used.
        cabinList = null;
        instance = null;
        returnTrip=false;
        Utils.cachedList.clear();
        // Dismiss, not hide, releases each dialog window; the null checks cover a destroy before
        // onActivityCreated created the sheets.
        if (adultSheet != null) {
            adultSheet.dismiss();
            adultSheet = null;
        }
        if (cabinSheet != null) {
            cabinSheet.dismiss();
            cabinSheet = null;
        }

    }

    /**
     * Inflates the chosen layout into the dialog and returns its sheet root. Both sheets open
     * expanded and can't be hidden by dragging: each callback snaps back to expanded when a drag
     * starts. Only the passenger sheet is made non-cancelable, so it closes only through Cancel or
     * Done. sheetView is shared, so it ends up holding whichever layout was inflated last.
     */
    private ConstraintLayout setupSheetLayout(BottomSheetDialog sheet, boolean isPassenger) {

        if (!isPassenger) {
            sheetView = getLayoutInflater().inflate(R.layout.dialog_class_list, null);
            sheet.setContentView(sheetView);

              cabinSheetLayout  = sheetView.findViewById(R.id.class_bottom_sheet);
            cabinBehavior = BottomSheetBehavior.from(cabinSheetLayout);
            cabinBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            cabinBehavior.setHideable(false);

            cabinBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Skipping the collapsed state means this sheet has no half-open position
                        // to settle in.
                        cabinBehavior.setSkipCollapsed(true);
                        cabinBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            return cabinSheetLayout;
        } else {
            sheetView = getLayoutInflater().inflate(R.layout.dialog_passenger_list, null);
            sheet.setContentView(sheetView);
            sheet.setCancelable(false);
            passengerSheetLayout =   sheetView.findViewById(R.id.bottom_sheet);
            passengerBehavior = BottomSheetBehavior.from(passengerSheetLayout);
            passengerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            passengerBehavior.setHideable(false);

            passengerBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        passengerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            return passengerSheetLayout;

        }
    }

    /**
     * Inner, non-static class, so it reads and writes the fragment's fields and calls
     * bindCabinList directly. It also serves as the click listener of its own error alert, so
     * dismissing that alert finishes the activity.
     */
    class CabinListResponseListener implements DialogInterface.OnClickListener, RetrofitListener {
        @Override
        public final void onSuccess(Object response) {
            CommonJsonArrayModel<FlightCabinListModel> commonJsonArrayModel = (CommonJsonArrayModel<FlightCabinListModel>) response;
            // A null activity means the fragment is no longer attached, so the response is dropped
            // before any UI work.
            if (getActivity() == null)
                return;
            if (commonJsonArrayModel != null
                    && commonJsonArrayModel.isSuccess()
                    && commonJsonArrayModel.getData() != null) {

                // A null list means onDestroy has run or onResume has not yet created it; the data
                // is then discarded and nothing is bound.
                if (cabinList != null){
                    cabinList.clear();
                    cabinList.addAll(commonJsonArrayModel.getData());
                    bindCabinList();
                }
            } else {
                // An unsuccessful or empty-data response shows an alert whose button, handled in
                // onClick below, closes the activity.
                Utils.showAlertDialog(activity, getString(R.string.txt_something_went_wrong), this);
            }
        }

        @Override
        public final void onFailure(RetrofitException e) {
            if (getActivity() == null)
                return;
            // A transport failure shows the exception message briefly and closes the whole
            // activity, so the flight screen can't be used without cabin types.
            Utils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
            activity.finish();
        }

        @Override
        public final void onError(CommonJsonObjModel jsonObjModel) {
            if (getActivity() == null)
                return;
            // An error response closes the activity without any message.
            activity.finish();
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            activity.finish();
        }
    }

}
