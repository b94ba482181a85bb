/*
 * Base for the app's activities. On creation it closes the activity on a rooted device; otherwise
 * it blocks screenshots, installs a crash handler, and registers the push token and customer
 * identity with CleverTap. It also offers helpers to add a fragment and to pop several back-stack
 * entries at once. Subclasses call super.onCreate first, so this setup runs before their own.
 */
package com.talletor.common.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.iobrewardz.R;
import com.talletor.clevertapnotification.EventHelper;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.utility.Utils;

public class BaseActivity extends AppCompatActivity
{
    /** The default handler before any activity set its own: the system's. */
    private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

     @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Compares simple class names, so only these two activities re-enable point balance
        // fetching, and this happens even on a rooted device.
        if (getClass().getSimpleName().equals(SplashScreenActivity.class.getSimpleName()) || getClass().getSimpleName().equals(MemberActivity.class.getSimpleName())) {
            PointBalancePresenter.canFetch = true;
        }
        if (Utils.isDeviceRooted(this))
        {
            Utils.showToast(this, getResources().getString(R.string.this_device_is_rooted), Toast.LENGTH_SHORT);
            // finish only takes effect after onCreate returns, so a subclass's own onCreate keeps
            // running and must repeat the root check to skip its setup.
            finish();
        }
        else
        {
            // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            // Each activity created here replaces the process-wide default handler, so the most
            // recent one closes its task on any uncaught exception and then hands the exception to
            // the system's handler, which reports it and ends the process.
            Thread.UncaughtExceptionHandler handler = (thread, ex) -> {
                handleUncaughtException(thread, ex);
            };
            Thread.setDefaultUncaughtExceptionHandler(handler);

            // FirebaseApp is initialised first because FirebaseInstanceId needs a default app to
            // hand out the token.
            FirebaseApp.initializeApp(this);
            String token = FirebaseInstanceId.getInstance().getToken();
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(getApplicationContext());
            cleverTapAPI.pushFcmRegistrationId(token, true);
            EventHelper.pushIdentity(this, SessionManager.getInstance().getApplicationData().getUniqueCustomerId());
        }
    }

    private void handleUncaughtException(Thread thread, Throwable e){
        // Finishes this activity and every activity below it in the same task before the system
        // handler ends the process.
        finishAffinity();
        if (systemHandler != null)
            systemHandler.uncaughtException(thread, e);
    }

    public final void addFragment(Fragment fragment, int containerView, boolean mIsBackEnabled)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mIsBackEnabled)
        {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.add(containerView, fragment).commit();
    }

    public final void popBackStackCount(int count){
        FragmentManager manager = getSupportFragmentManager();
        // Picks the entry that sits count steps below the top, and popping it inclusively also
        // removes everything above it. For example, with 5 entries and count 2, the index is 3, so
        // entries 3 and 4 go. count must be between 1 and the entry count, or the lookup fails.
        FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - count);
        manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
