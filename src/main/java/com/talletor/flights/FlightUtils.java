package com.talletor.flights;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.flights.model.FlightSearchRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers shared by the flight and bus screens: the toolbar content of their activities and the
 * current flight search.
 */
public class FlightUtils {

    public static SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    static {
        // Strict, so the search forms refuse an impossible date (2030-02-30) rather than roll it over.
        apiDateFormat.setLenient(false);
    }

    private static FlightSearchRequest flightSearchRequest;

    public static FlightSearchRequest getFlightSearchRequest() {
        return flightSearchRequest;
    }

    public static void setFlightSearchRequest(FlightSearchRequest request) {
        flightSearchRequest = request;
    }

    /**
     * Fills the activity's toolbar (R.id.mToolbar). Mode 1 shows the title, mode 2 the route
     * summary of args (originCity, destinationCity, departureDate, returnDate, noOfAdults).
     * filterVisibility applies to the filter label txtFilter. The toolbar content is built once and
     * updated in place afterwards, so listeners set on its views stay.
     */
    public static View setupToolbar(final AppCompatActivity activity, int mode, Bundle args, int filterVisibility, String title) {
        View content = getToolbarContent(activity);
        CustomTextView txtToolbarTitle = content.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(title);
        txtToolbarTitle.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        showRoute(content, mode == 2 ? args : null);
        content.findViewById(R.id.llStepHeader).setVisibility(View.GONE);
        content.findViewById(R.id.txtFilter).setVisibility(filterVisibility);
        return content;
    }

    /**
     * Shows the booking step header in the activity's toolbar: the step, the route of args and the
     * fare. extraViewVisibility applies to the edit icon. Step 2 is the results list, whose header is
     * its route toolbar with the filter label as the extra view.
     */
    public static View setupStepHeader(AppCompatActivity activity, int step, Bundle args, int extraViewVisibility, String amountFare) {
        if (step == 2)
            return setupToolbar(activity, 2, args, extraViewVisibility, "");
        View content = getToolbarContent(activity);
        content.findViewById(R.id.txtToolbarTitle).setVisibility(View.GONE);
        content.findViewById(R.id.txtFilter).setVisibility(View.GONE);
        showRoute(content, args);
        content.findViewById(R.id.llStepHeader).setVisibility(View.VISIBLE);
        ((CustomTextView) content.findViewById(R.id.txtStep)).setText(activity.getString(R.string.flight_step) + " " + step);
        ((CustomTextView) content.findViewById(R.id.txtAmountFare)).setText(amountFare);
        CustomImageView edit = content.findViewById(R.id.edit);
        edit.setVisibility(extraViewVisibility);
        return content;
    }

    private static View getToolbarContent(final AppCompatActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.mToolbar);
        View content = toolbar.findViewById(R.id.flightToolbarContent);
        if (content == null) {
            content = LayoutInflater.from(activity).inflate(R.layout.layout_flight_toolbar, toolbar, false);
            toolbar.addView(content);
            content.findViewById(R.id.ivToolbarBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
        return content;
    }

    private static void showRoute(View content, Bundle args) {
        View llRoute = content.findViewById(R.id.llRoute);
        if (args == null) {
            llRoute.setVisibility(View.GONE);
            return;
        }
        llRoute.setVisibility(View.VISIBLE);
        ((CustomTextView) content.findViewById(R.id.txtRoute)).setText(args.getString("originCity", "") + " - " + args.getString("destinationCity", ""));
        String dates = args.getString("departureDate", "");
        if (!TextUtils.isEmpty(args.getString("returnDate")))
            dates += " - " + args.getString("returnDate");
        if (!TextUtils.isEmpty(args.getString("noOfAdults")))
            dates += " | " + args.getString("noOfAdults");
        ((CustomTextView) content.findViewById(R.id.txtTravelDetails)).setText(dates);
    }
}
