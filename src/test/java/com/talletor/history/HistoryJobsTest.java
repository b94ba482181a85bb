/*
 * Drives the transaction history and track order screens of HomeActivity under Robolectric against
 * the local API server, asserting what each screen renders from the server's order data. Each test
 * first edits or reroutes the server through the api rule, then reaches the history screen through
 * startHistory, which stores a signed-in session and taps the account menu's history row.
 * openHistory and openTrackOrder build on startHistory and wait for their screen's loaded state,
 * so assertions only run on rendered rows. The receipt, tracking sheet and gift card dialogs are
 * then found through the fragment manager or Robolectric's latest-dialog shadows.
 */
package com.talletor.history;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.HomePageAdapter;
import com.talletor.common.fragments.TrackOrderFragment;
import com.talletor.common.fragments.TransactionHistoryFragment;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.member.SessionManager;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.payment.fragments.PaymentReceiptDialogFragment;

import localapi.LocalApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    /**
     * api.server exposes the server's state lists and route overrides; tests change them before
     * the screen sends the request that reads them.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /**
     * Kept so a test can drive the activity's lifecycle (pause, resume, destroy) while a reply is
     * still held back.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    /** Signs in as SignInFragment saves the session (the server keeps the token), then taps Account → Transaction History. */
    private RecyclerView openHistory() {
        // startHistory asserts the history fragment is on top; the shimmer going GONE is taken as
        // the sign that the first page has been drawn.
        startHistory();
        View history = top().getView();
        waitFor(() -> history.findViewById(R.id.shimmerLayout).getVisibility() == View.GONE);
        return history.findViewById(R.id.rvRedeemHistory);
    }

    /** As openHistory, but returns as soon as the history screen has sent its first request. */
    private void startHistory() {
        // The same token is put on the first member on the server and saved on the device, so the
        // history requests carry a token the server accepts for that member.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Token", "token-1");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("token-1");
        ApplicationDataModel data = new Gson().fromJson("{\"UniqueCustomerId\":\"M100001\",\"FirstName\":\"Asha\"}",
                ApplicationDataModel.class);
        // The JSON gives only the customer id and first name; the logged-in flag is set afterwards
        // and the whole model becomes the session the screens read.
        data.setLogedin(true);
        SessionManager.getInstance().saveApplicationData(data);
        // setup() runs create, start and resume, so the pager and its pages exist before the page
        // is switched.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 2 is the page whose fragment holds the menu list searched below.
        pager.setCurrentItem(2);
        // The condition is already true, so this call matters only for whatever idling waitFor
        // does before checking it, letting the page change settle.
        waitFor(() -> true);
        RecyclerView menu = ((HomePageAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
        // Rows are matched by their title text rather than position; if no title matches, nothing
        // is clicked and the assertion after the loop fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (activity.getString(R.string.text_transaction_history).equals(text(menu.getChildAt(i), R.id.tvTitle))) {
                menu.getChildAt(i).performClick();
                break;
            }
        }
        waitFor(() -> true);
        assertTrue(top() instanceof TransactionHistoryFragment);
    }

    /** Long-presses history row i and returns the track order screen's booking list once loaded. */
    private RecyclerView openTrackOrder(int row) {
        // A long press opens track order, while a plain click on a row opens the receipt instead.
        openHistory().getChildAt(row).performLongClick();
        waitFor(() -> true);
        assertTrue(top() instanceof TrackOrderFragment);
        View track = top().getView();
        // viewMain turning VISIBLE is taken as the moment the booking list has been filled.
        waitFor(() -> track.findViewById(R.id.viewMain).getVisibility() == View.VISIBLE);
        return track.findViewById(R.id.recyclerView);
    }

    private Fragment top() {
        // The screen on top is whatever fragment currently sits in containerBase.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerBase);
    }

    private static String text(Object root, int id) {
        // Accepts a Dialog or a View root; any other object fails the cast, and the found view
        // must be a TextView.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private void assertRow(View row, String day, String month, String detail, String amount, String status, int colour) {
        // Day and month are compared joined, so a mismatch reports both together.
        assertEquals(day + " " + month, text(row, R.id.tvEarnDate) + " " + text(row, R.id.tvEarnMonth));
        assertEquals(detail, text(row, R.id.tvDetail));
        // Every row checked here comes from orders placed through the Android channel.
        assertEquals("ANDROID", text(row, R.id.tvBookingType));
        assertEquals(amount, text(row, R.id.tvEarnAmt));
        assertEquals(status, text(row, R.id.tvStatus));
        // The status colour is checked by resolving the expected colour resource and comparing it
        // with the text's current colour.
        assertEquals(activity.getColor(colour), ((TextView) row.findViewById(R.id.tvStatus)).getCurrentTextColor());
    }

    /** The receipt dialog is open and shows the receipt the server rendered for this order. */
    private void assertReceiptOf(String orderId) {
        waitFor(() -> true);
        PaymentReceiptDialogFragment receipt = null;
        // If more than one receipt fragment is attached, the last one in the manager's list is the
        // one checked.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentReceiptDialogFragment) {
                receipt = (PaymentReceiptDialogFragment) f;
            }
        }
        assertNotNull(receipt);
        WebView page = receipt.getView().findViewById(R.id.webView);
        // The receipt HTML arrives from the server after the dialog opens, so the check waits
        // until the WebView has been given data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(orderId));
    }

    @Test
    public void historyListsTheMembersOrdersNewestFirstWithStatusColoursAndLoadsTheNextPageOnScroll() {
        // Twenty extra orders are cloned from the second seeded order, so they share its member
        // and fields except id and date.
        JsonArray orders = api.server.list("Orders");
        for (int day = 1; day <= 20; day++) {
            JsonObject order = orders.get(1).getAsJsonObject().deepCopy();
            order.addProperty("OrderId", "X" + day);
            // %02d pads the day, so day 3 gives "2023-01-03T10:00:00".
            order.addProperty("OrderDate", String.format("2023-01-%02dT10:00:00", day));
            orders.add(order);
        }
        RecyclerView list = openHistory();
        // Only 20 rows appear at first, which is less than the 23 orders the member now has.
        assertEquals(20, list.getChildCount());
        assertRow(list.getChildAt(0), "10", "Mar 2024", "Bluetooth Speaker", "Rs 1499", "Successful", R.color.trans_success);
        assertRow(list.getChildAt(1), "02", "Feb 2024", "Pune to Mumbai bus ticket", "Rs 850.5", "Failed", R.color.trans_failed);
        assertRow(list.getChildAt(2), "20", "Dec 2023", "Mobile recharge 9876543210", "Rs 199", "Pending", R.color.trans_process);
        // All January 2023 copies are older than the December 2023 row, so the fourth row is the
        // newest copy, dated the 20th.
        assertEquals("20", text(list.getChildAt(3), R.id.tvEarnDate));

        list.scrollBy(0, 200);
        // Scrolling near the end asks for the next page; the remaining three rows bring the list
        // to 23, ending with the copy dated the 1st.
        waitFor(() -> list.getChildCount() == 23);
        assertEquals(23, list.getChildCount());
        assertEquals("01", text(list.getChildAt(22), R.id.tvEarnDate));
        // Everything is held now: a further scroll asks for nothing more.
        list.scrollBy(0, 200);
        // With nothing left to fetch, any request this scroll makes must not add rows.
        waitFor(() -> true);
        assertEquals(23, list.getChildCount());
    }

    @Test
    public void historyResumedBeforeItsReplyListsEachOrderOnceAndOneLeftBeforeAnErrorDoesNotCrash() throws Exception {
        // Each reply waits for the gate: the member's first order, then a server error.
        CountDownLatch gate = new CountDownLatch(1);
        // The single row reuses the first order's description, date and status with an amount of
        // 10, and Total 1 tells the screen nothing more exists.
        JsonObject order = api.server.list("Orders").get(0).getAsJsonObject();
        String row = "{\"Description\":" + order.get("Description") + ",\"Channel\":\"ANDROID\",\"Amount\":10,\"TransactionDate\":"
                + order.get("OrderDate") + ",\"Status\":" + order.get("Status") + "}";
        // The route replaces the server's normal handler; each call blocks on the gate for up to
        // five seconds before replying.
        api.server.route("/V2/Member/RedemptionDetails", call -> {
            gate.await(5, TimeUnit.SECONDS);
            return new LocalApiServer.Reply(200, "{\"Success\":true,\"Data\":{\"RedemptionDtos\":[" + row + "],\"Total\":1}}");
        });
        startHistory();
        // The lifecycle round trip happens while the first reply is held, so the screen's resume
        // runs before any data has arrived.
        controller.pause().resume().postResume();
        gate.countDown();
        RecyclerView list = top().getView().findViewById(R.id.rvRedeemHistory);
        // The condition only holds if the row is added twice, so this waits as long as waitFor
        // allows for a duplicate before the count of one is asserted.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(1, list.getChildCount());

        CountDownLatch errorGate = new CountDownLatch(1);
        api.server.route("/V2/Member/RedemptionDetails", call -> {
            errorGate.await(5, TimeUnit.SECONDS);
            return new LocalApiServer.Reply(500, "");
        });
        // The first activity is torn down before a fresh one opens history again with the error
        // route in place.
        controller.pause().stop().destroy();
        startHistory();
        // Leaving the screen before the 500 reply is released means the error lands on a fragment
        // that is no longer on top.
        activity.onBackPressed();
        waitFor(() -> true);
        assertFalse(top() instanceof TransactionHistoryFragment);
        errorGate.countDown();
        // The condition never holds, so this gives the late error reply all the time waitFor
        // allows to reach the left screen.
        waitFor(() -> false);
    }

    @Test
    public void memberWithoutOrdersSeesNoDataFound() {
        // Replacing the Orders list with an empty array leaves the member with no orders at all.
        api.server.state.add("Orders", new JsonArray());
        RecyclerView list = openHistory();
        View history = top().getView();
        assertEquals(0, list.getChildCount());
        assertEquals(activity.getString(R.string.no_data_found), text(history, R.id.tvErrorMsg));
        // With no rows, the button layout is hidden and only the no-data message is shown.
        assertEquals(View.GONE, history.findViewById(R.id.llBtnLayout).getVisibility());
    }

    @Test
    public void historyRowOpensTheReceiptOfItsOrder() {
        // Row 1 is the second-newest order; a plain click opens its receipt rather than track
        // order.
        openHistory().getChildAt(1).performClick();
        assertReceiptOf("H1002");
    }

    @Test
    public void trackOrderListsTheBookingsTheTrackingStepsAndTheReceipt() {
        RecyclerView bookings = openTrackOrder(0);
        // Row 0's order has two bookings; only the second offers gift card activation.
        assertEquals(2, bookings.getChildCount());
        View speaker = bookings.getChildAt(0);
        assertEquals("Bluetooth Speaker", text(speaker, R.id.tvProductName));
        assertEquals("Shipped", text(speaker, R.id.tvOrderStatus));
        assertEquals(View.GONE, speaker.findViewById(R.id.btnActivate).getVisibility());
        assertEquals(View.VISIBLE, bookings.getChildAt(1).findViewById(R.id.btnActivate).getVisibility());

        // The track button opens a sheet with the delivery contact and the tracking steps.
        speaker.findViewById(R.id.btnTrack).performClick();
        waitFor(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", text(sheet, R.id.tvName));
        assertEquals("12 Lake View Road, Flat 4B, Pune, Maharashtra, 411001", text(sheet, R.id.tvAddress));
        assertEquals("9876543210", text(sheet, R.id.tvContact));
        View steps = sheet.findViewById(R.id.stepView);
        int done = activity.getColor(R.color.colorPrimary);
        // Child 1 of the step view is drawn in the primary colour as a reached step, while child 2
        // is not.
        assertEquals(done, ((ColorDrawable) ((android.view.ViewGroup) steps).getChildAt(1).getBackground()).getColor());
        assertFalse(done == ((ColorDrawable) ((android.view.ViewGroup) steps).getChildAt(2).getBackground()).getColor());
        sheet.findViewById(R.id.ivClose).performClick();
        waitFor(() -> true);
        assertFalse(sheet.isShowing());

        // The receipt button lives on the track order screen itself, not on a booking row.
        top().getView().findViewById(R.id.btnViewReceipt).performClick();
        assertReceiptOf("H1001");
    }

    @Test
    public void orderWithoutBookingsShowsOneOfItsDescriptionAndACancelledOneHasNoSteps() {
        RecyclerView bookings = openTrackOrder(1);
        // This order has no bookings, so the screen shows a single entry built from the order's
        // description.
        assertEquals(1, bookings.getChildCount());
        assertEquals("Pune to Mumbai bus ticket", text(bookings.getChildAt(0), R.id.tvProductName));
        bookings.getChildAt(0).findViewById(R.id.btnTrack).performClick();
        waitFor(() -> true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", text(sheet, R.id.tvName));
        // The sheet still shows the contact, but the step view is hidden for this order.
        assertEquals(View.GONE, sheet.findViewById(R.id.stepView).getVisibility());
    }

    @Test
    public void giftCardActivationRefusesAnEmptyReferenceAndShowsTheServersAnswer() {
        View card = openTrackOrder(0).getChildAt(1);
        card.findViewById(R.id.btnActivate).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Submitting with an empty reference sets an error on the TextInputLayout two parents
        // above the EditText, and the sheet stays open.
        sheet.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(activity.getString(R.string.error_specify_ref_id),
                ((TextInputLayout) sheet.findViewById(R.id.etReferenceId).getParent().getParent()).getError().toString());
        assertTrue(sheet.isShowing());

        ((EditText) sheet.findViewById(R.id.etReferenceId)).setText("GCREF-0000");
        // A rejected reference closes the sheet first; the server's message then arrives as a
        // toast.
        sheet.findViewById(R.id.buttonSubmit).performClick();
        assertFalse(sheet.isShowing());
        waitFor(() -> "Invalid gift card reference number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid gift card reference number", ShadowToast.getTextOfLatestToast());

        // The activate button opens a fresh sheet, so the latest dialog is fetched again.
        card.findViewById(R.id.btnActivate).performClick();
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etReferenceId)).setText("GCREF-7731");
        sheet.findViewById(R.id.buttonSubmit).performClick();
        // An accepted reference is reported in an alert dialog rather than a toast.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Gift card activated successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
