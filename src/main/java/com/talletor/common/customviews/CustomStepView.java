/*
 * Builds three equal-width bars in a horizontal row and colors the first stepCount of them with
 * the primary color and the rest with the pending color.
 */
package com.talletor.common.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.iobrewardz.R;

/**
 * A row of three step marks; the first stepCount of them are filled.
 */
public class CustomStepView extends LinearLayout {

    private static final int STEPS = 3;

    public CustomStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Four density-independent pixels in pixels: at density 2 the bars are 8 px tall, and the
        // same value is each bar's side margin.
        int height = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STEPS; i++) {
            View step = new View(context);
            LayoutParams params = new LayoutParams(0, height, 1f);
            params.setMargins(height, 0, height, 0);
            addView(step, params);
        }
        setStepCount(0);
    }

    public final void setStepCount(int stepCount) {
        for (int i = 0; i < STEPS; i++) {
            // A stepCount of 3 or more fills every bar; 0 or less fills none.
            getChildAt(i).setBackgroundColor(getContext().getColor(i < stepCount ? R.color.colorPrimary : R.color.step_pending));
        }
    }
}
