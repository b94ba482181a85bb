/*
 * Runs end-to-end redemption flows through the real activities under Robolectric against the local
 * API server, then checks both the screens and the server's tables. Each flow has the same shape:
 * set server rows and module config, open the starting screen, press its redeem or recharge
 * button, pick up the PaymentActivity intent it started, pay, and read the outcome. The outcome is
 * read from the status dialog's headline, the member's point balance and the last order row.
 * Helpers share state through the fields `shop` and `pay`, so `redeem` or `pay` must run before
 * the helpers that read those fields. Waits go through `waitFor`, because server replies arrive
 * asynchronously.
 */
package com.talletor.payment;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.egiftcard.activities.GiftCardActivity;
import com.talletor.egiftcard.fragments.GiftCardDetailFragment;
import com.talletor.member.SessionManager;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.payment.activity.PaymentActivity;
import com.talletor.payment.fragments.CashConfirmDialogFragment;
import com.talletor.payment.fragments.OtpBottomSheetDialogFragment;
import com.talletor.payment.fragments.PaymentReceiptDialogFragment;
import com.talletor.payment.fragments.PaymentStatusDialogFragment;
import com.talletor.payment.fragments.UserReviewDialogFragment;
import com.talletor.payment.utility.PaymentApis;
import com.talletor.recharge.activity.RechargeBaseActivity;
import com.talletor.utility.Utils;

