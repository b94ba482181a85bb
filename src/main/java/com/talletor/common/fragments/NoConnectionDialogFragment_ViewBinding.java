/*
 * Links the dialog's retry view to onClickRetry and removes that link on unbind. Clicks go through
 * ButterKnife's debouncing listener, which collapses rapid repeated taps into one call.
 */
package com.talletor.common.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class NoConnectionDialogFragment_ViewBinding implements Unbinder {
  private NoConnectionDialogFragment target;

  private View retryView;

  @UiThread
  public NoConnectionDialogFragment_ViewBinding(final NoConnectionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the error message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.tvRetry, "method 'onClickRetry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
