/*
 * Connects a PaymentStatusDialogFragment's fields to views found under the given source view, and
 * sends two clicks to its methods. The constructor does all the binding and unbind() undoes it.
 */
package com.talletor.payment.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

/**
 * Binds the status dialog's views and its two click handlers. unbind() can run only once.
 */
public class PaymentStatusDialogFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; a null here is how unbind detects a second
   * call.
   */
  private PaymentStatusDialogFragment target;

  /**
   * Kept so that unbind can remove the Done button's listener after the target has been released.
   */
  private View view7f0a008c;

  /**
   * Plays the same role for the receipt view.
   */
  private View view7f0a03fa;

  public PaymentStatusDialogFragment_ViewBinding(final PaymentStatusDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and this description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onClickDone'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", CustomButton.class);
    view7f0a008c = view;
    // The debouncing listener ignores quick repeat taps, so a rapid double tap does not run
    // onClickDone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDone();
      }
    });
    target.textPrimary = Utils.findRequiredViewAsType(source, R.id.textPrimary, "field 'textPrimary'", CustomTextView.class);
    target.textSecondary = Utils.findRequiredViewAsType(source, R.id.textSecondary, "field 'textSecondary'", CustomTextView.class);
    target.imgSuccess = Utils.findRequiredViewAsType(source, R.id.imgSuccess, "field 'imgSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.textViewReceipt, "field 'textViewReceipt' and method 'onClickViewReceipt'");
    target.textViewReceipt = Utils.castView(view, R.id.textViewReceipt, "field 'textViewReceipt'", CustomTextView.class);
    view7f0a03fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onClickDone, the receipt handler is given the view that was clicked.
        target.onClickViewReceipt(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentStatusDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call to unbind hits the guard above.
    this.target = null;

    target.buttonDone = null;
    target.textPrimary = null;
    target.textSecondary = null;
    target.imgSuccess = null;
    target.textViewReceipt = null;

    // Removing the listeners stops the views from holding callbacks that capture the fragment.
    view7f0a008c.setOnClickListener(null);
    view7f0a008c = null;
    view7f0a03fa.setOnClickListener(null);
    view7f0a03fa = null;
  }
}
