/*
 * Drives BusActivity under Robolectric against the in-process server of LocalServerRule, whose
 * seed state supplies routes, buses, seat layouts, members, program configs and orders. Each test
 * opens the activity through search or from the home tile, waits with LocalServerRule.waitFor for
 * the asynchronous loads, then reads rendered rows, dialogs, toasts and server records. The
 * helpers share the activity field, so search or loadList must run before list, rows or click.
 * Some tests change api.server.state to force a failure. Others write the session through
 * SessionManager before opening the screens.
 */
package com.talletor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.bus.activity.BusActivity;
import com.talletor.bus.fragment.BusDetailListFragment;
import com.talletor.bus.fragment.BusFilterFragment;
import com.talletor.bus.fragment.BusPassengerDetailsFragment;
import com.talletor.bus.fragment.BusSearchFragment;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.payment.activity.PaymentActivity;
import com.talletor.payment.fragments.PaymentStatusDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bus results, sort, filter, seat chart and boarding/dropping points against the local server's seed buses. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {
    /**
     * JUnit creates a new test instance, and so a new rule, for each test method.
     */
    @Rule public LocalServerRule api = new LocalServerRule();

    /**
     * Set by search, or directly in the home-tile test, and read by every view helper; it is null
     * until one of those runs.
     */
    private BusActivity activity;

    /** BusActivity opened with a search from city 101 to the given city on "dd MMM yy", as a caller opens it. */
    private BusActivity search(String toCityId, String date) {
        // Only the to-city id changes between tests: 102 is the route with buses and 103 is the
        // route that returns none. The city names stay fixed.
        CommonBusDataModel search = new CommonBusDataModel();
        search.setFromCityId("101");
        search.setToCityId(toCityId);
        search.setFromCity("Pune (MH)");
        search.setToCity("Mumbai (MH)");
        search.setTravelDate(date);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusActivity.class).putExtra("common_bus_data", search);
        // setup() runs create, start and resume, so the search has started when this returns, but
        // its results arrive later; callers must wait for them.
        activity = Robolectric.buildActivity(BusActivity.class, intent).setup().get();
        return activity;
    }

    private ViewGroup list() {
        // Looked up on every call, and null while no list fragment is attached, which is why the
        // home-tile test checks list() != null before counting rows.
        return activity.findViewById(R.id.rec_bus_list);
    }

    /** The operator names of the rows shown. */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Reads only the child views that exist, so the names follow screen order after each sort
        // or filter.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(text(list().getChildAt(i), R.id.txt_bus_name));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, such as fragment transactions or a
        // re-sort, so the next assertion sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadList(String toCityId) {
        // The date is "dd MMM yy", the same form search() documents.
        search(toCityId, "05 Mar 30");
        // Returns once the first row appears.
        LocalServerRule.waitFor(() -> list().getChildCount() > 0);
    }

    private static void signIn() {
        ApplicationDataModel session = new ApplicationDataModel();
        // Without a signed-in session, Continue on the seat chart opens sign-in; see
        // continueSignedOutOpensSignIn.
        session.setLogedin(true);
        // Points shown are the rupee price divided by this rate, so 525 becomes 525 / 0.25 = 2,100
        // Pts.
        session.setRedemptionPointRate(0.25);
        SessionManager.getInstance().saveApplicationData(session);
    }

    /** Opens the seat chart of the first row (Sahyadri Travels, two decks). */
    private View openSeats() {
        loadList("102");
        list().getChildAt(0).performClick();
        // A visible Continue button marks that the seat chart has loaded.
        LocalServerRule.waitFor(() -> activity.findViewById(R.id.btnContinue) != null && activity.findViewById(R.id.btnContinue).getVisibility() == View.VISIBLE);
        return activity.findViewById(R.id.rec_seat_type);
    }

    /** The seat cell of a row; column 1 is the aisle. */
    private static TextView seat(View seats, int row, int column) {
        // Each child of the chart is one seat row; the cells sit inside that row's ll_seat_row.
        ViewGroup cells = ((ViewGroup) seats).getChildAt(row).findViewById(R.id.ll_seat_row);
        return cells.getChildAt(column).findViewById(R.id.txt_seat);
    }

    /** Picks the point at index in the open points dialog and presses Done (index -1 picks none). */
    private static void choosePoint(int index) {
        // The latest dialog is the one Continue opened: the first call answers the boarding point
        // and a second call answers the dropping point that follows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup points = dialog.findViewById(R.id.rg_points);
        // With -1 nothing is picked, so Done is pressed with no point chosen.
        if (index >= 0)
            points.getChildAt(index).performClick();
        dialog.findViewById(R.id.btn_points_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchListsRouteBusesByFareThenLaterDepartureAndDateTabSearchesAgain() {
        signIn();
        loadList("102");
        View screen = activity.getWindow().getDecorView();
        // The three date tabs start at the searched day and step one day at a time.
        assertEquals("Tue 05, Mar|Wed 06, Mar|Thu 07, Mar", text(screen, R.id.date1) + "|" + text(screen, R.id.date2) + "|" + text(screen, R.id.date3));
        // 500 first; the two 350 fares keep the later departure (18:00) ahead of 07:15.
        assertEquals(Arrays.asList("Sahyadri Travels", "Deccan Queen Bus", "Konkan Lines"), rows());
        View row = list().getChildAt(0);
        assertEquals("Swargate 10:30 PM 5h 30m Dadar 04:00 AM", text(row, R.id.txt_departureCity) + " " + text(row, R.id.txt_departure_time) + " "
                + text(row, R.id.txt_total_duration) + " " + text(row, R.id.txt_arrivalCity) + " " + text(row, R.id.txt_arrival_time));
        // The feature text keeps the separators the app joins with, including the double spaces.
        assertEquals("A/C, 2+1 Sleeper,  Volvo,  Multi-axle", text(row, R.id.txt_bus_feature));
        // 525 is the fare of 500 plus 25 tax, and 2,100 Pts is 525 / 0.25 at the rate signIn set.
        assertEquals("₹ 525 2,100 Pts", text(row, R.id.txt_bus_price) + " " + text(row, R.id.txt_bus_point));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtFilter).getVisibility());

        // A date tab runs a new search for that day. The wait compares the whole list because the
        // old rows stay on screen until the new response replaces them.
        click(R.id.date2);
        LocalServerRule.waitFor(() -> rows().equals(Arrays.asList("Western Express")));
        assertEquals(Arrays.asList("Western Express"), rows());
    }

    @Test
    public void sortLabelsSortAscendingThenDescendingOnASecondTap() {
        loadList("102");
        // Earliest departure first: 07:15, then 18:00, then 22:30.
        click(R.id.filter_earliest);
        assertEquals(Arrays.asList("Konkan Lines", "Deccan Queen Bus", "Sahyadri Travels"), rows());
        // A second tap on the same label reverses the order.
        click(R.id.filter_earliest);
        assertEquals(Arrays.asList("Sahyadri Travels", "Deccan Queen Bus", "Konkan Lines"), rows());
        // Fastest sorts by total duration.
        click(R.id.filter_fastest);
        assertEquals(Arrays.asList("Konkan Lines", "Deccan Queen Bus", "Sahyadri Travels"), rows());
        click(R.id.filter_price);
        // Only the 500 fare is pinned: ascending puts it last. The two 350 fares tie, so their
        // order is not asserted.
        assertEquals("Sahyadri Travels", rows().get(2));
        click(R.id.filter_price);
        // The second price tap sorts descending, so the 500 fare comes first.
        assertEquals("Sahyadri Travels", rows().get(0));
    }

    @Test
    public void filterNarrowsTheListSortsKeepItAndANewDateDropsIt() {
        loadList("102");
        click(R.id.txtFilter);
        // The filter screen replaces the list in bus_containerBase.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) instanceof BusFilterFragment);
        click(R.id.chk_filter_ac);
        click(R.id.btn_filter_apply);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) instanceof BusDetailListFragment);
        // Of the three seed buses on this route, only the first row's bus is A/C.
        assertEquals(Arrays.asList("Sahyadri Travels"), rows());
        // Sorting works on the filtered list and does not bring back the hidden rows.
        click(R.id.filter_price);
        assertEquals(Arrays.asList("Sahyadri Travels"), rows());
        // Applied again (the A/C choice is kept), the list is the filter's own until the next load.
        click(R.id.txtFilter);
        click(R.id.btn_filter_apply);
        assertEquals(Arrays.asList("Sahyadri Travels"), rows());

        // A new date loads fresh results, and the filter is not applied to them.
        click(R.id.date2);
        LocalServerRule.waitFor(() -> rows().equals(Arrays.asList("Western Express")));
        assertEquals(Arrays.asList("Western Express"), rows());
    }

    @Test
    public void emptyRouteShowsTheNoBusesAlertWhichClosesTheResults() {
        // Route 103 has no buses in the seed, so the search ends in the alert instead of a list.
        search("103", "05 Mar 30");
        LocalServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_buses_found), shadowOf(alert).getMessage().toString());
        // OK on the no-buses alert finishes BusActivity, since there is no list to return to.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheOnlyListClosesBusActivity() {
        loadList("102");
        // Opened straight into the results, the list is the only fragment, so back finishes the
        // activity. Compare the home-tile test, where the search form sits beneath the list.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void busTileOpensTheSearchFormWhichChecksTheCitiesAndListsTheRoute() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tiles = home.findViewById(R.id.rvRedemption);
        // The bus tile is the fifth tile, at index 4.
        assertEquals("Bus", text(tiles.getChildAt(4), R.id.tvRedemptionTitle));
        tiles.getChildAt(4).performClick();
        // The tile's intent carries no search, so BusActivity opens on the search form.
        activity = Robolectric.buildActivity(BusActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View form = activity.getWindow().getDecorView();
        // The city adapter is filled asynchronously; the seed holds three cities.
        LocalServerRule.waitFor(() -> ((AutoCompleteTextView) activity.findViewById(R.id.etFromCity)).getAdapter() != null);
        assertEquals(3, ((AutoCompleteTextView) activity.findViewById(R.id.etFromCity)).getAdapter().getCount());

        type(form, R.id.etFromCity, "Pune (MH)");
        // "Mumbai" matches no listed city, so the form treats it as blank and sets blank_city_msg.
        type(form, R.id.etToCity, "Mumbai");
        type(form, R.id.etTravelDate, "2030-03-05");
        click(R.id.btnSearchBuses);
        assertEquals(activity.getString(R.string.blank_city_msg), ((TextView) activity.findViewById(R.id.etToCity)).getError().toString());
        // The same city in lower case still counts as the origin, so cities are compared without
        // regard to case.
        type(form, R.id.etToCity, "pune (mh)");
        click(R.id.btnSearchBuses);
        assertEquals(activity.getString(R.string.error_same_origin_destination), ((TextView) activity.findViewById(R.id.etToCity)).getError().toString());

        type(form, R.id.etToCity, "Mumbai (MH)");
        // A day that does not exist in that month fails date validation.
        type(form, R.id.etTravelDate, "2030-02-30");
        click(R.id.btnSearchBuses);
        assertEquals(activity.getString(R.string.error_enter_departure_date), ((TextView) activity.findViewById(R.id.etTravelDate)).getError().toString());
        // The form takes dates as yyyy-MM-dd, unlike the "dd MMM yy" extra that search() sends.
        type(form, R.id.etTravelDate, "2030-03-05");
        click(R.id.btnSearchBuses);
        LocalServerRule.waitFor(() -> list() != null && list().getChildCount() > 0);
        assertEquals(Arrays.asList("Sahyadri Travels", "Deccan Queen Bus", "Konkan Lines"), rows());
        assertEquals("Tue 05, Mar", text(form, R.id.date1));
        // Back leaves the list for the form, which stays open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) instanceof BusSearchFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchFailureShowsRetryWhichSearchesAgain() {
        // Removing the Buses collection makes the server fail the search. The removed array is
        // kept so it can be put back.
        JsonArray buses = api.server.state.remove("Buses").getAsJsonArray();
        search("102", "05 Mar 30");
        LocalServerRule.waitFor(() -> activity.findViewById(R.id.empty_list_view).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_text), text(activity.getWindow().getDecorView(), R.id.tvErrorMsg));
        // Restored before Retry, so the second request succeeds with all three rows.
        api.server.state.add("Buses", buses);
        click(R.id.btnRetry);
        LocalServerRule.waitFor(() -> list().getChildCount() == 3);
        assertEquals(3, list().getChildCount());
    }

    @Test
    public void seatChartGroupsSeatsByRowAndShowsTheShownDecksCount() {
        View seats = openSeats();
        TextView available = activity.findViewById(R.id.txt_bus_seats);
        // The count is for the deck shown; the lower deck has three free seats.
        assertEquals("3 Seat(s) Available | 10:30 PM", available.getText().toString());
        assertEquals(2, ((ViewGroup) seats).getChildCount());
        // The chart lists seats out of row order and mixes the decks.
        assertEquals("L1 L2 L3 L4", seat(seats, 0, 0).getText() + " " + seat(seats, 0, 2).getText() + " " + seat(seats, 1, 0).getText() + " " + seat(seats, 1, 2).getText());
        // Column 1 is the aisle cell, which takes up space but is not shown.
        assertEquals(View.INVISIBLE, seat(seats, 0, 1).getVisibility());
        // A sleeper (Height 2) is twice as tall as a one-seat cell such as the aisle's.
        assertEquals(2 * seat(seats, 0, 1).getLayoutParams().height, seat(seats, 0, 0).getLayoutParams().height);

        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // Tab 1 is the upper deck; the count and the cells switch to it, and tab 0 switches back.
        tabs.getChildAt(1).performClick();
        assertEquals("1 Seat(s) Available | 10:30 PM", available.getText().toString());
        assertEquals("U1", seat(seats, 0, 0).getText().toString());
        tabs.getChildAt(0).performClick();
        assertEquals("3 Seat(s) Available | 10:30 PM", available.getText().toString());
    }

    @Test
    public void continueSignedOutOpensSignIn() {
        View seats = openSeats();
        // Selecting a seat without a signed-in session makes Continue open sign-in instead of the
        // points dialog.
        seat(seats, 0, 0).performClick();
        click(R.id.btnContinue);
        assertEquals(MemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void continueWithNoSeatShowsTheError() {
        signIn();
        View seats = openSeats();
        // Column 2 of row 0 is the booked L2, and clicking it selects nothing.
        seat(seats, 0, 2).performClick(); // booked
        seat(seats, 0, 0).performClick();
        // A second click on a selected seat deselects it, leaving no seat for Continue.
        seat(seats, 0, 0).performClick(); // deselected again
        click(R.id.btnContinue);
        assertEquals(activity.getString(R.string.error_pls_select_seat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boardingThenDroppingPointLeadToPassengerDetails() {
        signIn();
        View seats = openSeats();
        seat(seats, 0, 0).performClick();
        ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // The lower-deck choice is kept across the tab change, so both decks' seats are booked
        // together: L1,U1.
        seat(seats, 0, 0).performClick();
        click(R.id.btnContinue);
        // Done with no boarding point shows the toast, and the flow stops before the
        // dropping-point dialog.
        choosePoint(-1);
        assertEquals(activity.getString(R.string.txt_error_select_boarding_point), ShadowToast.getTextOfLatestToast());

        // Continue again reopens the boarding dialog; the two choosePoint calls answer boarding,
        // then dropping.
        click(R.id.btnContinue);
        choosePoint(1);
        choosePoint(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) instanceof BusPassengerDetailsFragment);
        View details = activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase).getView();
        // The points are 998 / 0.25 = 3,992.
        assertEquals("Seats: L1,U1 (2)", text(details, R.id.txt_bus_seats));
        assertEquals("Boarding point: Wakad", text(details, R.id.txt_boarding_point));
        assertEquals("Dropping point: Borivali", text(details, R.id.txt_dropping_point));
        // Each seat at its own fare and tax: L1 500 + 25, U1 450.50 + 22.50.
        assertEquals("₹ 998 3,992 Pts", text(details, R.id.txt_bus_price) + " " + text(details, R.id.txt_bus_point));
    }

    @Test
    public void passengerDetailsNeedEveryNameThenPointsPaymentBooksTheSeats() {
        // The server member's token and the token saved on the device are the same value, so the
        // authenticated payment call is accepted.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Token", "t100001");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("t100001");
        // The session's email and mobile prefill the passenger form, as asserted below.
        SessionManager.getInstance().saveApplicationData(new Gson().fromJson("{'UniqueCustomerId':'M100001',"
                + "'FirstName':'Asha','EmailId':'asha.rao@mail.example','MobileNumber':'9876543210','Logedin':true}", ApplicationDataModel.class));
        // Loads the program module configs from the server seed into ProgramConfiguration, which
        // the home screen otherwise fills on launch.
        ProgramConfiguration.getInstance().setProgramModuleConfigs(new Gson().fromJson(api.server.list("ProgramModuleConfigs"),
                new TypeToken<ArrayList<ProgramConfiguration.ProgramModuleConfigs>>() {
                }.getType()));
        View seats = openSeats();
        seat(seats, 0, 0).performClick();
        ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        seat(seats, 0, 0).performClick();
        click(R.id.btnContinue);
        choosePoint(0);
        choosePoint(0);
        View details = activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase).getView();
        assertEquals("asha.rao@mail.example 9876543210", text(details, R.id.et_passenger_email) + " " + text(details, R.id.et_passenger_mobile));
        ViewGroup passengers = details.findViewById(R.id.ll_passengers);
        // One passenger block per selected seat, in selection order.
        assertEquals("Seat L1|Seat U1", text(passengers.getChildAt(0), R.id.txt_passenger_seat) + "|" + text(passengers.getChildAt(1), R.id.txt_passenger_seat));
        type(passengers.getChildAt(0), R.id.et_passenger_name, "Asha Rao");
        type(passengers.getChildAt(0), R.id.et_passenger_age, "34");
        type(passengers.getChildAt(1), R.id.et_passenger_age, "36");
        // The second name is blank, so the form marks it and starts no payment.
        click(R.id.btn_passenger_continue);
        assertEquals(activity.getString(R.string.blank_name_msg), ((TextView) passengers.getChildAt(1).findViewById(R.id.et_passenger_name)).getError().toString());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        type(passengers.getChildAt(1), R.id.et_passenger_name, "Ravi Rao");
        click(R.id.btn_passenger_continue);
        LocalServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        LocalServerRule.waitFor(() -> ((TextView) pay.findViewById(R.id.textTotalPayableAmount)).getText().length() > 0);
        // Payment shows the same 998 total as the passenger screen.
        assertEquals("Rs 998.0", ((TextView) pay.findViewById(R.id.textTotalPayableAmount)).getText().toString());
        pay.findViewById(R.id.buttonPayNow).performClick();
        LocalServerRule.waitFor(() -> status(pay) != null);
        assertEquals("Your bus booking is\ndone successfully", text(status(pay).getView(), R.id.textPrimary));
        // The newest order is the last one in the list.
        JsonObject order = api.server.list("Orders").get(api.server.list("Orders").size() - 1).getAsJsonObject();
        // The description joins the operator, the travel date and time, the seats, and each
        // passenger with their age.
        assertEquals("Sahyadri Travels, 2030-03-05  10:30 PM, seats L1,U1: Asha Rao (34), Ravi Rao (36)", order.get("Description").getAsString());
        assertEquals(998.0, order.get("Amount").getAsDouble(), 0.001);
        // 998 rupees at 0.25 per point costs 3,992 points, so the member's 5000 drops to 1,008.
        assertEquals(5000 - 998 / 0.25, api.server.list("Members").get(0).getAsJsonObject().get("Point").getAsDouble(), 0.001);

        // A new search builds a new activity from the server. L1 now counts as booked, so three
        // free seats become two.
        seats = openSeats();
        assertEquals("2 Seat(s) Available | 10:30 PM", ((TextView) activity.findViewById(R.id.txt_bus_seats)).getText().toString());
        assertEquals(activity.getColor(R.color.seat_booked), ((ColorDrawable) seat(seats, 0, 0).getBackground()).getColor());
    }

    /**
     * The dialog fragment is not in a container, so it is found by scanning all fragments. It is
     * null until the payment result shows it, which the waitFor above relies on.
     */
    private static PaymentStatusDialogFragment status(PaymentActivity pay) {
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentStatusDialogFragment)
                return (PaymentStatusDialogFragment) f;
        }
        return null;
    }

    private static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    @Test
    public void chartFailureAlertLeadsBackToTheList() {
        // An empty SeatLayouts array replaces the seeded layouts, so no bus has a chart and the
        // seat load fails.
        api.server.state.add("SeatLayouts", new JsonArray());
        loadList("102");
        list().getChildAt(0).performClick();
        LocalServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No seat chart for this bus", shadowOf(alert).getMessage().toString());
        // OK on the chart alert returns to the unchanged list instead of closing the activity.
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.bus_containerBase) instanceof BusDetailListFragment);
        assertEquals(3, list().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtFilter).getVisibility());
    }
}
