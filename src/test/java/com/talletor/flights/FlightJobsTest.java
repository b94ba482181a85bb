/*
 * Exercises the flight booking screen against a local API server: the search form with its
 * traveller and cabin sheets, the results list, the itinerary and payment with points. Tests open
 * the activity through a controller kept in a field so @After can tear it down, then reach the
 * form through SingleReturnWayFragment's shared instance and the current page through the flight
 * container. Taps go through tap, which drains the main looper so click handlers, dialogs and
 * fragment transactions finish before the next assertion. Network-bound steps wait with waitFor on
 * a visible outcome such as a loaded cabin name, a filled list, an enabled button or an alert.
 * Alerts are read and dismissed by alert, so each one is consumed before the next check.
 */
package com.talletor.flights;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.flights.fragment.FlightDetailListFragment;
import com.talletor.flights.fragment.FlightHomeFragment;
import com.talletor.flights.fragment.FlightItineraryFragment;
import com.talletor.flights.fragment.SingleReturnWayFragment;
import com.talletor.member.SessionManager;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.payment.activity.PaymentActivity;
import com.talletor.payment.fragments.OtpBottomSheetDialogFragment;
import com.talletor.payment.fragments.PaymentStatusDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Flights (issues 12, 19): the search form, its travellers and cabin sheets, the results, the itinerary and its
 * payment. The seed flies Mumbai - Delhi on 2030-05-01 in Economy with AI 101 (Rs 1000 a traveller) and 6E 203
 * (Rs 600, one stop), and back on 2030-05-08 with AI 102 (Rs 1020).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {
    /**
     * A fresh local server per test; tests may edit its lists before opening the activity.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /**
     * Kept so a test can pause and resume the activity, and so close can tear it down.
     */
    private ActivityController<FlightActivity> controller;
    private FlightActivity activity;

    @After
    public void close() {
        // Null when a test never opened the activity; otherwise drives it through pause, stop and
        // destroy so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(FlightActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the form and waits for the server's first cabin to become its default. */
    private void openLoaded() {
        // The server's first cabin type becomes the form's default once the cabin list arrives, so
        // waiting on that text marks the form as loaded.
        open();
        String first = api.server.list("CabinTypes").get(0).getAsJsonObject().get("Name").getAsString();
        LocalServerRule.waitFor(() -> first.equals(text(form(), R.id.txtCabinClass)));
        assertEquals(first, text(form(), R.id.txtCabinClass));
    }

    private static View form() {
        // The form is reached through the fragment's shared instance rather than the activity's
        // fragment manager.
        return SingleReturnWayFragment.getInstance().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Every tap overload ends here, so each tap drains the main looper.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    private static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /**
     * Writes straight into the form's field; validation runs only when search is tapped.
     */
    private static void type(int id, String value) {
        ((EditText) form().findViewById(id)).setText(value);
    }

    private void selectTab(int position) {
        tap(((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(position));
    }

    private Dialog sheet(int row) {
        tap(form(), row);
        // The sheet the tap opened is the latest dialog; the assertion fails if the tap opened
        // none.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** The message of the alert on screen, closed with its OK button; null when none is showing. */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed alert stays the latest, so isShowing separates a new alert from one already
        // read.
        if (dialog == null || !dialog.isShowing()) return null;
        String message = shadowOf(dialog).getMessage().toString();
        // Pressing OK closes the alert, so a later call sees it as not showing and returns null.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private static <T extends Fragment> T found(Activity a, Class<T> c) {
        T found = null;
        // Keeps the last match in the manager's list, so with several fragments of type c the
        // later one wins; null when none is attached.
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) found = c.cast(f);
        }
        return found;
    }

    private Fragment shown() {
        // The page currently in the flight container: the form, the results or the itinerary.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flight_containerBase);
    }

    /** Saves token and session as SignInFragment does; the server keeps the token on the member as /V2/Login does. */
    private void signIn() {
        // The token on the first member lets requests with t100001 resolve to it; the session's
        // RedemptionPointRate 0.25 matches the points asserted later, where Rs 600 at 0.25 is
        // 2,400 points.
        member().addProperty("Token", "t100001");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("t100001");
        SessionManager.getInstance().saveApplicationData(new Gson().fromJson("{'UniqueCustomerId':'M100001','FirstName':'Asha',"
                + "'EmailId':'asha.rao@mail.example','MobileNumber':'9876543210','Logedin':true,'RedemptionPointRate':0.25}",
                ApplicationDataModel.class));
    }

    private JsonObject member() {
        return api.server.list("Members").get(0).getAsJsonObject();
    }

    /** Types a one-way search on the loaded form and waits for the results (or the alert that there are none). */
    private RecyclerView search(String from, String to, String date) {
        type(R.id.etFrom, from);
        type(R.id.etTo, to);
        type(R.id.etDepartureDate, date);
        // The search button lives on the activity, not inside the form fragment.
        tap(activity.findViewById(R.id.btnSearchFlights));
        // The results replace the form on a valid search, so the list is taken from the
        // container's current page.
        RecyclerView list = shown().getView().findViewById(R.id.recFlights);
        // Ends on either outcome: rows arrived or the no-flights alert showed.
        waitFor(() -> list.getChildCount() > 0 || ShadowAlertDialog.getLatestAlertDialog() != null);
        return list;
    }

    /** Opens the itinerary of the given rows and waits for its fare. */
    private View itinerary(RecyclerView list, int... rows) {
        // Each tap picks a leg: one row for a one-way trip, or an outbound row then a return row.
        for (int row : rows) tap(list.getChildAt(row));
        assertTrue(shown() instanceof FlightItineraryFragment);
        View itinerary = shown().getView();
        // Proceed stays disabled until the fare has loaded, so its enabled state marks the
        // itinerary as ready.
        waitFor(() -> itinerary.findViewById(R.id.btnProceedPayment).isEnabled());
        return itinerary;
    }

    private static EditText travellerName(View itinerary, int row) {
        // One row per traveller, in order, each with its own name field.
        return ((RecyclerView) itinerary.findViewById(R.id.rec_traveller)).getChildAt(row).findViewById(R.id.etTravellerName);
    }

    @Test
    public void opensTheFormWithItsToolbarAndTabs() {
        open();
        View toolbar = activity.findViewById(R.id.mToolbar);
        assertEquals(str(R.string.toolbar_flight), text(toolbar, R.id.txtToolbarTitle));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(str(R.string.tab_single_way), tabs.getTabAt(0).getText().toString());
        assertEquals(str(R.string.tab_return), tabs.getTabAt(1).getText().toString());
        // The return date field is hidden on the one-way tab and shown on the return tab.
        assertEquals(View.GONE, form().findViewById(R.id.etReturnDate).getVisibility());

        selectTab(1);
        assertEquals(View.VISIBLE, form().findViewById(R.id.etReturnDate).getVisibility());

        tap(toolbar, R.id.ivToolbarBack);
        // The toolbar back arrow finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void travellersDoneShowsTheSummaryOnTheForm() {
        openLoaded();
        Dialog sheet = sheet(R.id.txtTravellers);
        // Starting from one adult, this adds one adult, one child and one infant.
        tap(sheet, R.id.imageAdd);
        tap(sheet, R.id.imageAddChild);
        tap(sheet, R.id.imageAddInfant);
        tap(sheet, R.id.txtDone);
        assertFalse(sheet.isShowing());
        // Done closes the sheet and writes the counts as adults, children and infants: 2A 1C 1I.
        assertEquals("2A 1C 1I", text(form(), R.id.txtTravellers));
    }

    @Test
    public void cabinListComesFromTheServerAndTheChoiceIsShown() {
        // Read before opening so the row count can be compared with the server's list.
        JsonArray cabins = api.server.list("CabinTypes");
        openLoaded();
        RecyclerView list = sheet(R.id.txtCabinClass).findViewById(R.id.recCabin);
        assertEquals(cabins.size(), list.getAdapter().getItemCount());
        String last = cabins.get(cabins.size() - 1).getAsJsonObject().get("Name").getAsString();
        // The last row is picked so the choice differs from the default first cabin.
        View row = list.getChildAt(cabins.size() - 1);
        assertEquals(last, text(row, R.id.txtCabinName));

        tap(row);
        assertEquals(last, text(form(), R.id.txtCabinClass));
        // Only the chosen row shows its check mark; the old default's mark is INVISIBLE rather
        // than GONE.
        assertEquals(View.VISIBLE, list.getChildAt(cabins.size() - 1).findViewById(R.id.ivCabinCheck).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ivCabinCheck).getVisibility());
    }

    @Test
    public void validReturnSearchOpensTheResultsWithThatSearch() {
        openLoaded();
        selectTab(1);
        type(R.id.etFrom, "Mumbai");
        type(R.id.etTo, "Delhi");
        type(R.id.etDepartureDate, "2030-05-01");
        type(R.id.etReturnDate, "2030-05-08");
        tap(activity.findViewById(R.id.btnSearchFlights));

        // A valid search replaces the form with the results and records a round-trip request.
        assertTrue(shown() instanceof FlightDetailListFragment);
        assertTrue(FlightUtils.getFlightSearchRequest().isRoundTrip());
        View results = shown().getView();
        assertEquals("Mumbai - Delhi", text(results, R.id.txtSearchRoute));
        assertEquals("2030-05-01 - 2030-05-08", text(results, R.id.txtSearchDates));
        assertEquals("Economy", text(results, R.id.txtSearchCabin));
        assertEquals(str(R.string.toolbar_flight_results), text(activity.findViewById(R.id.mToolbar), R.id.txtToolbarTitle));

        RecyclerView list = results.findViewById(R.id.recFlights);
        waitFor(() -> list.getChildCount() > 0);
        // On a round trip, tapping an outbound row, here the second flight, switches the results
        // to the return leg, which has one flight.
        tap(list.getChildAt(1));
        assertEquals("Delhi - Mumbai", text(results, R.id.txtSearchRoute));
        assertEquals(1, list.getChildCount());
        View itinerary = itinerary(list, 0);
        RecyclerView flights = itinerary.findViewById(R.id.rec_review);
        assertEquals("IndiGo 6E 203 (Mumbai - Delhi)", text(flights.getChildAt(0), R.id.txtAirline));
        assertEquals("Air India AI 102 (Delhi - Mumbai)", text(flights.getChildAt(1), R.id.txtAirline));
        // The total is both legs for one traveller: 600 + 1020 = 1620.
        assertEquals("Rs 1620", text(itinerary, R.id.txt_value_total_fare));
    }

    @Test
    public void oneWaySearchListsOnlyTheMatchingFlightsAndNoneShowsTheMessage() {
        signIn();
        openLoaded();
        RecyclerView list = search("Mumbai", "Delhi", "2030-05-01");
        // Only the two flights on that route and date are listed.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("IndiGo 6E 203 (Mumbai - Delhi)", text(row, R.id.txtAirline));
        assertEquals("13:30 - 16:45", text(row, R.id.txtFlightTimes));
        assertEquals("3h 15m", text(row, R.id.txtFlightDuration));
        // One stop here; the non-stop flight shows the non-stop text instead of a count.
        assertEquals("1 " + str(R.string.flight_stops), text(row, R.id.txtFlightStops));
        assertEquals("Rs 600", text(row, R.id.txtFlightFare));
        // Points are the fare divided by the session's point rate: 600 / 0.25 = 2400, shown with a
        // thousands separator.
        assertEquals("2,400 " + str(R.string.pts), text(row, R.id.txtFlightPoints));
        assertEquals("Air India AI 101 (Mumbai - Delhi)", text(list.getChildAt(0), R.id.txtAirline));
        assertEquals(str(R.string.flight_non_stop), text(list.getChildAt(0), R.id.txtFlightStops));

        // Back returns to the form so a second search can run.
        activity.onBackPressed();
        // A date with no flights brings up the no-flights alert and the form stays shown.
        search("Mumbai", "Delhi", "2030-05-03");
        assertEquals(str(R.string.no_flights_found), alert());
        assertTrue(shown() instanceof FlightHomeFragment);
    }

    @Test
    public void chosenFlightWithTravellersIsPaidWithPointsToTheSuccessMessage() {
        signIn();
        openLoaded();
        Dialog sheet = sheet(R.id.txtTravellers);
        // Two adults now, so the itinerary lists two traveller rows.
        tap(sheet, R.id.imageAdd);
        tap(sheet, R.id.txtDone);
        View itinerary = itinerary(search("Mumbai", "Delhi", "2030-05-01"), 1);
        assertEquals("Adult 2", text(((RecyclerView) itinerary.findViewById(R.id.rec_traveller)).getChildAt(1), R.id.txtTravellerType));
        // For two adults on the Rs 600 flight, base 900 plus taxes 200 plus other charges 100 make
        // the Rs 1200 total.
        assertEquals("Rs 900", text(itinerary, R.id.txt_value_base_fare));
        assertEquals("Rs 200", text(itinerary, R.id.txt_value_taxes));
        assertEquals("Rs 100", text(itinerary, R.id.txt_value_other_charges));
        assertEquals("Rs 1200", text(itinerary, R.id.txt_value_total_fare));
        travellerName(itinerary, 0).setText("Asha Rao");
        travellerName(itinerary, 1).setText("Ravi Rao");
        // The terms must be ticked and every name filled before proceed is accepted.
        tap(itinerary, R.id.check_terms_cond);
        tap(itinerary, R.id.btnProceedPayment);

        // The payment screen is started from a network reply, so the wait is for the started
        // intent rather than following the tap directly.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Builds the payment activity from that intent so it receives the booking.
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits until the screen has Pay now in place and the card section hidden before tapping.
        waitFor(() -> pay.findViewById(R.id.buttonPayNow) != null && pay.findViewById(R.id.clPayByCardView).getVisibility() == View.GONE);
        tap(pay.findViewById(R.id.buttonPayNow));
        waitFor(() -> found(pay, OtpBottomSheetDialogFragment.class) != null);
        View otp = found(pay, OtpBottomSheetDialogFragment.class).getView();
        ((EditText) otp.findViewById(R.id.etOtp)).setText(api.server.list("PaymentOtps").get(0).getAsJsonObject().get("Otp").getAsString());
        tap(otp, R.id.buttonSubmit);
        waitFor(() -> found(pay, PaymentStatusDialogFragment.class) != null);
        // The status dialog's secondary text confirms the booking.
        assertTrue(text(found(pay, PaymentStatusDialogFragment.class).getView(), R.id.textSecondary).startsWith("Your flight booking was successful"));

        // The last order in the server list is the one this payment created.
        JsonObject order = api.server.list("Orders").get(api.server.list("Orders").size() - 1).getAsJsonObject();
        assertEquals(1200, order.get("Amount").getAsDouble(), 0);
        // The description joins flight number, route and the traveller names in row order.
        assertEquals("6E 203 Mumbai - Delhi, Asha Rao, Ravi Rao", order.get("Description").getAsString());
        assertEquals("Successful", order.get("Status").getAsString());
        // The member loses 1200 / 0.25 = 4800 points, so 5000 falls to 200.
        assertEquals(5000 - 1200 / 0.25, member().get("Point").getAsDouble(), 0.001);
    }

    @Test
    public void proceedingWithTheTermsUntickedOrANameEmptyIsRefused() {
        signIn();
        openLoaded();
        View itinerary = itinerary(search("Mumbai", "Delhi", "2030-05-01"), 0);
        travellerName(itinerary, 0).setText("Asha Rao");
        tap(itinerary, R.id.btnProceedPayment);
        // With a name filled but the box unticked, the terms error comes up.
        assertEquals(str(R.string.error_itinerary_terms), alert());

        // A name of only a space counts as empty, so after ticking the terms the name error shows.
        travellerName(itinerary, 0).setText(" ");
        tap(itinerary, R.id.check_terms_cond);
        tap(itinerary, R.id.btnProceedPayment);
        assertEquals(str(R.string.error_traveller_name), alert());
        // Neither refusal starts the payment screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void travellerLimitsAreRefusedWithTheirMessages() {
        openLoaded();
        Dialog sheet = sheet(R.id.txtTravellers);
        // Adults cannot drop below one; the count stays 1.
        tap(sheet, R.id.imageRemove);
        assertEquals(str(R.string.error_adult_minimum_limit), alert());
        assertEquals("1", text(sheet, R.id.txtValue));

        // One infant per adult is allowed; a second infant with one adult is refused.
        tap(sheet, R.id.imageAddInfant);
        assertNull(alert());
        tap(sheet, R.id.imageAddInfant);
        assertEquals(str(R.string.error_infant_count_exceed), alert());
        assertEquals("1", text(sheet, R.id.txtValueInfant));

        tap(sheet, R.id.imageAdd);
        tap(sheet, R.id.imageAddInfant);
        // With two adults and two infants, removing an adult would leave more infants than adults,
        // so it is refused and adults stay 2.
        tap(sheet, R.id.imageRemove);
        assertEquals(str(R.string.error_adult_infant_count), alert());
        assertEquals("2", text(sheet, R.id.txtValue));

        // Seven children with two adults make nine; that passes with no alert.
        for (int i = 0; i < 7; i++) tap(sheet, R.id.imageAddChild);
        assertNull(alert());
        // A tenth seat, child or adult, is refused with the maximum-travellers message; the two
        // infants do not count toward those nine.
        tap(sheet, R.id.imageAddChild);
        assertEquals(str(R.string.error_maximum_flight_passanger_count), alert());
        tap(sheet, R.id.imageAdd);
        assertEquals(str(R.string.error_maximum_flight_passanger_count), alert());

        tap(sheet, R.id.txtDone);
        // Refused taps leave the counts as they were: 2 adults, 7 children, 2 infants.
        assertEquals("2A 7C 2I", text(form(), R.id.txtTravellers));
    }

    @Test
    public void incompleteSearchStaysOnTheFormWithItsError() {
        openLoaded();
        // On an empty form the origin error is set on the origin field.
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_enter_origin), ((EditText) form().findViewById(R.id.etFrom)).getError().toString());

        type(R.id.etFrom, "Mumbai");
        // Origin and destination are compared ignoring case, so Mumbai and mumbai count as the
        // same place.
        type(R.id.etTo, "mumbai");
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_same_origin_destination), ((EditText) form().findViewById(R.id.etTo)).getError().toString());

        selectTab(1);
        type(R.id.etFrom, "Mumbai");
        type(R.id.etTo, "Delhi");
        type(R.id.etDepartureDate, "2030-05-08");
        // A return date before the departure gets the return date error.
        type(R.id.etReturnDate, "2030-05-01");
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_enter_return_date), ((EditText) form().findViewById(R.id.etReturnDate)).getError().toString());
        // Every failed check keeps the form in the container.
        assertTrue(shown() instanceof FlightHomeFragment);
    }

    @Test
    public void failedCabinLoadShowsTheAlertAndItsOkCloses() {
        // An empty cabin list from the server counts as a failed load.
        api.server.state.add("CabinTypes", new JsonArray());
        open();
        LocalServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The activity stays open while the alert shows; only pressing OK finishes it.
        assertFalse(activity.isFinishing());
        assertEquals(str(R.string.txt_something_went_wrong), alert());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cabinChoiceStillWorksAfterPauseAndResume() {
        openLoaded();
        // Pausing and resuming must not break the sheet's click handling; the second cabin is
        // picked afterwards.
        controller.pause().resume();
        RecyclerView list = sheet(R.id.txtCabinClass).findViewById(R.id.recCabin);
        tap(list.getChildAt(1));
        // The form shows the same name as the tapped row.
        assertEquals(text(list.getChildAt(1), R.id.txtCabinName), text(form(), R.id.txtCabinClass));
    }
}
