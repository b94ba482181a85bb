/*
 * Walks the launch path under Robolectric against the LocalServerRule server: splash, program
 * choice, access-token fetch, tutorial, then home. Flags stored through CommonPreference and a
 * saved token decide which steps the splash skips, so tests set them before building it. next()
 * waits for the intent an activity starts, and start() checks that intent's target before building
 * the next activity. This lets each test follow the hand-off from screen to screen. The token
 * route is replaced with counting handlers to show whether the splash calls it and how often.
 */
package com.talletor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.PushType;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.iobrewardz.R;
import com.talletor.LocalServerRule;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.activity.SplashScreenActivity;
import com.talletor.common.activity.TutorialActivity;
import com.talletor.common.fragments.ContactUsFragment;
import com.talletor.common.fragments.HomeFragment;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.member.SessionManager;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.utility.ProgramSelectionDialog;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import localapi.Envelope;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    private static Intent next(Activity activity) {
        // peek waits without consuming the intent; get then removes it, so the next call sees only
        // a later start.
        LocalServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails here if the flow navigated somewhere other than the expected screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstLaunchChoosesProgramFetchesTokenShowsTutorialThenHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // With nothing stored yet, the splash shows the program choice dialog first.
        ProgramSelectionDialog dialog = (ProgramSelectionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Picking the program stores is_dc_selected and closes the dialog.
        dialog.findViewById(R.id.rbDcProgram).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CommonPreference.getBoolean("is_dc_selected"));

        TutorialActivity tutorial = start(TutorialActivity.class, next(splash));
        // The token is fetched from the server before the tutorial starts, and the splash
        // finishes.
        assertFalse(TokenOperator.getAccessToken().isEmpty());
        assertTrue(splash.isFinishing());
        // Two pages give two indicator dots. The button panel stays hidden until the last page.
        assertEquals(2, ((LinearLayout) tutorial.findViewById(R.id.llCircleIndicator)).getChildCount());
        View panel = tutorial.findViewById(R.id.llButtonPanel);
        assertEquals(View.GONE, panel.getVisibility());
        ((ViewPager) tutorial.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tutorial.findViewById(R.id.btnGetStarted).performClick();

        HomeActivity home = start(HomeActivity.class, next(tutorial));
        // Home loads the module configs asynchronously and copies them into both SessionManager
        // and ProgramConfiguration.
        LocalServerRule.waitFor(() -> SessionManager.getInstance().getConfiguration() != null);
        assertEquals(api.server.list("ProgramModuleConfigs").size(), SessionManager.getInstance().getConfiguration().size());
        assertEquals(SessionManager.getInstance().getConfiguration().size(),
                ProgramConfiguration.getInstance().getProgramModuleConfigs().size());
        // FLAG_SECURE keeps the home window out of screenshots and screen recording.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(home);
        // Home registers the Firebase token with CleverTap and pushes a profile carrying an
        // Identity key.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), cleverTap.getPushToken(PushType.FCM));
        assertTrue(cleverTap.getProfile().containsKey("Identity"));

        // Four tabs; only the current one is resumed and dresses the toolbar.
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.containerBase);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        Fragment dashboard = homeFragment.dashboardFragment;
        assertTrue(dashboard.isResumed());
        // Index 2 is the account tab. Leaving tab 0 pauses the dashboard, and the toolbar title
        // follows the new tab.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, homeFragment.viewPager.getCurrentItem());
        assertFalse(dashboard.isResumed());
        assertEquals(home.getString(R.string.account_tab_txt), home.tvToolbarTitle.getText().toString());

        // Back: the pager goes to tab 0, a stacked fragment is popped, then home finishes.
        home.onBackPressed();
        assertEquals(0, homeFragment.viewPager.getCurrentItem());
        // Passing true adds the fragment to the back stack, so the next back pops it.
        home.addFragment(new ContactUsFragment(), R.id.containerBase, true);
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void laterLaunchWithStoredTokenWaitsOneSecondThenOpensHome() {
        new CommonPreference();
        // These flags make the splash skip both the program dialog and the tutorial.
        CommonPreference.putBoolean("is_dialog_shown", true);
        CommonPreference.putBoolean("is_tutorial_shown", true);
        new TokenOperator(RuntimeEnvironment.getApplication()).saveToken("stored");
        AtomicInteger calls = new AtomicInteger();
        // Any call to the token route would fail and be counted. Zero calls shows the stored token
        // is used as is.
        api.server.route("/V2/GenerateToken", call -> Envelope.error(500, calls.incrementAndGet(), "unexpected"));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // At 900 ms nothing has started; the extra 100 ms reaches the one-second delay and home
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        start(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals(0, calls.get());
    }

    @Test
    public void failedTokenCallOffersRetryThatSendsAgain() {
        new CommonPreference();
        CommonPreference.putBoolean("is_dialog_shown", true);
        AtomicInteger calls = new AtomicInteger();
        // The first call fails and the second returns "fresh", so a single retry is enough.
        api.server.route("/V2/GenerateToken", call -> calls.incrementAndGet() == 1
                ? Envelope.error(500, 500, "down") : Envelope.ok(Map.of("AccessToken", "fresh")));

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The failure shows an AlertDialog and the splash does not navigate.
        LocalServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The positive button sends the token request again.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The tutorial flag is not set here, so after the token the splash goes to the tutorial.
        start(TutorialActivity.class, next(splash));
        assertEquals(2, calls.get());
        assertEquals("fresh", TokenOperator.getAccessToken());
    }

    @Test
    public void rootedDeviceStopsAtTheSplash() {
        String tags = Build.TAGS;
        // A test-keys tag makes the splash treat the device as rooted. The static field is
        // restored in finally so later tests in the same JVM see the original value.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        SplashScreenActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.this_device_is_rooted), ShadowToast.getTextOfLatestToast());
        // The splash shows the rooted toast instead of the program dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Even after two seconds nothing is started, so the launch path stops at the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
