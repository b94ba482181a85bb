// Stand-in for Material Components BottomSheetBehavior: keeps the sheet's state and flags per view
// and tells its callbacks of state changes. It moves nothing (the sheet is always fully shown).
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V mView;
    private BottomSheetCallback mCallback;
    private int mState = STATE_COLLAPSED;
    private boolean mHideable;
    private boolean mSkipCollapsed;

    private BottomSheetBehavior(V view) {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> b = BEHAVIORS.get(view);
        if (b == null) {
            b = new BottomSheetBehavior<>(view);
            BEHAVIORS.put(view, b);
        }
        return (BottomSheetBehavior<V>) b;
    }

    public void setState(int state) {
        // Any state is accepted, even STATE_DRAGGING, which the library rejects.
        if (state == mState) return;
        mState = state;
        if (mCallback != null) mCallback.onStateChanged(mView, state);
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    @Deprecated
    public void setBottomSheetCallback(BottomSheetCallback callback) {
        mCallback = callback;
    }
}
