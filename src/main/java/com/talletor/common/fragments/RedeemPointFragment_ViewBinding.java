/*
 * Fills the fragment's six view fields from the inflated layout and wires the retry and cancel
 * buttons to onClickRetry and onClickCancel. ButterKnife.bind in onCreateView runs this
 * constructor, so the fields are non-null only after that call. unbind nulls every field and
 * detaches both listeners, so the fragment's code must not touch the views afterwards. The binder
 * keeps its own references to the two buttons because the fragment has no fields for them.
 */
package com.talletor.common.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;

public class RedeemPointFragment_ViewBinding implements Unbinder {
  private RedeemPointFragment target;

  private View retryView;

  private View cancelView;

  @UiThread
  public RedeemPointFragment_ViewBinding(final RedeemPointFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error message names the field.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvRedeemHistory, "field 'rvHistory'", RecyclerView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llBtnLayout = Utils.findRequiredViewAsType(source, R.id.llBtnLayout, "field 'llBtnLayout'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.llEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llEmptyLayout, "field 'llEmptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClickRetry'");
    retryView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps starts only one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local before the field is cleared, so the fragment's views can still
    // be nulled below.
    RedeemPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
    target.shimmerLayout = null;
    target.progressBar = null;
    target.llBtnLayout = null;
    target.tvErrorMsg = null;
    target.llEmptyLayout = null;

    // Removing the listeners drops the buttons' references back to the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
