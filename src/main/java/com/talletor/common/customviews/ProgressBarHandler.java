package com.talletor.common.customviews;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the activity's content that also takes the touches beneath it. Each activity has
 * one overlay, so any handler created for the activity shows and hides the same one.
 */
public class ProgressBarHandler {
    private static final String TAG = "ProgressBarHandler";
    private final View overlay;

    private ProgressBarHandler(View overlay) {
        this.overlay = overlay;
    }

    public static ProgressBarHandler create(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View overlay = content.findViewWithTag(TAG);
        if (overlay == null) {
            FrameLayout frame = new FrameLayout(activity);
            frame.setTag(TAG);
            frame.setClickable(true);
            frame.setVisibility(View.GONE);
            frame.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(frame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = frame;
        }
        return new ProgressBarHandler(overlay);
    }

    public final void show() {
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
    }

    public final void hide() {
        overlay.setVisibility(View.GONE);
    }
}
