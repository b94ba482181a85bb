/*
 * Binds tabLayout and viewPager from source into the home fragment with ButterKnife, throwing if
 * either view is missing or has the wrong type. unbind nulls both fields and marks the bindings
 * cleared, and calling it a second time throws IllegalStateException.
 */
package com.talletor.offers.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;

public class OffersHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is what the repeat-call check tests.
   */
  private OffersHomeFragment target;

  @UiThread
  public OffersHomeFragment_ViewBinding(OffersHomeFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is absent.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OffersHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