import localapi.Envelope;
import localapi.LocalApiServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Redemptions from a merchandise product's Redeem, a gift card's Redeem and Recharge against the local server:
 * the seeded member has 5000 points worth Rs 1250; merchandise is paid in points only ("Point", fee type
 * "Points", no OTP) unless a test changes it; gift cards are paid in points with an OTP, recharges as "All".
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * Module id that `config` matches against each ProgramModuleConfigs row's ModuleId, so config
     * edits apply to the merchandise module only.
     */
    private static final String MERCHANDISE = "825362de-db45-11e7-960e-00155dc90735";
    /**
     * The rule's `server` holds the tables (Members, Orders, ProgramModuleConfigs, CardGateway,
     * PaymentOtps, GiftCards) that tests read and edit in place, and `route` replaces an
     * endpoint's handler.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();
    /**
     * Set by `redeem`; read by the merchandise-only tests.
     */
    private MerchandiseActivity shop;
    /**
     * Set by `pay(Activity)`; `settle`, `text(int)` and `status` all read it, so they throw a
     * NullPointerException if called before a payment screen is opened.
     */
    private PaymentActivity pay;

    /** Signs in as SignInFragment saves it and loads the program configuration the server serves. */
    @Before
    public void signIn() {
        // The token must match on both sides: on the server member row and in the app's token
        // store, or authenticated calls would not match the member.
        member().addProperty("Token", "t100001");
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("t100001");
        SessionManager.getInstance().saveApplicationData(new Gson().fromJson("{'UniqueCustomerId':'M100001',"
                + "'FirstName':'Asha','EmailId':'asha.rao@mail.example','MobileNumber':'9876543210','Logedin':true}",
                ApplicationDataModel.class));
        // Every test starts in points-only mode; tests needing another mode call `config` again
        // before opening a product.
        config("PaymentType", "Point");
    }

    /**
     * Returns the live row, not a copy, so `addProperty` here changes what the server answers, and
     * reads after a payment see the balance the server kept.
     */
    private JsonObject member() {
        return api.server.list("Members").get(0).getAsJsonObject();
    }

    /** Sets the merchandise module's config row on the server, then loads the configuration as the app does. */
    private void config(String key, String value) {
        // The loop has no break, so if several rows match, the last one wins; a row that is not
        // found is added to the list below.
        JsonObject row = null;
        for (JsonElement e : api.server.list("ProgramModuleConfigs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ModuleId").getAsString().equals(MERCHANDISE) && c.get("ConfigKey").getAsString().equals(key)) row = c;
        }
        if (row == null) {
            row = new Gson().fromJson("{'ModuleId':'" + MERCHANDISE + "','ConfigKey':'" + key + "'}", JsonObject.class);
            api.server.list("ProgramModuleConfigs").add(row);
        }
        // Always writes a string value, even for numbers like the fee "50", as the rows from the
        // server hold them.
        row.addProperty("ConfigValue", value);
        // Reloads the whole list into the ProgramConfiguration singleton. Tests call `config`
        // before opening a screen, so that screen sees the new value.
        ProgramConfiguration.getInstance().setProgramModuleConfigs(new Gson().fromJson(api.server.list("ProgramModuleConfigs"),
                new TypeToken<ArrayList<ProgramConfiguration.ProgramModuleConfigs>>() {
                }.getType()));
    }

    /** Opens the product's detail and presses Redeem. */
    private void redeem(String productId) {
        // The product id travels as the "productId" extra, which the detail screen loads from the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchandiseActivity.class).putExtra("productId", productId);
        // `setup()` drives create, start and resume, so the screen's load request is already sent
        // when it returns.
        shop = Robolectric.buildActivity(MerchandiseActivity.class, intent).setup().get();
        // Waits until the product name is filled, i.e. the detail reply has arrived; pressing
        // Redeem earlier would act on an empty product.
        waitFor(() -> ((TextView) shop.findViewById(R.id.tvProductName)).length() > 0);
        click(shop.findViewById(R.id.btnRedeem));
    }

    /** Redeems the product and opens the payment screen the order started. */
    private PaymentActivity pay(String productId) {
        redeem(productId);
        return pay(shop);
    }

    /** Opens the payment screen the order placed from this screen started. */
    private PaymentActivity pay(Activity from) {
        // `peekNextStartedActivity` leaves the intent in place, so the wait can poll without
        // consuming it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // `getNextStartedActivity` consumes the intent, so it is read once here and never seen
        // again by later assertions that expect null.
        pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Assigning the field before `settle` matters, because `settle` reads `pay`.
        settle();
        return pay;
    }

    /** Runs the main looper until the payment screen's progress spinner is gone. */
    private void settle() {
        waitFor(() -> {
            // The spinner is found by its tag; a missing view and a hidden one both count as done.
            View spinner = pay.getWindow().getDecorView().findViewWithTag("ProgressBarHandler");
            return spinner == null || spinner.getVisibility() != View.VISIBLE;
        });
    }

    private static void click(View v) {
        // Idling the main looper runs the handlers and posted work the click queued before the
        // test reads the screen.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like `click`: the idle lets text watchers run, such as the card-number grouping and
     * validation checked later.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // Searches only the payment activity's own window; views inside dialog fragments are read
        // via `text(View, int)` on the fragment's view.
        return text(pay.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the activity's top-level support fragments and keeps the last match. It gives
     * null when none is attached, and throws ClassCastException if `a` is not an
     * AppCompatActivity.
     */
    private static <T extends Fragment> T frag(Activity a, Class<T> c) {
        T found = null;
        for (Fragment f : ((AppCompatActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) found = c.cast(f);
        }
        return found;
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as no alert, so a dialog closed earlier in a test does not
        // hide a missing new one.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The status dialog's headline once the payment has ended. */
    private String status() {
        // The status dialog is what ends every payment, success or failure, so waiting for it
        // waits out the whole payment.
        waitFor(() -> frag(pay, PaymentStatusDialogFragment.class) != null);
        return text(frag(pay, PaymentStatusDialogFragment.class).getView(), R.id.textPrimary);
    }

    private JsonObject lastOrder() {
        // Throws IndexOutOfBoundsException when the Orders list is empty.
        return api.server.list("Orders").get(api.server.list("Orders").size() - 1).getAsJsonObject();
    }

    /** Pays P01 (Rs 2499 against Rs 1250 of points) in "All" mode: the card takes 1249 and gets the gateway form. */
    private WebView payByCard() {
        // Points cover Rs 1250 of the Rs 2499 price, so the card share is 2499 − 1250 = 1249.
        fillCardAndPay();
        // Only a card share the server accepted brings up this dialog, whose WebView holds the
        // gateway form.
        waitFor(() -> frag(pay, CashConfirmDialogFragment.class) != null);
        return frag(pay, CashConfirmDialogFragment.class).getView().findViewById(R.id.webView);
    }

    private void fillCardAndPay() {
        config("PaymentType", "All");
        pay("P01");
        // 2499 − 1250 = 1249, shown with one decimal place.
        assertEquals("Rs 1249.0", text(R.id.textPayableCashAmount));
        type(pay, R.id.etCardNo, "4111111111111111");
        type(pay, R.id.etCardHolder, "Asha Rao");
        type(pay, R.id.autoTextExpiryMonth, "12");
        // Next calendar year, so the expiry is always in the future whatever day the test runs.
        type(pay, R.id.autoTextExpiryYear, "" + (Calendar.getInstance().get(Calendar.YEAR) + 1));
        type(pay, R.id.etCvvNo, "123");
        click(pay.findViewById(R.id.buttonPayNow));
    }

    /** The gateway form's page ends on the program's return address, as the gateway sends it there. */
    private void gatewayReturns(WebView form) {
        // Calls the WebViewClient the app installed, so no page load is needed. The "status=ok" in
        // the query does not decide the outcome: the first payment in `aCardShareFails…` still
        // fails with it, so success follows the CardGateway row's Paid flag.
        shadowOf(form).getWebViewClient().onPageStarted(form, "https://cpg.example/payment/success?status=ok", null);
    }

    @Test
    public void pointsOnlyRedemptionEndsInSuccessALowerBalanceAndAReceipt() {
        // P07 costs Rs 499, within the Rs 1250 the points are worth.
        pay("P07");
        assertEquals("Rs 499.0", text(R.id.textTotalPayableAmount));
        assertEquals("(Rs 1250)", text(R.id.textAvailableAmount));
        assertEquals("5000 " + pay.getString(R.string.pts), text(R.id.textAvailablePoints));
        assertEquals("Rs 499.0", text(R.id.textPayablePointAmount));
        // The card section stays hidden because points cover the whole amount.
        assertEquals(View.GONE, pay.findViewById(R.id.clPayByCardView).getVisibility());
        click(pay.findViewById(R.id.buttonPayNow));
        assertEquals("Order successfully\nplaced", status());
        assertTrue(frag(pay, UserReviewDialogFragment.class) != null);
        // At Rs 0.25 a point, Rs 499 costs 1996 points, leaving 3004.
        assertEquals(5000 - 499 / 0.25, member().get("Point").getAsDouble(), 0.001);
        assertEquals("Successful", lastOrder().get("Status").getAsString());
        assertEquals("P07", lastOrder().get("RequestId").getAsString());

        // The receipt is rendered as HTML through `loadDataWithBaseURL`, so the check reads that
        // data rather than any view.
        click(frag(pay, PaymentStatusDialogFragment.class).getView().findViewById(R.id.textViewReceipt));
        WebView page = frag(pay, PaymentReceiptDialogFragment.class).getView().findViewById(R.id.webView);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(lastOrder().get("OrderId").getAsString()) && html.contains("Steel Water Bottle")
                && html.contains("499.0") && html.contains("Successful"));
    }

    @Test
    public void tooFewPointsShowsTheErrorAndMakesNoOrder() {
        // The refusal happens on the merchandise screen, before any payment screen starts, so
        // `shop` is checked and not `pay`.
        redeem("P03");
        waitFor(() -> alert() != null);
        assertEquals(shop.getString(R.string.insufficient_point_error), alert());
        assertNull(shadowOf(shop).getNextStartedActivity());
        // The Orders list must still hold 4 rows, the count the test expects when the refused
        // redemption adds none.
        assertEquals(4, api.server.list("Orders").size());
    }

    @Test
    public void aWrongOtpThreeTimesLogsOut() {
        // Setting OtpType to "Point" makes the points payment ask for an OTP.
        config("OtpType", "Point");
        pay("P07");
        click(pay.findViewById(R.id.buttonPayNow));
        for (int i = 0; i < 3; i++) {
            // The sheet is looked up afresh on each round rather than reused from the first one.
            waitFor(() -> frag(pay, OtpBottomSheetDialogFragment.class) != null);
            View sheet = frag(pay, OtpBottomSheetDialogFragment.class).getView();
            ((TextView) sheet.findViewById(R.id.etOtp)).setText("12345");
            click(sheet.findViewById(R.id.buttonSubmit));
            waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
            // Without this reset, the next round's wait would see this round's toast and pass at
            // once.
            ShadowToast.reset();
        }
        assertEquals(pay.getString(R.string.invalid_otp_try), alert());
        // Exact zero tolerance: three failed OTPs must not take a single point.
        assertEquals(5000, member().get("Point").getAsDouble(), 0);
        // Confirming the alert signs the member out and starts the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Utils.isUserLoggedIn());
        assertEquals("com.talletor.common.activity.HomeActivity", shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidCardNumberIsRefusedBeforeAnyRequest() {
        boolean[] sent = new boolean[1];
        // Any request to the payment endpoint marks `sent` and fails loudly, so the test proves
        // the card checks stop the payment on the device.
        api.server.route("/V2/Payment", call -> {
            sent[0] = true;
            return Envelope.error(500, 500, "not expected");
        });
        config("PaymentType", "All");
        pay("P01");
        // Six digits are enough for the refusal, and the field is then cleared.
        type(pay, R.id.etCardNo, "400000");
        assertEquals(pay.getString(R.string.error_invalid_card_no), alert());
        assertEquals("", text(R.id.etCardNo));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(pay, R.id.etCardNo, "4111111111111112");
        // A 16-digit number is grouped in fours with dashes, yet it is still refused once Pay Now
        // is pressed.
        assertEquals("4111-1111-1111-1112", text(R.id.etCardNo));
        click(pay.findViewById(R.id.buttonPayNow));
        assertEquals(pay.getString(R.string.error_invalid_card_no), alert());
        // Lets any request the click might have started finish before `sent` is checked.
        settle();
        assertFalse(sent[0]);
    }

    @Test
    public void aCardShareFailsWhileTheGatewayAnswersUnpaidAndSucceedsOnceTheTestSetsItPaid() {
        WebView form = payByCard();
        String token = api.server.list("CardGateway").get(0).getAsJsonObject().get("Token").getAsString();
        // The form carries the token of the first gateway row the server made, tying the page to
        // that card payment.
        assertTrue(shadowOf(form).getLastLoadDataWithBaseURL().data.contains(token));
        // While the card step is open, the points share is already taken: Rs 1250 is all 5000
        // points.
        assertEquals(0, member().get("Point").getAsDouble(), 0);
        gatewayReturns(form);
        assertEquals(pay.getString(R.string.text_payment_failed), status());
        assertEquals("Failed", lastOrder().get("Status").getAsString());
        // The failed order gives back its points.
        assertEquals(5000, member().get("Point").getAsDouble(), 0);

        form = payByCard();
        // The second attempt made a second gateway row, index 1. Marking it paid before the return
        // is what makes this attempt succeed.
        api.server.list("CardGateway").get(1).getAsJsonObject().addProperty("Paid", true);
        gatewayReturns(form);
        assertEquals("Order successfully\nplaced", status());
        assertEquals("Successful", lastOrder().get("Status").getAsString());
        assertEquals(0, member().get("Point").getAsDouble(), 0);
    }

    @Test
    public void aCardShareWhoseReplyHoldsNoCardFormFails() {
        // Replies success but with no card form in the body, so the app must fall back to showing
        // the message.
        api.server.route("/V2/Payment", call -> new LocalApiServer.Reply(200, "{\"Success\":true,\"Message\":\"Card payment could not start\"}"));
        fillCardAndPay();
        waitFor(() -> "Card payment could not start".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Card payment could not start", ShadowToast.getTextOfLatestToast());
        // No card form, so no confirm dialog is ever attached.
        assertNull(frag(pay, CashConfirmDialogFragment.class));
    }

    /** Back on the card form ends the payment as an unpaid return does; the failed order keeps no points. */
    @Test
    public void leavingTheCardFormWithBackFailsTheOrderAndReturnsItsPoints() {
        payByCard();
        // Backs out of the dialog itself, not the activity, so the dialog's own back handling ends
        // the payment.
        frag(pay, CashConfirmDialogFragment.class).getDialog().onBackPressed();
        assertEquals(pay.getString(R.string.text_payment_failed), status());
        assertEquals("Failed", lastOrder().get("Status").getAsString());
        // The failed order records 0 points paid.
        assertEquals(0, lastOrder().get("PointsPaid").getAsDouble(), 0);
        assertEquals(5000, member().get("Point").getAsDouble(), 0);
    }

    @Test
    public void cancellingAnUnpaidOrderReturnsItsPoints() {
        payByCard();
        // Calls the cancel API directly with the new order's id and product "P01", using the same
        // headers the app builds. Its alert appears on the payment screen passed to PaymentApis.
        new PaymentApis(pay).cancelOrder(lastOrder().get("OrderId").getAsString(), "P01", "", ModuleHeaderGenerator.getAgaHeaders());
        waitFor(() -> alert() != null);
        assertEquals(pay.getString(R.string.booking_cancelled_successfully), alert());
        assertEquals("Cancelled", lastOrder().get("Status").getAsString());
        assertEquals(5000, member().get("Point").getAsDouble(), 0);
    }

    /** "All" mode with a cash fee and a balance equal to the amount: points pay the amount, the card the fee. */
    @Test
    public void allModeWithACashFeeAndTheExactBalanceSplitsAndTakesACard() {
        // 499 / 0.25 = 1996 points, worth exactly Rs 499, so nothing is left over for the fee.
        member().addProperty("Point", 499 / 0.25);
        config("PaymentType", "All");
        // A "Cash" fee goes on the card, so the Rs 50 fee becomes the card share: 499 + 50 = 549.
        config("PFPaymentType", "Cash");
        config("ProcessingFee", "50");
        pay("P07");
        assertEquals("Rs 549.0", text(R.id.textTotalPayableAmount));
        assertEquals("Rs 499.0", text(R.id.textPayablePointAmount));
        assertEquals("Rs 50.0", text(R.id.textPayableCashAmount));
        // Six valid leading digits raise no alert, and grouping starts after four.
        type(pay, R.id.etCardNo, "411111");
        assertNull(alert());
        assertEquals("4111-11", text(R.id.etCardNo));
        // A card of the 2-series, 2221 to 2720, shows its brand's icon.
        type(pay, R.id.etCardNo, "2720990000000007");
        // Index 2 of the compound drawables is the right-hand one, where the card brand icon is
        // drawn.
        assertTrue(((TextView) pay.findViewById(R.id.etCardNo)).getCompoundDrawables()[2] != null);
    }

    /** "All" mode with a points fee: unticking points leaves the fee on points and takes a card for the rest. */
    @Test
    public void allModeWithAPointsFeeUntickedTakesACardForTheAmount() {
        config("PaymentType", "All");
        // With no PFPaymentType set, the fee goes on points, so points first pay 499 + 50 = 549,
        // still under Rs 1250, and the card section stays hidden.
        config("ProcessingFee", "50");
        pay("P07");
        assertEquals("Rs 549.0", text(R.id.textPayablePointAmount));
        assertEquals(View.GONE, pay.findViewById(R.id.clPayByCardView).getVisibility());
        // Unticking points leaves only the fee on points, and moves the Rs 499 amount onto the
        // card.
        click(pay.findViewById(R.id.cbIsPointPayment));
        settle();
        assertEquals("Rs 50.0", text(R.id.textPayablePointAmount));
        assertEquals("Rs 499.0", text(R.id.textPayableCashAmount));
        type(pay, R.id.etCardNo, "522222");
        assertNull(alert());
        assertEquals("5222-22", text(R.id.etCardNo));
    }

    /** Opens the gift card list and taps the card at this position. */
    private View giftCard(GiftCardActivity cards, int position) {
        RecyclerView list = cards.findViewById(R.id.rvVouchers);
        // Waits for exactly three cards; any other count keeps the wait going until it gives up.
        waitFor(() -> list.getChildCount() == 3);
        click(list.getChildAt(position));
        // The detail is a fragment inside the list activity, so no new activity starts here.
        return frag(cards, GiftCardDetailFragment.class).getView();
    }

    @Test
    public void aGiftCardPaidWithPointsAndItsOtpIsSent() {
        GiftCardActivity cards = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        View detail = giftCard(cards, 1);
        assertEquals("Coffee House Voucher", text(detail, R.id.tvGiftCardName));
        RadioGroup values = detail.findViewById(R.id.rgDenominations);
        assertEquals(3, values.getChildCount());
        assertEquals("Rs 500", ((TextView) values.getChildAt(2)).getText().toString());
        click(detail.findViewById(R.id.btnRedeem));
        // Pressing Redeem with no denomination picked only shows a toast.
        assertEquals(cards.getString(R.string.error_select_denomination), ShadowToast.getTextOfLatestToast());

        click(values.getChildAt(2));
        click(detail.findViewById(R.id.btnRedeem));
        // The gift card screen itself starts the payment screen, so `pay` is given that activity.
        pay(cards);
        assertEquals("Rs 500.0", text(R.id.textTotalPayableAmount));
        click(pay.findViewById(R.id.buttonPayNow));
        waitFor(() -> frag(pay, OtpBottomSheetDialogFragment.class) != null);
        View sheet = frag(pay, OtpBottomSheetDialogFragment.class).getView();
        ((TextView) sheet.findViewById(R.id.etOtp)).setText(api.server.list("PaymentOtps").get(0).getAsJsonObject().get("Otp").getAsString());
        click(sheet.findViewById(R.id.buttonSubmit));
        assertEquals("Gift card\nsent successfully!", status());
        // Rs 500 at Rs 0.25 a point is 2000 points, leaving 3000.
        assertEquals(5000 - 500 / 0.25, member().get("Point").getAsDouble(), 0.001);
        assertEquals("G02", lastOrder().get("RequestId").getAsString());
        assertEquals("Coffee House Voucher of Rs 500", lastOrder().get("Description").getAsString());
    }

    /** The server prices a gift card by its own denominations: one it no longer holds is refused. */
    @Test
    public void aDenominationTheServerNoLongerHoldsIsRefused() {
        GiftCardActivity cards = Robolectric.buildActivity(GiftCardActivity.class).setup().get();
        View detail = giftCard(cards, 0);
        // Removed after the detail has shown it, so the app still offers a denomination the server
        // no longer holds.
        api.server.list("GiftCards").get(0).getAsJsonObject().getAsJsonArray("Denominations").remove(0);
        click(((RadioGroup) detail.findViewById(R.id.rgDenominations)).getChildAt(0));
        click(detail.findViewById(R.id.btnRedeem));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The message comes from the server's refusal, naming the gift card's request id.
        assertEquals("Nothing to order for request G01", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cards).getNextStartedActivity());
        assertEquals(4, api.server.list("Orders").size());
    }

    @Test
    public void aMobileRechargePaidWithPointsIsDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeBaseActivity.class).putExtra("phoneNo", "9123456780");
        RechargeBaseActivity recharge = Robolectric.buildActivity(RechargeBaseActivity.class, intent).setup().get();
        // The number from the "phoneNo" extra is already filled in.
        assertEquals("9123456780", text(recharge.getWindow().getDecorView(), R.id.etRechargeNumber));
        type(recharge, R.id.etRechargeAmount, "199");
        click(recharge.findViewById(R.id.btnRecharge));
        pay(recharge);
        assertEquals("Rs 199.0", text(R.id.textPayablePointAmount));
        click(pay.findViewById(R.id.buttonPayNow));
        assertEquals("Mobile recharge\ndone successfully!", status());
        // Rs 199 is 796 points, leaving 4204.
        assertEquals(5000 - 199 / 0.25, member().get("Point").getAsDouble(), 0.001);
        assertEquals("Mobile recharge of 9123456780 for Rs 199", lastOrder().get("Description").getAsString());
    }

    @Test
    public void aRechargeWithABadNumberOrNoAmountIsRefusedBeforeAnyRequest() {
        boolean[] sent = new boolean[1];
        // Both the balance check and the order endpoint record any call, so either request would
        // set `sent`.
        for (String path : new String[]{"/V2/Member/{UniqueCustomerId}/GetPointBalance", "/V2/Order"}) {
            api.server.route(path, call -> {
                sent[0] = true;
                return Envelope.error(500, 500, "not expected");
            });
        }
        RechargeBaseActivity recharge = Robolectric.buildActivity(RechargeBaseActivity.class).setup().get();
        TextView number = recharge.findViewById(R.id.etRechargeNumber);
        TextView amount = recharge.findViewById(R.id.etRechargeAmount);
        type(recharge, R.id.etRechargeAmount, "100");
        click(recharge.findViewById(R.id.btnRecharge));
        // No number is entered, so the number field carries the error.
        assertEquals(recharge.getString(R.string.dashboard_phone_error), String.valueOf(number.getError()));
        type(recharge, R.id.etRechargeNumber, "9123456780");
        // An empty amount and a zero amount are both refused with the same error.
        for (String empty : new String[]{"", "0"}) {
            type(recharge, R.id.etRechargeAmount, empty);
            click(recharge.findViewById(R.id.btnRecharge));
            assertEquals(recharge.getString(R.string.error_enter_recharge_amount), String.valueOf(amount.getError()));
        }
        // No spinner view was ever added, so no loading step started.
        assertNull(recharge.getWindow().getDecorView().findViewWithTag("ProgressBarHandler"));
        assertFalse(sent[0]);
    }
}
