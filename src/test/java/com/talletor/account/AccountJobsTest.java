/*
 * Robolectric tests that drive HomeActivity's account and info tabs against the local API server
 * that LocalServerRule starts fresh for each test. signIn() writes the session the way a login
 * would. tab(), tapRow() and top() select a home page, click a menu row and fetch the page pushed
 * into containerBase. Each helper then calls waitFor(() -> true), which skips its loop because the
 * condition already holds and so idles the main looper exactly once, letting clicks, fragment
 * transactions and dialogs take effect before assertions.
 */
package com.talletor.account;

import static com.talletor.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.clevertapnotification.CustomFCMMsgService;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.HomePageAdapter;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.networking.tokenoperation.TokenOperator;

import localapi.LocalApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    /** The session as SignInFragment saves it after a successful login. */
    private static void signIn() {
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("token-1");
        // The JSON uses the server's field names so Gson fills ApplicationDataModel as a login
        // reply would; it carries no login flag, hence the setter after it.
        ApplicationDataModel data = new Gson().fromJson("{\"UniqueCustomerId\":\"M100001\",\"FirstName\":\"Asha\","
                + "\"EmailId\":\"asha@example.com\",\"AvailablePoints\":1234.567,\"UserAvailableBalance\":308.64}", ApplicationDataModel.class);
        data.setLogedin(true);
        SessionManager.getInstance().saveApplicationData(data);
    }

    private static HomeActivity home() {
        // A fresh home, created, started and resumed, for tests that need no controller.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Selects home tab i and returns the page's view. */
    private static View tab(HomeActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        // Lets the pager's page change and any fragment transaction finish before the page's view
        // is read.
        waitFor(() -> true);
        return ((HomePageAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Taps the menu row labelled with the given string. */
    private static void tapRow(View page, int stringId) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        String label = page.getContext().getString(stringId);
        // Only rows currently laid out as children are searched, so a row scrolled out of view is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString())) {
                row.performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment top(HomeActivity activity) {
        // The page shown in containerBase, where info pages and the notification list are added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerBase);
    }

    @Test
    public void signedInAccountShowsNameAndBalanceAfterSignIn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View account = tab(activity, 2);
        assertEquals(View.VISIBLE, account.findViewById(R.id.llSignIn).getVisibility());
        // Signed out, the menu lists 5 rows; signed in, it lists 11.
        assertEquals(5, ((RecyclerView) account.findViewById(R.id.recyclerView)).getChildCount());
        account.findViewById(R.id.llSignIn).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), signIn.getComponent().getClassName());

        signIn();
        // Pausing and resuming makes the account page read the new session, as returning from the
        // sign-in screen would.
        controller.pause().resume();
        waitFor(() -> true);
        assertEquals(View.GONE, account.findViewById(R.id.llSignIn).getVisibility());
        assertEquals("Asha ", text(account, R.id.txtName));
        assertEquals("asha@example.com", text(account, R.id.txtEmail));
        // Points 1234.567 are shown to two decimals as 1234.57, and the balance 308.64 is shown
        // with its Rs prefix.
        assertEquals("1234.57 Pts", text(account, R.id.txtPoints));
        assertEquals("Rs 308.64", text(account, R.id.txtAmount));
        assertEquals(11, ((RecyclerView) account.findViewById(R.id.recyclerView)).getChildCount());
    }

    @Test
    public void logoutConfirmedLeavesSignedOutHome() {
        signIn();
        HomeActivity activity = home();
        tapRow(tab(activity, 2), R.string.text_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", text(dialog.getWindow().getDecorView(), R.id.textMessage));
        // firstButton confirms; Utils.logout then clears the session and restartHome finishes this
        // activity.
        dialog.findViewById(R.id.firstButton).performClick();
        waitFor(() -> true);
        assertFalse(SessionManager.getInstance().getApplicationData().isLogedin());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Building home from the captured restart intent shows what the user sees after logout.
        View account = tab(Robolectric.buildActivity(HomeActivity.class, restart).setup().get(), 2);
        assertEquals(View.VISIBLE, account.findViewById(R.id.llSignIn).getVisibility());
    }

    @Test
    public void programSwitchWhileSignedInStoresProgramAndClearsSession() {
        signIn();
        HomeActivity activity = home();
        tapRow(tab(activity, 2), R.string.title_program_dialog);
        // Signed in, picking the DC program asks for confirmation first, and the session survives
        // until it is given.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbDcProgram).performClick();
        waitFor(() -> true);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Alert", text(confirm.getWindow().getDecorView(), R.id.textTitle));
        assertTrue(SessionManager.getInstance().getApplicationData().isLogedin());
        confirm.findViewById(R.id.firstButton).performClick();
        waitFor(() -> true);
        // Confirming stores the DC flag, clears the session and restarts home.
        assertTrue(CommonPreference.getBoolean("is_dc_selected"));
        assertFalse(SessionManager.getInstance().getApplicationData().isLogedin());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameProgramOnlyToastsAndSignedOutSwitchIsImmediate() {
        // The session is signed out and the stored program is 0 at the start of this test.
        HomeActivity activity = home();
        View account = tab(activity, 2);
        tapRow(account, R.string.title_program_dialog);
        Dialog programs = ShadowDialog.getLatestDialog();
        // Picking the current program only toasts and closes the dialog; no screen is started.
        programs.findViewById(R.id.rbProgram).performClick();
        assertEquals("You are already in this program", ShadowToast.getTextOfLatestToast());
        assertFalse(programs.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapRow(account, R.string.title_program_dialog);
        // Signed out, the switch needs no confirmation and restarts home at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbDcProgram).performClick();
        assertTrue(CommonPreference.getBoolean("is_dc_selected"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedPushIsListedInNotificationsNewestFirst() {
        signIn();
        HomeActivity activity = home();
        View account = tab(activity, 2);
        tapRow(account, R.string.text_notification);
        // With no stored pushes, the page shows its empty-state view.
        assertEquals(View.VISIBLE, top(activity).getView().findViewById(R.id.tvNoRecord).getVisibility());
        activity.onBackPressed();
        waitFor(() -> true);

        CustomFCMMsgService service = Robolectric.setupService(CustomFCMMsgService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("nt", "Sale").addData("nm", "20% off gift cards").build());
        // This push has no nt or nm keys and is not listed.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Not ours").build());
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("nt", "Bonus").addData("nm", "Double points today")
                .addData("wzrk_dl", "app://offers").build());
        tapRow(account, R.string.text_notification);
        View page = top(activity).getView();
        assertEquals("Notifications", activity.tvToolbarTitle.getText().toString());
        RecyclerView list = page.findViewById(R.id.rvNotification);
        // Two of the three pushes are listed, the later one first.
        assertEquals(2, list.getChildCount());
        assertEquals("Bonus", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("Double points today", text(list.getChildAt(0), R.id.tvDesc));
        assertEquals("Sale", text(list.getChildAt(1), R.id.tvTitle));
        // The date is the day of receipt in dd-MMM-yyyy, using the device's default locale, as the
        // page formats it.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(list.getChildAt(1), R.id.tvDate));
    }

    @Test
    public void infoRowOpensItsPageWithItsTitle() {
        HomeActivity activity = home();
        // Tab 3 holds the info rows. Each row's page carries the row's own title in both the page
        // and the toolbar, with the back arrow shown.
        tapRow(tab(activity, 3), R.string.text_privacy_policy);
        View page = top(activity).getView();
        assertEquals("Privacy Policy", text(page, R.id.tvInfoTitle));
        assertEquals(activity.getString(R.string.privacy_policy), text(page, R.id.tvInfoText));
        assertEquals("Privacy Policy", activity.tvToolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.ivBack.getVisibility());

        activity.onBackPressed();
        waitFor(() -> true);
        tapRow(tab(activity, 3), R.string.text_contact_us);
        page = top(activity).getView();
        assertEquals("Contact Us", text(page, R.id.tvInfoTitle));
        assertEquals(activity.getString(R.string.contact_us), text(page, R.id.tvInfoText));
        assertEquals("Contact Us", activity.tvToolbarTitle.getText().toString());
    }

    @Test
    public void shareIntentCarriesTheShareText() {
        HomeActivity activity = home();
        tapRow(tab(activity, 2), R.string.text_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing sends a plain ACTION_SEND intent with subject and text, with no chooser.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get the Rewardz app and redeem your points", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Redeem your Rewardz points easily with the Rewardz app. Download it from "
                + "https://play.google.com/store/apps/details?id=com.iobrewardz", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineRequestsWaitBehindOneDialogAScreenWhoseRetrySendsThemAll() {
        AtomicInteger calls = new AtomicInteger();
        // Counts program configuration requests, so the test can prove a request is sent exactly
        // once.
        api.server.route("/V2/ProgramConfiguration", call -> {
            calls.incrementAndGet();
            return new LocalApiServer.Reply(200, "{\"Success\":true,\"Data\":[]}");
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored before the final retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A screen closed with its dialog up drops its requests; the reopened one waits behind its own dialog.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        // The destroyed screen leaves its offline dialog in the shown list.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        HomeActivity home = home();
        // The program configuration is home's first request; the dashboard's follow it, behind the same dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getShownDialogs().get(1);
        // The new home's dialog is the second one shown.
        dialog.findViewById(R.id.tvRetry).performClick();
        waitFor(() -> true);
        // Retrying while still offline only toasts, and the dialog stays up.
        assertEquals("No internet connection. Check your network and try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.tvRetry).performClick();
        RecyclerView featured = home.findViewById(R.id.rvFeatureProduct);
        // Waits until the single configuration call has been made and the featured list has rows.
        waitFor(() -> calls.get() == 1 && featured.getChildCount() > 0);
        assertFalse(dialog.isShowing());
        // Exactly one call means the destroyed screen's request was dropped and the retry sent the
        // waiting requests once each.
        assertEquals(1, calls.get());
        assertEquals(View.VISIBLE, featured.getVisibility());
    }
}
