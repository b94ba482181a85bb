/*
 * Static helpers used across screens: dialogs, toasts and field errors; navigation between splash,
 * tutorial and home; session and program flags kept in CommonPreference and SessionManager; and
 * number, money and date formatting. Most UI helpers return early on a null activity or context
 * instead of throwing. The navigation helpers finish the calling activity after starting the next
 * one. logout depends on clearing the session before restartHome rebuilds home.
 */
package com.talletor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.activity.SplashScreenActivity;
import com.talletor.common.activity.TutorialActivity;
import com.talletor.common.customviews.ProgressBarHandler;
import com.talletor.common.fragments.ConfirmationDialogFragment;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.member.SessionManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide static helpers. Context arguments may be null once a fragment has detached; the UI
 * helpers then do nothing.
 */
public final class Utils {

    /**
     * Preference set by the tutorial's last button; until then the splash opens the tutorial.
     */
    private static final String TUTORIAL_SHOWN_KEY = "is_tutorial_shown";

    /**
     * Static list that lives as long as the process; any screen can put objects here and read them
     * back.
     */
    public static final List<Object> cachedList = new ArrayList<>();

    /**
     * Paths that isDeviceRooted checks; the first one that exists ends the check with true.
     */
    private static final String[] ROOT_MARKERS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/su/bin/su", "/system/app/Superuser.apk"};

    /**
     * Tried in order, and the first pattern that parses wins. DateFormat.parse(String) accepts a
     * match of only the leading part of the text, so longer patterns come first. If the date-only
     * pattern came first, it would also accept a value with a time and silently drop the time.
     */
    private static final String[] SERVER_DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy"};

    /**
     * A private constructor, so the class is used only through its static members.
     */
    private Utils() {
    }

