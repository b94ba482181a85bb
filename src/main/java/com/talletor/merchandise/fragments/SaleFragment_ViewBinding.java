/*
 * Connects a SaleFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's fields. It also attaches click handlers that call the
 * fragment's openSortDialog, cancel and retryApiCall methods. The three clickable views are also
 * kept in this object's own fields so that unbind can later detach their listeners. unbind works
 * once: it clears every bound field and removes the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.talletor.merchandise.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;

public class SaleFragment_ViewBinding implements Unbinder {
    private SaleFragment target;

    /**
     * These hold the clickable views for unbind, which nulls the fragment's fields before it
     * removes listeners and so cannot reach the views through them.
     */
    private View retryView;
    private View sortView;
    private View cancelView;

    public SaleFragment_ViewBinding(final SaleFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing or the view has another type, ButterKnife throws, and the quoted
        // text names the field in that error.
        target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        // One lookup serves both the field and the click target, so the error text names both;
        // castView then checks the type.
        view = Utils.findRequiredView(source, R.id.view_sort, "field 'clSortLayout' and method 'openSortDialog'");
        target.clSortLayout = Utils.castView(view, R.id.view_sort, "field 'clSortLayout'", ConstraintLayout.class);
        sortView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // fast double tap opens the sort dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openSortDialog();
            }
        });
        target.ivErrorPic = Utils.findRequiredViewAsType(source, R.id.ivErrorPic, "field 'ivErrorPic'", CustomImageView.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
        target.llBtnLayout = Utils.findRequiredViewAsType(source, R.id.llBtnLayout, "field 'llBtnLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'retryApiCall'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", CustomButton.class);
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryApiCall();
            }
        });
        target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SaleFragment target = this.target;
        // The target is nulled as soon as the guard passes, so this check rejects any second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProductList = null;
        target.shimmerFrameLayout = null;
        target.clSortLayout = null;
        target.ivErrorPic = null;
        target.tvErrorMsg = null;
        target.llBtnLayout = null;
        target.btnCancel = null;
        target.btnRetry = null;
        target.llEmptyLayout = null;

        // Each anonymous listener captures target, so removing the listeners stops these views
        // from holding the fragment after unbind.
        sortView.setOnClickListener(null);
        sortView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
