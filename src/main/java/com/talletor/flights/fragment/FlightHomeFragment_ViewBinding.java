/*
 * Connects FlightHomeFragment's three @BindView fields to views in its inflated layout and later
 * releases them. The constructor looks up the pager, tab layout and search button in source and
 * casts each to its field type; unbind nulls the same three fields and drops the target.
 */
package com.talletor.flights.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomNonScrollViewPager;

public class FlightHomeFragment_ViewBinding implements Unbinder {
  private FlightHomeFragment target;

  @UiThread
  public FlightHomeFragment_ViewBinding(FlightHomeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomNonScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mBtnSearchFlights = Utils.findRequiredViewAsType(source, R.id.btnSearchFlights, "field 'mBtnSearchFlights'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind work only once: any later call hits the null check above
    // and throws.
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mBtnSearchFlights = null;
  }
}
