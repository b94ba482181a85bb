/*
 * Binds the address fragment to its inflated layout. It looks up each view, assigns it to the
 * matching fragment field, and routes confirm-button clicks to saveAddress. unbind nulls those
 * fields and detaches the click listener; it may run only once per binding.
 */
package com.talletor.merchandise.fragments;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;

public class AddressDetailFragment_ViewBinding implements Unbinder {
  private AddressDetailFragment target;

  private View btnConfirmView;

  public AddressDetailFragment_ViewBinding(final AddressDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.txtNameLayout = Utils.findRequiredViewAsType(source, R.id.txtNameLayout, "field 'txtNameLayout'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextInputEditText.class);
    target.txtEmailLayout = Utils.findRequiredViewAsType(source, R.id.txtEmailLayout, "field 'txtEmailLayout'", TextInputLayout.class);
    target.etEmailAdd = Utils.findRequiredViewAsType(source, R.id.etEmailAdd, "field 'etEmailAdd'", TextInputEditText.class);
    target.txtMobileLayout = Utils.findRequiredViewAsType(source, R.id.txtMobileLayout, "field 'txtMobileLayout'", TextInputLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", TextInputEditText.class);
    target.txtAdd1Layout = Utils.findRequiredViewAsType(source, R.id.txtAdd1Layout, "field 'txtAdd1Layout'", TextInputLayout.class);
    target.etAdd1 = Utils.findRequiredViewAsType(source, R.id.etAdd1, "field 'etAdd1'", TextInputEditText.class);
    target.txtAdd2Layout = Utils.findRequiredViewAsType(source, R.id.txtAdd2Layout, "field 'txtAdd2Layout'", TextInputLayout.class);
    target.etAdd2 = Utils.findRequiredViewAsType(source, R.id.etAdd2, "field 'etAdd2'", TextInputEditText.class);
    target.txtStateLayout = Utils.findRequiredViewAsType(source, R.id.txtStateLayout, "field 'txtStateLayout'", TextInputLayout.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", TextInputEditText.class);
    target.txtCityLayout = Utils.findRequiredViewAsType(source, R.id.txtCityLayout, "field 'txtCityLayout'", TextInputLayout.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", TextInputEditText.class);
    target.txtPinLayout = Utils.findRequiredViewAsType(source, R.id.txtPinLayout, "field 'txtPinLayout'", TextInputLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'etPin'", TextInputEditText.class);
    // The button is fetched untyped so the same view can be cast for the field and also get the
    // click listener. It is kept in btnConfirmView so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'saveAddress'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // A DebouncingOnClickListener drops further clicks until the current one has been handled and
    // clicks are re-enabled on the main thread. This keeps a double tap from sending two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AddressDetailFragment target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call is rejected.
    this.target = null;

    target.txtNameLayout = null;
    target.etName = null;
    target.txtEmailLayout = null;
    target.etEmailAdd = null;
    target.txtMobileLayout = null;
    target.etMobile = null;
    target.txtAdd1Layout = null;
    target.etAdd1 = null;
    target.txtAdd2Layout = null;
    target.etAdd2 = null;
    target.txtStateLayout = null;
    target.etState = null;
    target.txtCityLayout = null;
    target.etCity = null;
    target.txtPinLayout = null;
    target.etPin = null;
    target.btnConfirm = null;
    target.nestedScrollView = null;

    // Removing the listener stops the button from keeping a reference to the fragment through
    // saveAddress.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
