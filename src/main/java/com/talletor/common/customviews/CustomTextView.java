/*
 * A TextView subclass that adds nothing; its three constructors mirror TextView's, so it can be
 * created in code, inflated from XML, or given a default style attribute.
 */
package com.talletor.common.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view; plain TextView behaviour.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
