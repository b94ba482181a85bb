/*
 * Connects ProductListFragment's annotated fields to views in its inflated layout and sends clicks
 * on the sort bar, Cancel button and Retry button to openSortDialog, cancel and retryApiCall. The
 * constructor looks up and type-checks each required view and attaches the listeners. unbind
 * clears all of these, and it may run only once per instance.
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

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners after
   * the fragment's fields have been nulled.
   */
  private View view7f0a0617;

  private View view7f0a0062;

  private View view7f0a0071;

  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw with the quoted field description if the id is missing
    // or the view has a different type.
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rvProductList, "field 'rvProductList'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    // The sort view is fetched once as a plain View, then reused to set the typed field and to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.view_sort, "field 'clSortLayout' and method 'openSortDialog'");
    target.clSortLayout = Utils.castView(view, R.id.view_sort, "field 'clSortLayout'", ConstraintLayout.class);
    view7f0a0617 = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double tap
    // opens only one sort dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSortDialog();
      }
    });
    target.ivErrorPic = Utils.findRequiredViewAsType(source, R.id.ivErrorPic, "field 'ivErrorPic'", CustomImageView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.llBtnLayout = Utils.findRequiredViewAsType(source, R.id.llBtnLayout, "field 'llBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'retryApiCall'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", CustomButton.class);
    view7f0a0071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApiCall();
      }
    });
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
  }

  /**
   * target is cleared before any field, so a second call fails fast with the exception instead of
   * touching nulled views.
   */
  @Override
  public void unbind() {
    ProductListFragment target = this.target;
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

    // Each anonymous listener holds the fragment, so removing them stops the views from keeping
    // the fragment reachable.
    view7f0a0617.setOnClickListener(null);
    view7f0a0617 = null;
    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a0071.setOnClickListener(null);
    view7f0a0071 = null;
  }
}
