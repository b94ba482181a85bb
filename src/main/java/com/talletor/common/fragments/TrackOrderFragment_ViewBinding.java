/*
 * Assigns the track order screen's list, shimmer layout and main view, and routes taps on the
 * receipt button to onClickViewReceipt; unbind reverses all of it.
 */
package com.talletor.common.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;

/**
 * Binds the track order screen's list, shimmer and content view, and the receipt button's click.
 */
public class TrackOrderFragment_ViewBinding implements Unbinder {
  private TrackOrderFragment target;

  /**
   * Kept so that unbind can detach the click listener, which holds the fragment.
   */
  private View viewReceiptView;

  @UiThread
  public TrackOrderFragment_ViewBinding(final TrackOrderFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    // viewMain is bound as a plain View, so any view type with that id fits.
    target.viewMain = Utils.findRequiredView(source, R.id.viewMain, "field 'viewMain'");
    view = Utils.findRequiredView(source, R.id.btnViewReceipt, "method 'onClickViewReceipt'");
    viewReceiptView = view;
    // DebouncingOnClickListener ignores clicks that follow before the main thread has moved on, so
    // near-simultaneous taps call onClickViewReceipt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickViewReceipt();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerLayout = null;
    target.viewMain = null;

    // Removing the listener before dropping the reference ends the button's hold on the fragment.
    viewReceiptView.setOnClickListener(null);
    viewReceiptView = null;
  }
}
