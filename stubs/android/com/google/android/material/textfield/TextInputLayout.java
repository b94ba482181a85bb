// Stand-in for Material Components TextInputLayout: a vertical LinearLayout that holds its EditText
// in an inner frame (as the library does) with an error line below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private final FrameLayout mInputFrame;
    private final TextView mErrorView;
    private EditText mEditText;
    private CharSequence mHint;
    private boolean mErrorEnabled;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInputFrame = new FrameLayout(context);
        super.addView(mInputFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mErrorView = new TextView(context);
        // A fixed red; the library takes its error colour from the theme.
        mErrorView.setTextColor(0xFFD32F2F);
        mErrorView.setVisibility(GONE);
        super.addView(mErrorView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            mEditText = (EditText) child;
            if (mHint != null) mEditText.setHint(mHint);
            mInputFrame.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            super.addView(child, index < 0 ? getChildCount() - 1 : index, params);
        }
    }

    public void setErrorEnabled(boolean enabled) {
        mErrorEnabled = enabled;
        if (!enabled) mErrorView.setVisibility(GONE);
    }

    public void setError(CharSequence error) {
        if (error == null || error.length() == 0) {
            mErrorView.setText(null);
            mErrorView.setVisibility(GONE);
            return;
        }
        mErrorEnabled = true;
        mErrorView.setText(error);
        mErrorView.setVisibility(VISIBLE);
    }

    public CharSequence getError() {
        return mErrorEnabled && mErrorView.getVisibility() == VISIBLE ? mErrorView.getText() : null;
    }

    /**
     * The hint goes on the EditText here; the library draws it as its own floating label and
     * clears the EditText's hint.
     */
    public void setHint(CharSequence hint) {
        mHint = hint;
        if (mEditText != null) mEditText.setHint(hint);
    }

}
