/*
 * Binds SignUpFragment's pager and tab views and routes clicks on buttonSubmit to submitButton
 * through a DebouncingOnClickListener; unbind clears those fields and removes the listener.
 */
package com.talletor.member.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the submit button.
   */
  private View buttonSubmitView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'submitButton'");
    buttonSubmitView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which limits duplicate Register requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitButton(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener stops a later click from calling submitButton on a fragment whose
    // bound views are now null.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
