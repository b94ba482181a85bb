/*
 * Connects a PaymentFragment to the views in its layout and routes their events to the fragment's
 * handler methods, then undoes all of it in unbind. The constructor looks up each view by id,
 * casts it to the field's declared type and stores it on the target. Views that also carry a
 * handler get a listener and are kept in a private field so that unbind can detach that listener
 * later. Three different views (the total amount text, the drop-down image and the total label)
 * all send taps to onClickPaymentBreakup. unbind works once per instance, and a second call
 * throws.
 */
package com.talletor.payment.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can reach the fragment's fields. Setting it to null in unbind is what
   * marks this binding as used up.
   */
  private PaymentFragment target;

  private View view7f0a03f2;

  private View view7f0a004e;

  private View view7f0a004f;

  private View view7f0a00a4;

  private View view7f0a011e;

  /**
   * The watcher is kept because removeTextChangedListener needs the same object that was added. A
   * new watcher instance would not match, and the old one would stay attached to the card number
   * field.
   */
  private TextWatcher view7f0a011eTextWatcher;

  private View view7f0a01af;

  private View view7f0a023c;

  private View view7f0a008d;

  /**
   * Every lookup is required: findRequiredView throws if the id is absent from source, and
   * castView throws if the view is not of the expected class, quoting the description string in
   * the message. The layout and the fragment's fields must therefore stay in step.
   */
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textTotalPayableAmount, "field 'textTotalPayableAmount' and method 'onClickPaymentBreakup'");
    target.textTotalPayableAmount = Utils.castView(view, R.id.textTotalPayableAmount, "field 'textTotalPayableAmount'", CustomTextView.class);
    view7f0a03f2 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on the total
    // runs onClickPaymentBreakup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentBreakup();
      }
    });
    target.textAvailableAmount = Utils.findRequiredViewAsType(source, R.id.textAvailableAmount, "field 'textAvailableAmount'", CustomTextView.class);
    target.textAvailablePoints = Utils.findRequiredViewAsType(source, R.id.textAvailablePoints, "field 'textAvailablePoints'", CustomTextView.class);
    target.textPayablePoints = Utils.findRequiredViewAsType(source, R.id.textPayablePoints, "field 'textPayablePoints'", CustomTextView.class);
    target.textPayablePointAmount = Utils.findRequiredViewAsType(source, R.id.textPayablePointAmount, "field 'textPayablePointAmount'", CustomTextView.class);
    target.textPayableCashAmount = Utils.findRequiredViewAsType(source, R.id.textPayableCashAmount, "field 'textPayableCashAmount'", CustomTextView.class);
    target.textPayByCard = Utils.findRequiredViewAsType(source, R.id.textPayByCard, "field 'textPayByCard'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.autoTextExpiryMonth, "field 'autoTextExpiryMonth' and method 'onClickSelectMonth'");
    target.autoTextExpiryMonth = Utils.castView(view, R.id.autoTextExpiryMonth, "field 'autoTextExpiryMonth'", AutoCompleteTextView.class);
    view7f0a004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.autoTextExpiryYear, "field 'autoTextExpiryYear' and method 'onClickSelectYear'");
    target.autoTextExpiryYear = Utils.castView(view, R.id.autoTextExpiryYear, "field 'autoTextExpiryYear'", AutoCompleteTextView.class);
    view7f0a004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectYear();
      }
    });
    // The checkbox is both a field and a handler source. Its listener is not debounced, so every
    // toggle reaches onCheckedChanged with the button and its new checked state.
    view = Utils.findRequiredView(source, R.id.cbIsPointPayment, "field 'cbIsPointPayment' and method 'onCheckedChanged'");
    target.cbIsPointPayment = Utils.castView(view, R.id.cbIsPointPayment, "field 'cbIsPointPayment'", AppCompatCheckBox.class);
    view7f0a00a4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.clPayByPointView = Utils.findRequiredViewAsType(source, R.id.clPayByPointView, "field 'clPayByPointView'", ConstraintLayout.class);
    target.clPayByCardView = Utils.findRequiredViewAsType(source, R.id.clPayByCardView, "field 'clPayByCardView'", ConstraintLayout.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    view = Utils.findRequiredView(source, R.id.etCardNo, "field 'etCardNo' and method 'afterTextChanged'");
    target.etCardNo = Utils.castView(view, R.id.etCardNo, "field 'etCardNo'", TextInputEditText.class);
    view7f0a011e = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are empty. The
    // fragment therefore sees the finished Editable after each edit, for example once for each
    // digit typed into the card number.
    view7f0a011eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a011eTextWatcher);
    target.etCardHolder = Utils.findRequiredViewAsType(source, R.id.etCardHolder, "field 'etCardHolder'", TextInputEditText.class);
    target.etCvvNo = Utils.findRequiredViewAsType(source, R.id.etCvvNo, "field 'etCvvNo'", TextInputEditText.class);
    target.llPaymentBreakup = Utils.findRequiredViewAsType(source, R.id.llPaymentBreakup, "field 'llPaymentBreakup'", LinearLayout.class);
    target.textProductAmount = Utils.findRequiredViewAsType(source, R.id.textProductAmount, "field 'textProductAmount'", CustomTextView.class);
    target.textProcessingFee = Utils.findRequiredViewAsType(source, R.id.textProcessingFee, "field 'textProcessingFee'", CustomTextView.class);
    // This is a second route to onClickPaymentBreakup, so tapping the arrow behaves the same as
    // tapping the amount.
    view = Utils.findRequiredView(source, R.id.imageDropDown, "field 'imageDropDown' and method 'onClickPaymentBreakup'");
    target.imageDropDown = Utils.castView(view, R.id.imageDropDown, "field 'imageDropDown'", CustomImageView.class);
    view7f0a01af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentBreakup();
      }
    });
    target.mLinProcessingFee = Utils.findRequiredViewAsType(source, R.id.lin_pf, "field 'mLinProcessingFee'", LinearLayout.class);
    // labelTotalPayable has no field on the fragment. It is stored here only so that its listener
    // can be cleared in unbind.
    view = Utils.findRequiredView(source, R.id.labelTotalPayable, "method 'onClickPaymentBreakup'");
    view7f0a023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPaymentBreakup();
      }
    });
    // Like the label, the pay button is bound only for its handler and has no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.buttonPayNow, "method 'onClickPayNow'");
    view7f0a008d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPayNow();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed view tree. Fragment
    // code that runs after this must not assume these fields are set.
    target.textTotalPayableAmount = null;
    target.textAvailableAmount = null;
    target.textAvailablePoints = null;
    target.textPayablePoints = null;
    target.textPayablePointAmount = null;
    target.textPayableCashAmount = null;
    target.textPayByCard = null;
    target.autoTextExpiryMonth = null;
    target.autoTextExpiryYear = null;
    target.cbIsPointPayment = null;
    target.clPayByPointView = null;
    target.clPayByCardView = null;
    target.viewSeparator = null;
    target.etCardNo = null;
    target.etCardHolder = null;
    target.etCvvNo = null;
    target.llPaymentBreakup = null;
    target.textProductAmount = null;
    target.textProcessingFee = null;
    target.imageDropDown = null;
    target.mLinProcessingFee = null;

    // Each anonymous listener holds the fragment. Detaching them stops a late tap from calling
    // into a fragment whose view fields are now null.
    view7f0a03f2.setOnClickListener(null);
    view7f0a03f2 = null;
    view7f0a004e.setOnClickListener(null);
    view7f0a004e = null;
    view7f0a004f.setOnClickListener(null);
    view7f0a004f = null;
    ((CompoundButton) view7f0a00a4).setOnCheckedChangeListener(null);
    view7f0a00a4 = null;
    ((TextView) view7f0a011e).removeTextChangedListener(view7f0a011eTextWatcher);
    view7f0a011eTextWatcher = null;
    view7f0a011e = null;
    view7f0a01af.setOnClickListener(null);
    view7f0a01af = null;
    view7f0a023c.setOnClickListener(null);
    view7f0a023c = null;
    view7f0a008d.setOnClickListener(null);
    view7f0a008d = null;
  }
}
