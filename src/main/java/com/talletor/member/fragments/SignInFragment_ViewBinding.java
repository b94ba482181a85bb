/*
 * Binds the eight SignInFragment view fields by resource ID when it is constructed with the
 * fragment and its root view, and sets them back to null in unbind.
 */
package com.talletor.member.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a second unbind finds it null and throws
   * IllegalStateException.
   */
  private SignInFragment target;

  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the ID is missing from source or
    // the view is not of the given class.
    target.edtLoginUserId = Utils.findRequiredViewAsType(source, R.id.userID, "field 'edtLoginUserId'", TextInputEditText.class);
    target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'edtLoginPassword'", TextInputEditText.class);
    target.txtForgetLoginId = Utils.findRequiredViewAsType(source, R.id.forgetuserid, "field 'txtForgetLoginId'", CustomTextView.class);
    target.txtForgetLoginPswd = Utils.findRequiredViewAsType(source, R.id.forgetpswd, "field 'txtForgetLoginPswd'", CustomTextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.txtInputLoginUserId = Utils.findRequiredViewAsType(source, R.id.inputUserID, "field 'txtInputLoginUserId'", TextInputLayout.class);
    target.txtInputLoginPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'txtInputLoginPassword'", TextInputLayout.class);
    target.mTxtSignUp = Utils.findRequiredViewAsType(source, R.id.text_sign_up, "field 'mTxtSignUp'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding keeps no link
    // to the fragment afterwards.
    this.target = null;

    target.edtLoginUserId = null;
    target.edtLoginPassword = null;
    target.txtForgetLoginId = null;
    target.txtForgetLoginPswd = null;
    target.btnLogin = null;
    target.txtInputLoginUserId = null;
    target.txtInputLoginPassword = null;
    target.mTxtSignUp = null;
  }
}
