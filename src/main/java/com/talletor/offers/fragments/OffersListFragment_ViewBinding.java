/*
 * Connects the annotated fields of OffersListFragment to the views of its inflated layout and
 * routes clicks on the cancel and retry buttons to cancel and retryApiCall. The constructor does
 * every lookup at once, and unbind reverses them, after which this binding cannot be used again.
 */
package com.talletor.offers.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;

public class OffersListFragment_ViewBinding implements Unbinder {
    private OffersListFragment target;

    /**
     * Kept so that unbind can remove the cancel button's click listener; view7f0a0071 does the
     * same for retry.
     */
    private View view7f0a0062;

    private View view7f0a0071;

    public OffersListFragment_ViewBinding(final OffersListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when the id is missing from the
        // layout, and castView does the same when the view has another type, so a layout mismatch
        // shows up at bind time.
        view = Utils.findRequiredView(source, R.id.rvOfferList, "field 'rvOfferList'");
        target.rvOfferList = Utils.castView(view, R.id.rvOfferList, "field 'rvOfferList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.shimmer_layout, "field 'shimmerLayout'");
        target.shimmerLayout = Utils.castView(view, R.id.shimmer_layout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
        view7f0a0062 = view;
        // The debouncing listener ignores further clicks until the main thread runs its posted
        // reset, so a rapid double tap calls cancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'retryApiCall'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", CustomButton.class);
        view7f0a0071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryApiCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvErrorMsg, "field 'tvErrorMsg'");
        target.tvErrorMsg = Utils.castView(view, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llEmptyLayout, "field 'llEmptyLayout'");
        target.llEmptyLayout = Utils.castView(view, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    }

    /**
     * Throws if called a second time. Otherwise it nulls the fragment's view fields and detaches
     * both click listeners, so the fragment and the buttons no longer reference each other.
     */
    @Override
    public void unbind() {
        OffersListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOfferList = null;
        target.shimmerLayout = null;
        target.btnCancel = null;
        target.btnRetry = null;
        target.tvErrorMsg = null;
        target.llEmptyLayout = null;

        view7f0a0062.setOnClickListener(null);
        view7f0a0062 = null;
        view7f0a0071.setOnClickListener(null);
        view7f0a0071 = null;
    }
}
