/*
 * ButterKnife.bind on a ConfirmationDialogFragment creates this binder, which assigns the four
 * dialog views to the fragment's fields by id. It puts a debouncing click listener on each button
 * view. unbind clears the target, nulls the fields and detaches both listeners, and throws if it
 * runs a second time.
 */
package com.talletor.common.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

/**
 * Binds the dialog's views. firstButton goes to onClickConfirmButton (confirm) and secondButton
 * to onClickCancelButton (cancel).
 */
public class ConfirmationDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ConfirmationDialogFragment target;

  /**
   * Keeps the firstButton view so unbind can detach its listener.
   */
  private View view7f0a0163;

  /**
   * Keeps the secondButton view for the same reason.
   */
  private View view7f0a0386;

  @UiThread
  public ConfirmationDialogFragment_ViewBinding(final ConfirmationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", CustomTextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.firstButton, "field 'firstButton' and method 'onClickConfirmButton'");
    target.firstButton = Utils.castView(view, R.id.firstButton, "field 'firstButton'", CustomButton.class);
    view7f0a0163 = view;
    // Debouncing filters rapid repeat taps, so the listener callback is not fired twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.secondButton, "field 'secondButton' and method 'onClickCancelButton'");
    target.secondButton = Utils.castView(view, R.id.secondButton, "field 'secondButton'", CustomButton.class);
    view7f0a0386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelButton();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textMessage = null;
    target.firstButton = null;
    target.secondButton = null;

    // Detaching both listeners stops the buttons from holding on to the dialog fragment.
    view7f0a0163.setOnClickListener(null);
    view7f0a0163 = null;
    view7f0a0386.setOnClickListener(null);
    view7f0a0386 = null;
  }
}