    /**
     * Both listener interfaces in one type. Being the most specific of the three showAlertDialog
     * overloads, it is the one javac picks for a literal null listener.
     */
    public interface AlertDialogListener extends DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    }

    // ---------------------------------------------------------------- UI helpers

    public static void showToast(Context context, String message, int duration) {
        // A null context or message shows nothing instead of making Toast throw.
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void showMessage(Activity activity, String message, int duration) {
        showToast(activity, message, duration);
    }

    /**
     * The listener gets only the OK click; nothing is told when the dialog is dismissed some other
     * way.
     */
    public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showDialog(context, message, listener, null, true);
    }

    public static void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        showDialog(context, message, null, listener, true);
    }

    /**
     * The same object gets both callbacks. Tapping OK calls onClick and then onDismiss, because
     * the button also dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String message, AlertDialogListener listener) {
        showDialog(context, message, listener, listener, true);
    }

    public static void showErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Not cancelable, so back and outside touches leave the dialog open; only OK closes it.
        showDialog(context, message, listener, null, false);
    }

    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        showDialog(activity, message, listener, null, true);
    }

    private static void showDialog(Context context, String message, DialogInterface.OnClickListener clickListener,
                                   DialogInterface.OnDismissListener dismissListener, boolean cancelable) {
        // A finishing activity's window can no longer host a dialog, so the call is skipped.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, clickListener);
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        builder.show();
    }

    public static void showConfirmationDialog(FragmentActivity activity, String title, String message, String positiveText,
                                              String negativeText, boolean cancelable,
                                              ConfirmationDialogFragment.OnConfirmationListener listener) {
        if (activity == null) {
            return;
        }
        new ConfirmationDialogFragment(title, message, positiveText, negativeText, cancelable, listener)
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Shows the error on the TextInputLayout that holds the field (the edit text itself when
     * there is none); it stays until clearFieldErrors.
     */
    public static void showFieldError(TextInputEditText editText, String message) {
        TextInputLayout layout = fieldLayout(editText);
        // Focus moves to the failing field, so the user lands on the field that needs changing.
        editText.requestFocus();
        if (layout == null) {
            editText.setError(message);
            return;
        }
        // The error line is enabled before the text is set, so the layout has room to draw the
        // message.
        layout.setErrorEnabled(true);
        layout.setError(message);
    }

    /** Clears the errors of these fields' layouts, as a valid submit does. */
    public static void clearFieldErrors(TextInputEditText... editTexts) {
        for (TextInputEditText editText : editTexts) {
            TextInputLayout layout = fieldLayout(editText);
            // Fields with no TextInputLayout ancestor are passed over here.
            if (layout != null) {
                // Disabling the error also removes its message and the space it took.
                layout.setErrorEnabled(false);
            }
        }
    }

    private static TextInputLayout fieldLayout(TextInputEditText editText) {
        // TextInputLayout wraps its edit text in an inner frame, so the layout is a grandparent or
        // higher, not the direct parent. The walk ends with null at the view root when there is no
        // such layout.
        ViewParent parent = editText.getParent();
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        return (TextInputLayout) parent;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for
            // hideSoftInputFromWindow.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideProgressDialog(Activity activity) {
        if (activity != null) {
            ProgressBarHandler.create(activity).hide();
        }
    }

    public static void styleTabLayout(TabLayout tabLayout, Activity activity) {
        if (activity == null) {
            return;
        }
        // The selected tab's indicator and text share app_color; unselected text uses
        // tab_text_unselected.
        int color = ContextCompat.getColor(activity, R.color.app_color);
        tabLayout.setSelectedTabIndicatorColor(color);
        tabLayout.setTabTextColors(ContextCompat.getColor(activity, R.color.tab_text_unselected), color);
    }

    /**
     * Adds a page with its text and title to the activity's containerBase, on the back stack. The
     * callers pass the page's text string first and the row's own string, its title, second.
     */
    public static void showInfoPage(AppCompatActivity activity, String text, String title) {
        if (activity == null) {
            return;
        }
        ((BaseActivity) activity).addFragment(InfoPageFragment.newInstance(title, text), R.id.containerBase, true);
    }

    public static void clearBackStack(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // An empty back stack is left alone. Otherwise, popping inclusively to the first entry's
        // id removes every entry; for example, three stacked pages all go, leaving what was added
        // without the back stack.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    // ---------------------------------------------------------------- navigation

    /**
     * After the splash: the tutorial until its last button has been pressed, then home.
     */
    public static void proceedToNextScreen(Activity activity) {
        // Runs with no null check, so a null activity throws here.
        Class<?> next = CommonPreference.getBoolean(TUTORIAL_SHOWN_KEY) ? HomeActivity.class : TutorialActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishing the splash keeps back from returning to it.
        activity.finish();
    }

    /**
     * Sign-in is started on top of the screen that needs it, so finishing returns there.
     */
    public static void navigateAfterLogin(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void restartHome(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so the new home is the only
        // screen left.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void logout(Activity activity) {
        if (activity == null) {
            return;
        }
        // The session is cleared before home restarts, so the new home reads the signed-out state.
        SessionManager.getInstance().clearSession(activity);
        restartHome(activity);
    }

    public static void restartApp(Activity activity) {
        // Going back through the splash lets proceedToNextScreen choose between the tutorial and
        // home again.
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    // ---------------------------------------------------------------- state

    /**
     * Android's root markers only: an su binary in the system paths, Superuser.apk, or a build
     * signed with test keys.
     */
    public static boolean isDeviceRooted(Context context) {
        // Build.TAGS can be null, hence the guard before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_MARKERS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Program 1 is the DC program.
     */
    public static void setSelectedProgram(int programId) {
        // Only id 1 stores true; 0 or any other id stores false. The second flag records that a
        // program has been chosen.
        CommonPreference.putBoolean("is_dc_selected", programId == 1);
        CommonPreference.putBoolean("is_dialog_shown", true);
    }

    public static boolean isUserLoggedIn() {
        // Reads the signed-in flag held in the session data; SignIn stores it with the member's
        // data.
        return SessionManager.getInstance().getApplicationData().isLogedin();
    }

    // ---------------------------------------------------------------- numbers and formatting

    /**
     * The money value of the member's points.
     */
    public static double getAvailableBalance() {
        return SessionManager.getInstance().getApplicationData().getUserAvailableBalance();
    }

    public static double getPointBalance() {
        // Returns the same value as getAvailableBalance.
        return getAvailableBalance();
    }

    /**
     * Money per point. The module has no rate of its own, so the program's rate applies; before
     * the program configuration is loaded, the rate stored with the member's balance.
     */
    public static double getPointConversionRate(String moduleId) {
        // A rate of 0 means the program configuration has not supplied one yet. If the stored
        // member rate is also 0, 0 is returned.
        double rate = ProgramConfiguration.getInstance().getRedemptionPointRate();
        if (rate == 0) {
            rate = SessionManager.getInstance().getApplicationData().getRedemptionPointRate();
        }
        return rate;
    }

    public static double convertToPoints(double amount, double rate) {
        // A zero rate gives 0 points instead of a division by zero. For example, 100 at rate 0.25
        // gives 400 points.
        return rate == 0 ? 0 : amount / rate;
    }

    public static double roundOff(double value) {
        // BigDecimal.valueOf goes through the double's shortest decimal text. So 2.675 rounds half
        // up to 2.68, where new BigDecimal(2.675) would hold 2.67499… and give 2.67.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatDecimal(double value, String pattern) {
        // DecimalFormat(pattern) takes its separators from the device's default locale, so "0.00"
        // on 308.6 gives "308.60" with either a dot or a comma. Halves round to even by default.
        return new DecimalFormat(pattern).format(value);
    }

    public static String formatAmount(double value, String pattern) {
        return formatDecimal(value, pattern);
    }

    public static String formatNumber(double value, String pattern) {
        return formatDecimal(value, pattern);
    }

    public static String formatNumber(int value) {
        // Groups thousands, so 1234567 becomes "1,234,567" where the default locale groups with
        // commas.
        return new DecimalFormat("#,###").format(value);
    }

    public static String formatDate(String serverDate) {
        return formatDate("dd MMM yyyy", serverDate);
    }

    /**
     * The date may be epoch milliseconds or a server date string; one that cannot be read is
     * returned as it came.
     */
    public static String formatDate(String outPattern, String date) {
        // A missing date, including the literal text "null" as some servers send it, becomes an
        // empty string rather than an error.
        if (date == null || date.isEmpty() || date.equals("null")) {
            return "";
        }
        Date parsed = null;
        try {
            // Any all-digit text, even a short one, is read as epoch milliseconds before the
            // patterns are tried.
            parsed = new Date(Long.parseLong(date.trim()));
        } catch (NumberFormatException e) {
            for (String pattern : SERVER_DATE_PATTERNS) {
                try {
                    // Locale.ENGLISH keeps month names and parsing the same whatever the device
                    // language; the time zone is the device's.
                    parsed = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date.trim());
                    break;
                } catch (ParseException ignored) {
                }
            }
        }
        // When nothing parses, the caller gets its own text back, untrimmed.
        return parsed == null ? date : new SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed);
    }

    public static int getCartItemCount(List<?> cartItems) {
        // A null list counts as an empty cart.
        return cartItems == null ? 0 : cartItems.size();
    }
}
