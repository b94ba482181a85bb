/*
 * Binds PaymentReceiptDialogFragment's four view fields to its layout and routes taps on its
 * cancel and back views to their handlers. unbind clears those fields and both listeners, and it
 * throws if called a second time.
 */
package com.talletor.payment.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

public class PaymentReceiptDialogFragment_ViewBinding implements Unbinder {
  private PaymentReceiptDialogFragment target;

  private View view7f0a0062;

  private View view7f0a0213;

  public PaymentReceiptDialogFragment_ViewBinding(final PaymentReceiptDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    // btnCancel is both a field and a click source, so it is stored twice: on the fragment and in
    // a private field used to detach its listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClickCancelOrder'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelOrder();
      }
    });
    // ivBack is bound only for its handler. Unlike cancel, its handler receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBackButton'");
    view7f0a0213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentReceiptDialogFragment target = this.target;
    // Nulling target first turns any later unbind call into an IllegalStateException rather than a
    // repeat of the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvToolbarTitle = null;
    target.progressbar = null;
    target.btnCancel = null;

    // Clearing both listeners stops taps after unbind from reaching a fragment whose view fields
    // are null.
    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a0213.setOnClickListener(null);
    view7f0a0213 = null;
  }
}
