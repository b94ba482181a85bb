/*
 * Connects OffersActivity's annotated view fields to views in its layout by id, and routes clicks
 * on the back icon to onClickBackButton. unbind clears those fields and the click listener again,
 * and may run only once.
 */
package com.talletor.offers.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.iobrewardz.R;

public class OffersActivity_ViewBinding implements Unbinder {
  private OffersActivity target;

  private View ivBackView;

  /**
   * Searches from the window's decor view, so the content view must already be set. Each lookup
   * throws if a view is missing or has the wrong type.
   */
  public OffersActivity_ViewBinding(OffersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OffersActivity_ViewBinding(final OffersActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", SearchView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBackButton'");
    // Kept so unbind can remove the click listener set below.
    ivBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap pops
    // one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OffersActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvToolbarTitle = null;
    target.ivSearch = null;
    target.searchBox = null;
    target.mAppBarLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
