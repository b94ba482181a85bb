/*
 * ButterKnife.bind on an AccountFragment creates this binder, which looks up each view by id and
 * assigns it to the fragment's matching field. The llSignIn view also gets a click listener that
 * calls onClickSignIn. unbind reverses this: it nulls every field, detaches the listener, and
 * throws if it is called twice.
 */
package com.talletor.common.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Keeps the llSignIn view so unbind can remove the click listener set on it.
   */
  private View view7f0a02aa;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has a different type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", CustomTextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", CustomTextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", CustomTextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llCustomerDetail = Utils.findRequiredViewAsType(source, R.id.llCustomerDetail, "field 'llCustomerDetail'", LinearLayout.class);
    // llSignIn is fetched as a plain view first because the same view must be both cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.llSignIn, "field 'llSignIn' and method 'onClickSignIn'");
    target.llSignIn = Utils.castView(view, R.id.llSignIn, "field 'llSignIn'", LinearLayout.class);
    view7f0a02aa = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps starts
    // MemberActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignIn(v);
      }
    });
    target.llPointsDetails = Utils.findRequiredViewAsType(source, R.id.llPointsDetails, "field 'llPointsDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtEmail = null;
    target.txtPoints = null;
    target.txtAmount = null;
    target.recyclerView = null;
    target.llCustomerDetail = null;
    target.llSignIn = null;
    target.llPointsDetails = null;

    // Removing the listener stops the view from holding on to the fragment.
    view7f0a02aa.setOnClickListener(null);
    view7f0a02aa = null;
  }
}
