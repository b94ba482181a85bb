package com.talletor.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.flights.fragment.FlightDetailListFragment;
import com.talletor.flights.fragment.FlightHomeFragment;
import com.talletor.flights.fragment.SingleReturnWayFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Flights (issue 12): the search form, its travellers and cabin sheets, and the search. */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    private ActivityController<FlightActivity> controller;
    private FlightActivity activity;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(FlightActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the form and waits for the server's first cabin to become its default. */
    private void openLoaded() {
        open();
        String first = api.server.list("CabinTypes").get(0).getAsJsonObject().get("Name").getAsString();
        LocalServerRule.waitFor(() -> first.equals(text(form(), R.id.txtCabinClass)));
        assertEquals(first, text(form(), R.id.txtCabinClass));
    }

    private static View form() {
        return SingleReturnWayFragment.getInstance().getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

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

    private static void type(int id, String value) {
        ((EditText) form().findViewById(id)).setText(value);
    }

    private void selectTab(int position) {
        tap(((TabLayout) activity.findViewById(R.id.tabLayout)).getChildAt(position));
    }

    private Dialog sheet(int row) {
        tap(form(), row);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** The message of the alert on screen, closed with its OK button; null when none is showing. */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        String message = shadowOf(dialog).getMessage().toString();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    private String str(int id) {
        return activity.getString(id);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flight_containerBase);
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
        assertEquals(View.GONE, form().findViewById(R.id.etReturnDate).getVisibility());

        selectTab(1);
        assertEquals(View.VISIBLE, form().findViewById(R.id.etReturnDate).getVisibility());

        tap(toolbar, R.id.ivToolbarBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void travellersDoneShowsTheSummaryOnTheForm() {
        openLoaded();
        Dialog sheet = sheet(R.id.txtTravellers);
        tap(sheet, R.id.imageAdd);
        tap(sheet, R.id.imageAddChild);
        tap(sheet, R.id.imageAddInfant);
        tap(sheet, R.id.txtDone);
        assertFalse(sheet.isShowing());
        assertEquals("2A 1C 1I", text(form(), R.id.txtTravellers));
    }

    @Test
    public void cabinListComesFromTheServerAndTheChoiceIsShown() {
        JsonArray cabins = api.server.list("CabinTypes");
        openLoaded();
        RecyclerView list = sheet(R.id.txtCabinClass).findViewById(R.id.recCabin);
        assertEquals(cabins.size(), list.getAdapter().getItemCount());
        String last = cabins.get(cabins.size() - 1).getAsJsonObject().get("Name").getAsString();
        View row = list.getChildAt(cabins.size() - 1);
        assertEquals(last, text(row, R.id.txtCabinName));

        tap(row);
        assertEquals(last, text(form(), R.id.txtCabinClass));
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

        assertTrue(shown() instanceof FlightDetailListFragment);
        assertTrue(FlightUtils.getFlightSearchRequest().isRoundTrip());
        View results = shown().getView();
        assertEquals("Mumbai - Delhi", text(results, R.id.txtSearchRoute));
        assertEquals("2030-05-01 - 2030-05-08", text(results, R.id.txtSearchDates));
        assertEquals("Economy", text(results, R.id.txtSearchCabin));
        assertEquals(str(R.string.toolbar_flight_results), text(activity.findViewById(R.id.mToolbar), R.id.txtToolbarTitle));
    }

    @Test
    public void travellerLimitsAreRefusedWithTheirMessages() {
        openLoaded();
        Dialog sheet = sheet(R.id.txtTravellers);
        tap(sheet, R.id.imageRemove);
        assertEquals(str(R.string.error_adult_minimum_limit), alert());
        assertEquals("1", text(sheet, R.id.txtValue));

        tap(sheet, R.id.imageAddInfant);
        assertNull(alert());
        tap(sheet, R.id.imageAddInfant);
        assertEquals(str(R.string.error_infant_count_exceed), alert());
        assertEquals("1", text(sheet, R.id.txtValueInfant));

        tap(sheet, R.id.imageAdd);
        tap(sheet, R.id.imageAddInfant);
        tap(sheet, R.id.imageRemove);
        assertEquals(str(R.string.error_adult_infant_count), alert());
        assertEquals("2", text(sheet, R.id.txtValue));

        for (int i = 0; i < 7; i++) tap(sheet, R.id.imageAddChild);
        assertNull(alert());
        tap(sheet, R.id.imageAddChild);
        assertEquals(str(R.string.error_maximum_flight_passanger_count), alert());
        tap(sheet, R.id.imageAdd);
        assertEquals(str(R.string.error_maximum_flight_passanger_count), alert());

        tap(sheet, R.id.txtDone);
        assertEquals("2A 7C 2I", text(form(), R.id.txtTravellers));
    }

    @Test
    public void incompleteSearchStaysOnTheFormWithItsError() {
        openLoaded();
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_enter_origin), ((EditText) form().findViewById(R.id.etFrom)).getError().toString());

        type(R.id.etFrom, "Mumbai");
        type(R.id.etTo, "mumbai");
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_same_origin_destination), ((EditText) form().findViewById(R.id.etTo)).getError().toString());

        selectTab(1);
        type(R.id.etFrom, "Mumbai");
        type(R.id.etTo, "Delhi");
        type(R.id.etDepartureDate, "2030-05-08");
        type(R.id.etReturnDate, "2030-05-01");
        tap(activity.findViewById(R.id.btnSearchFlights));
        assertEquals(str(R.string.error_enter_return_date), ((EditText) form().findViewById(R.id.etReturnDate)).getError().toString());
        assertTrue(shown() instanceof FlightHomeFragment);
    }

    @Test
    public void failedCabinLoadShowsTheAlertAndItsOkCloses() {
        api.server.state.add("CabinTypes", new JsonArray());
        open();
        LocalServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(activity.isFinishing());
        assertEquals(str(R.string.txt_something_went_wrong), alert());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cabinChoiceStillWorksAfterPauseAndResume() {
        openLoaded();
        controller.pause().resume();
        RecyclerView list = sheet(R.id.txtCabinClass).findViewById(R.id.recCabin);
        tap(list.getChildAt(1));
        assertEquals(text(list.getChildAt(1), R.id.txtCabinName), text(form(), R.id.txtCabinClass));
    }
}
