/*
 * Runs the member flows (sign-in, sign-up with OTP, forgot password, forgot user id, change
 * password and subscriptions) through the screens that open them, under Robolectric and against
 * the local API server. The helpers type into fields, click, and then settle by waiting for the
 * progress overlay to go, so each assertion sees the state after the server has replied. Screens
 * are stacked as fragments in containerBase, so helpers look fields up in the top fragment's view,
 * and server-side effects are read back from state lists such as Members, MemberOtps and
 * MemberMessages. Session and token state is read through SessionManager and TokenOperator after
 * each sign-in.
 */
package com.talletor.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.fragments.AccountFragment;
import com.talletor.common.fragments.HomeFragment;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.member.fragments.ChangePasswordFragment;
import com.talletor.member.fragments.MissingQueueFragment;
import com.talletor.member.fragments.MobileEmailForOtpFragment;
import com.talletor.member.fragments.OtpFragmentSignUp;
import com.talletor.member.fragments.SignUpFragment;
import com.talletor.member.fragments.SubscriptionFragment;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.utility.Utils;

import localapi.Envelope;
import localapi.LocalApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member jobs of issues 5 and 16, run from the screens that open them against the local API server. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * api.server holds the server's state lists and route overrides, which tests read or change
     * around the flows.
     */
    @Rule
    public LocalServerRule api = new LocalServerRule();

    private static MemberActivity openSignIn(boolean callPointBalance) {
        // The extra controls whether sign-in also fetches the point balance; setup() leaves the
        // activity resumed and ready for input.
        Intent intent = new Intent().putExtra("CALL_POINT_BALANCE", callPointBalance);
        return Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
    }

    /** Idles until the activity's progress overlay (shown by every request here) is gone. */
    private static void settle(Activity activity) {
        LocalServerRule.waitFor(() -> {
            // The overlay is found by its tag under the content view; if it was never added, there
            // is nothing to wait for.
            View overlay = activity.findViewById(android.R.id.content).findViewWithTag("ProgressBarHandler");
            return overlay == null || overlay.getVisibility() != View.VISIBLE;
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Settling after every click lets a request started by the click finish before the caller
        // asserts.
        activity.findViewById(id).performClick();
        settle(activity);
    }

    private static void signIn(MemberActivity activity, String user, String password) {
        // The user id is typed as given, so a caller can pass padded or blank text to test
        // trimming and validation.
        type(activity, R.id.userID, user);
        type(activity, R.id.password, password);
        click(activity, R.id.btn_login);
    }

    private static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerBase);
    }

    /** Types into the screen on top; the screens under it keep their views in the container. */
    private static void typeOnTop(FragmentActivity activity, int id, String text) {
        ((EditText) top(activity).getView().findViewById(id)).setText(text);
    }

    private static void clickOnTop(FragmentActivity activity, int id) {
        // Clicks are looked up in the top fragment for the same reason as typing: an earlier
        // screen's view with the same id would be found first by the activity.
        top(activity).getView().findViewById(id).performClick();
        settle(activity);
    }

    /** The code the server keeps as sent to this mobile, once the screen's request has reached it. */
    private static String otpSentTo(LocalServerRule api, String mobile) {
        // The list may not exist until the first code is sent, so its presence is checked before
        // searching it by mobile.
        LocalServerRule.waitFor(() -> api.server.state.has("MemberOtps")
                && LocalApiServer.find(api.server.list("MemberOtps"), "Mobile", mobile) != null);
        // The lookup is repeated once the wait ends, and the code is read as a string from the
        // matching entry.
        return LocalApiServer.find(api.server.list("MemberOtps"), "Mobile", mobile).get("Otp").getAsString();
    }

    private static String fieldError(FragmentActivity activity, int id) {
        View field = top(activity).getView().findViewById(id);
        // The EditText sits two levels inside its TextInputLayout; String.valueOf turns a cleared
        // error into "null", which tests compare against.
        return String.valueOf(((TextInputLayout) field.getParent().getParent()).getError());
    }

    private static String title(MemberActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString();
    }

    /** Opens sign-up from sign-in's link (added on the next loop) and waits for the card tab's BIN list. */
    private static void openSignUp(MemberActivity activity) {
        // The second settle covers the BIN list request that sign-up sends once it has been added.
        click(activity, R.id.text_sign_up);
        settle(activity);
    }

    /** Types the card's first six digits (the BIN check), then the rest, and the mobile; submits. */
    private static void register(MemberActivity activity, String card, String mobile) {
        // setText with the first six digits gives the BIN check a complete prefix to test on its
        // own.
        type(activity, R.id.etCardNo, card.substring(0, 6));
        ((EditText) activity.findViewById(R.id.etCardNo)).append(card.substring(6));
        type(activity, R.id.etMobileNo, mobile);
        click(activity, R.id.buttonSubmit);
    }

    private static AccountFragment accountTab(HomeActivity home) {
        // HomeActivity's container holds HomeFragment, whose pager hosts the tabs as child
        // fragments.
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.containerBase);
        // Page 2 is selected so the account tab is attached before it is searched for.
        homeFragment.viewPager.setCurrentItem(2);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) {
                return (AccountFragment) f;
            }
        }
        // Reaching here means no attached child fragment is the account tab.
        throw new AssertionError("no account tab");
    }

    @Test
    public void signInFromAccountTabSavesSessionAndBalanceAndReturns() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        accountTab(home).getView().findViewById(R.id.llSignIn).performClick();
        // The sign-in row only starts an activity; the test builds that MemberActivity itself from
        // the recorded intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());

        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        // The padded user id still signs in, so the id is trimmed before it is sent.
        signIn(member, " member1 ", "Rewards@123");
        // The activity finishes only after the server replies, so the wait is on isFinishing
        // itself.
        LocalServerRule.waitFor(member::isFinishing);

        assertTrue(member.isFinishing());
        ApplicationDataModel data = SessionManager.getInstance().getApplicationData();
        assertTrue(data.isLogedin());
        assertEquals("M100001", data.getUniqueCustomerId());
        assertEquals(5000, data.getAvailablePoints(), 0);
        // The figures agree with balance = points × redemption rate: 5000 × 0.25 = 1250.
        assertEquals(1250, data.getUserAvailableBalance(), 0);
        // A non-empty access token shows the server's token was stored at sign-in.
        assertFalse(TokenOperator.getAccessToken().isEmpty());

        // Pausing and resuming makes the home screen read the new session, so the account tab
        // shows the member's name and hides the sign-in row.
        homeController.pause().resume();
        View account = accountTab(home).getView();
        assertEquals("Asha Rao", ((TextView) account.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, account.findViewById(R.id.llSignIn).getVisibility());
    }

    @Test
    public void searchAndDashboardCardOpenSignInAndDashboardShowsMember() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // Both the search icon and the dashboard's sign-in card lead to MemberActivity; only the
        // first intent is used to sign in.
        click(home, R.id.ivSearch);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());
        click(home, R.id.btnSignIn);
        assertEquals(MemberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        assertEquals("Sign In", title(member));
        signIn(member, "member1", "Rewards@123");
        // No explicit wait is needed here because signIn settles after the click.
        assertTrue(member.isFinishing());
        assertTrue(Utils.isUserLoggedIn());

        homeController.pause().resume();
        // The points text is filled after resume, so the test waits for it to be non-empty.
        LocalServerRule.waitFor(() -> home.tvPoints.getText().length() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.cvLogin).getVisibility());
        // The points are shown as a double, so 5000 appears as "5000.0" before the pts suffix.
        assertEquals("5000.0 " + home.getString(R.string.pts), home.tvPoints.getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        MemberActivity member = openSignIn(true);
        signIn(member, "member1", "wrong");
        // The toast carries the server's own error text.
        assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
        assertFalse(member.isFinishing());
        assertFalse(SessionManager.getInstance().getApplicationData().isLogedin());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSendNothing() {
        boolean[] sent = {false};
        // The route flags any login request, so the final assertion proves validation stopped both
        // attempts on the device.
        api.server.route("/V2/Login", call -> {
            sent[0] = true;
            return Envelope.error(500, 500, "sent");
        });
        MemberActivity member = openSignIn(false);
        // A user id of only spaces counts as empty.
        signIn(member, "  ", "Rewards@123");
        assertEquals("Please enter your user ID", String.valueOf(((TextInputLayout) member.findViewById(R.id.inputUserID)).getError()));
        signIn(member, "member1", "");
        assertEquals("Please enter your password", String.valueOf(((TextInputLayout) member.findViewById(R.id.inputPassword)).getError()));
        assertFalse(sent[0]);
    }

    @Test
    public void negativeBalanceIsStoredAsZero() {
        // A negative point total on the server is stored as zero for both points and balance,
        // while the redemption rate is still kept.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Point", -40);
        MemberActivity member = openSignIn(true);
        signIn(member, "member1", "Rewards@123");
        ApplicationDataModel data = SessionManager.getInstance().getApplicationData();
        assertEquals(0, data.getAvailablePoints(), 0);
        assertEquals(0, data.getUserAvailableBalance(), 0);
        assertEquals(0.25, data.getRedemptionPointRate(), 0);
    }

    @Test
    public void balanceIsFetchedOncePerSignIn() {
        MemberActivity member = openSignIn(true);
        signIn(member, "member1", "Rewards@123");
        // The server's total is changed only after sign-in has already fetched and stored the
        // balance.
        api.server.list("Members").get(0).getAsJsonObject().addProperty("Point", 4000);
        boolean[] done = {false};
        PointBalancePresenter.MemberPointListener listener = new PointBalancePresenter.MemberPointListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
            }
        };
        // success is checked straight after the call with no wait, and the stored points stay at
        // 5000, so this call does not take the server's new total.
        new PointBalancePresenter(member, listener, false).fetchPointBalance();
        assertTrue(done[0]);
        assertEquals(5000, SessionManager.getInstance().getApplicationData().getAvailablePoints(), 0);

        MemberActivity again = openSignIn(true);
        signIn(again, "member1", "Rewards@123");
        // A fresh sign-in fetches the balance again and picks up the new 4000.
        assertEquals(4000, SessionManager.getInstance().getApplicationData().getAvailablePoints(), 0);
    }

    @Test
    public void signUpSetsUserIdAndPasswordByOtpAndTheNewMemberSignsIn() {
        MemberActivity member = openSignIn(false);
        openSignUp(member);
        assertEquals("Sign Up", title(member));
        register(member, "4111112222222222", "9811122233");

        // The seeded member is at index 0, so index 1 is the one created by this registration.
        JsonObject created = api.server.list("Members").get(1).getAsJsonObject();
        assertEquals("4111112222222222", created.get("CardNumber").getAsString());
        assertEquals("9811122233", created.get("MobileNumber").getAsString());
        assertTrue(top(member) instanceof OtpFragmentSignUp);
        String otp = otpSentTo(api, "9811122233");

        clickOnTop(member, R.id.buttonSubmit);
        assertEquals(member.getString(R.string.error_enter_otp), fieldError(member, R.id.etOtp));
        // Whichever of the two codes differs from the real one is typed, so this attempt is sure
        // to be a wrong OTP.
        typeOnTop(member, R.id.etOtp, otp.equals("000000") ? "111111" : "000000");
        typeOnTop(member, R.id.userID, "ravi1");
        clickOnTop(member, R.id.buttonSubmit);
        // Checks run in order: with the OTP and user id filled, a missing password is reported
        // next.
        assertEquals(member.getString(R.string.error_enter_password), fieldError(member, R.id.password));
        typeOnTop(member, R.id.password, "Ravi@123");
        clickOnTop(member, R.id.buttonSubmit);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // Once the fields pass, the password error is cleared even though the server then rejects
        // the OTP.
        assertEquals("null", fieldError(member, R.id.password));
        assertTrue(top(member) instanceof OtpFragmentSignUp);

        typeOnTop(member, R.id.etOtp, otp);
        clickOnTop(member, R.id.buttonSubmit);
        // A correct code sets the user id and password and returns to sign-in with the back arrow
        // hidden.
        assertEquals("Sign In", title(member));
        assertEquals(View.GONE, member.findViewById(R.id.ivBack).getVisibility());
        signIn(member, "ravi1", "Ravi@123");
        assertTrue(member.isFinishing());
        // Signing in with the chosen credentials loads the first name the server stored for the
        // new member.
        assertEquals("Ravi", SessionManager.getInstance().getApplicationData().getFirstName());
    }

    @Test
    public void signUpLeftAtTheOtpScreenRegistersTheCardAgainAndFinishes() {
        MemberActivity member = openSignIn(false);
        openSignUp(member);
        register(member, "4111112222222222", "9811122233");
        assertTrue(top(member) instanceof OtpFragmentSignUp);
        // Going back from the OTP screen leaves the registration half done on the server.
        member.onBackPressed();
        settle(member);

        register(member, "4111112222222222", "9811122233");
        assertTrue(top(member) instanceof OtpFragmentSignUp);
        // Registering the same card and mobile again reaches the OTP screen without creating a
        // second member record.
        assertEquals(2, api.server.list("Members").size());
        typeOnTop(member, R.id.etOtp, otpSentTo(api, "9811122233"));
        typeOnTop(member, R.id.userID, "ravi1");
        typeOnTop(member, R.id.password, "Ravi@123");
        clickOnTop(member, R.id.buttonSubmit);
        signIn(member, "ravi1", "Ravi@123");
        assertTrue(member.isFinishing());
    }

    @Test
    public void pickerSendsTheOtpToTheChosenContacts() {
        MemberActivity member = openSignIn(false);
        openSignUp(member);
        register(member, "5222223333333333", "9822233344");
        // This card's member has several contacts, so registration shows a picker instead of
        // sending a code straight away.
        assertTrue(top(member) instanceof MobileEmailForOtpFragment);
        assertEquals("Select Mobile Number or Email", title(member));
        clickOnTop(member, R.id.buttonContinue);
        // Continuing with nothing chosen is refused with a toast.
        assertEquals(member.getString(R.string.error_select_mobile_email), ShadowToast.getTextOfLatestToast());

        View page = top(member).getView();
        ((RadioGroup) page.findViewById(R.id.rgMobile)).getChildAt(0).performClick();
        ((RadioGroup) page.findViewById(R.id.rgEmail)).getChildAt(1).performClick();
        // The first mobile option and the second email option are chosen; exactly one code is then
        // sent, to that mobile.
        clickOnTop(member, R.id.buttonContinue);
        assertTrue(top(member) instanceof OtpFragmentSignUp);
        assertFalse(otpSentTo(api, "9822233344").isEmpty());
        assertEquals(1, api.server.list("MemberOtps").size());
        // The member record keeps the email chosen in the picker.
        assertEquals("meena@work.example", api.server.list("Members").get(1).getAsJsonObject().get("EmailId").getAsString());
    }

    @Test
    public void binListRefusesUnlistedCardAndItsFailureLeavesSignUp() {
        MemberActivity member = openSignIn(false);
        openSignUp(member);
        // Six digits that match no entry in the BIN list are refused with an alert, and the field
        // is cleared.
        type(member, R.id.etCardNo, "999999");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter a valid card number", shadowOf(alert).getMessage().toString());
        assertEquals("", ((EditText) member.findViewById(R.id.etCardNo)).getText().toString());

        // Failing the BIN list request sends a new sign-up screen to an error alert, and
        // confirming it goes back to sign-in.
        api.server.route("/V2/Wrap/G/", call -> Envelope.error(503, 503, "down"));
        MemberActivity other = openSignIn(false);
        openSignUp(other);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(other.getString(R.string.error_text), shadowOf(error).getMessage().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(other);
        assertFalse(top(other) instanceof SignUpFragment);
        assertEquals("Sign In", title(other));
    }

    @Test
    public void registerOutcomesOpenTheScreensTheCodeRoutesTo() {
        MemberActivity member = openSignIn(false);
        openSignUp(member);
        // A five-digit mobile fails validation on the device, so no member is created.
        register(member, "4111112222222222", "98112");
        assertEquals(member.getString(R.string.error_invalid_mobile_no),
                String.valueOf(((TextInputLayout) member.findViewById(R.id.tilMobileNo)).getError()));
        assertEquals(1, api.server.list("Members").size());
        register(member, "4111112222222222", "9000000000");
        // The server's mismatch message is shown as a toast, and the sign-up screen stays for
        // correction.
        assertEquals("The mobile number does not match the card's records", ShadowToast.getTextOfLatestToast());
        assertTrue(top(member) instanceof SignUpFragment);

        // This card is not known to the server, so the flow opens the missing-queue screen and
        // passes it the card number.
        register(member, "4111113333333333", "9000000000");
        assertTrue(top(member) instanceof MissingQueueFragment);
        assertEquals("4111113333333333", top(member).getArguments().getString("CARD_NO"));
        member.onBackPressed();
        settle(member);

        register(member, "4111111111111111", "9876543210");
        // An already registered card gets an alert whose confirm button returns to sign-in without
        // adding a member.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This card is already registered. Please sign in.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(member);
        assertEquals("Sign In", title(member));
        assertEquals(1, api.server.list("Members").size());
    }

    @Test
    public void forgotPasswordResetsItByTheCodeSentToTheRegisteredMobile() {
        MemberActivity member = openSignIn(false);
        click(member, R.id.forgetpswd);
        assertEquals("Forgot Password", title(member));
        typeOnTop(member, R.id.userID, "member1");
        clickOnTop(member, R.id.buttonSubmit);
        // The code is sent to the mobile of the member whose user id was entered, not to anything
        // typed on this screen.
        String otp = otpSentTo(api, "9876543210");
        typeOnTop(member, R.id.etOtp, otp);
        typeOnTop(member, R.id.etNewPassword, "Fresh@456");
        clickOnTop(member, R.id.buttonSubmit);

        assertEquals("Sign In", title(member));
        // After the reset, the old password is refused and the new one signs in.
        signIn(member, "member1", "Rewards@123");
        assertEquals("Invalid user ID or password", ShadowToast.getTextOfLatestToast());
        signIn(member, "member1", "Fresh@456");
        assertTrue(member.isFinishing());
    }

    @Test
    public void forgotUserIdShowsTheServersReplyAndSendsTheIdToTheMobile() {
        MemberActivity member = openSignIn(false);
        click(member, R.id.forgetuserid);
        clickOnTop(member, R.id.buttonSubmit);
        // An empty mobile is reported as an invalid mobile number before any request is sent.
        assertEquals(member.getString(R.string.error_invalid_mobile_no), fieldError(member, R.id.etMobileNo));
        typeOnTop(member, R.id.etMobileNo, "9876543210");
        clickOnTop(member, R.id.buttonSubmit);
        TextView reply = top(member).getView().findViewById(R.id.tvReply);
        assertEquals("Your user ID has been sent to your registered mobile number", reply.getText().toString());
        // A successful reply clears the field's error and shows the server's text on the screen.
        assertEquals("null", fieldError(member, R.id.etMobileNo));
        typeOnTop(member, R.id.etMobileNo, "9000000000");
        clickOnTop(member, R.id.buttonSubmit);
        assertEquals("No member found with this mobile number", reply.getText().toString());
        // Only the first message is checked: it went to the registered mobile and carries the user
        // id.
        JsonObject sms = api.server.list("MemberMessages").get(0).getAsJsonObject();
        assertEquals("9876543210", sms.get("Mobile").getAsString());
        assertEquals("Your user ID is member1", sms.get("Text").getAsString());

        // The back arrow returns to sign-in and hides itself there.
        member.findViewById(R.id.ivBack).performClick();
        settle(member);
        assertEquals("Sign In", title(member));
        assertEquals(View.GONE, member.findViewById(R.id.ivBack).getVisibility());
    }

    @Test
    public void changePasswordChecksTheCurrentOneAndSignInThenNeedsTheNew() {
        MemberActivity member = openSignIn(false);
        signIn(member, "member1", "Rewards@123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RecyclerView) accountTab(home).getView().findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        settle(home);
        assertTrue(top(home) instanceof ChangePasswordFragment);
        assertEquals("Change Password", home.tvToolbarTitle.getText().toString());

        typeOnTop(home, R.id.etCurrentPassword, "Rewards@123");
        typeOnTop(home, R.id.etNewPassword, "Fresh@456");
        typeOnTop(home, R.id.etConfirmPassword, "Fresh@457");
        clickOnTop(home, R.id.buttonSubmit);
        // A confirmation that differs from the new password is caught on the device.
        assertEquals(home.getString(R.string.error_password_mismatch), fieldError(home, R.id.etConfirmPassword));
        typeOnTop(home, R.id.etCurrentPassword, "Wrong@123");
        typeOnTop(home, R.id.etConfirmPassword, "Fresh@456");
        clickOnTop(home, R.id.buttonSubmit);
        // A wrong current password passes local checks and is refused by the server.
        assertEquals("The current password is incorrect", ShadowToast.getTextOfLatestToast());
        typeOnTop(home, R.id.etCurrentPassword, "Rewards@123");
        clickOnTop(home, R.id.buttonSubmit);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        // Success closes the change password screen.
        assertFalse(top(home) instanceof ChangePasswordFragment);

        MemberActivity again = openSignIn(false);
        signIn(again, "member1", "Rewards@123");
        // The old password no longer signs in, so the activity stays open.
        assertFalse(again.isFinishing());
        signIn(again, "member1", "Fresh@456");
        assertTrue(again.isFinishing());
    }

    @Test
    public void subscriptionTicksSurviveReopening() {
        MemberActivity member = openSignIn(false);
        signIn(member, "member1", "Rewards@123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rows = accountTab(home).getView().findViewById(R.id.recyclerView);
        // Row 1 of the account menu opens subscriptions; ticking topic 1 and going back must keep
        // that choice.
        rows.getChildAt(1).performClick();
        settle(home);
        Fragment subscription = home.getSupportFragmentManager().findFragmentById(R.id.containerBase);
        assertTrue(subscription instanceof SubscriptionFragment);
        RecyclerView topics = subscription.getView().findViewById(R.id.rvSubscription);
        topics.getChildAt(1).findViewById(R.id.cbSubscribe).performClick();
        home.onBackPressed();
        settle(home);

        rows.getChildAt(1).performClick();
        settle(home);
        // Reopening builds a new fragment and view, so the list is looked up again rather than
        // reused.
        topics = home.getSupportFragmentManager().findFragmentById(R.id.containerBase).getView().findViewById(R.id.rvSubscription);
        assertTrue(((CheckBox) topics.getChildAt(1).findViewById(R.id.cbSubscribe)).isChecked());
        // Only the topic that was ticked comes back checked.
        assertFalse(((CheckBox) topics.getChildAt(0).findViewById(R.id.cbSubscribe)).isChecked());
    }
}
