/*
 * Change-password form. It checks the three fields locally in a fixed order, showing only the
 * first failing field's error, then sends the current and new passwords together to
 * "ChangePassword". On a successful reply it toasts the server text and leaves the page. A refused
 * reply is only toasted by the request's default handler, and the form stays as it was.
 */
package com.talletor.member.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.member.models.CredentialRequestModel;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

/**
 * Change password, opened from the account tab: the server checks the current password before it
 * takes the new one.
 */
public class ChangePasswordFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_change_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_password, container, false);
        TextInputEditText etCurrent = root.findViewById(R.id.etCurrentPassword);
        TextInputEditText etNew = root.findViewById(R.id.etNewPassword);
        TextInputEditText etConfirm = root.findViewById(R.id.etConfirmPassword);
        Validation.applyInputFilter(etCurrent);
        Validation.applyInputFilter(etNew);
        Validation.applyInputFilter(etConfirm);
        // Checks run top to bottom and stop at the first failure, so with an empty current
        // password the new and confirm fields aren't examined.
        root.findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            Utils.hideKeyboard(getActivity());
            // Values are trimmed, so spaces around a password never reach the server and a field
            // of only spaces counts as empty.
            String current = etCurrent.getText().toString().trim();
            String password = etNew.getText().toString().trim();
            if (Validation.isEmpty(current)) {
                Utils.showFieldError(etCurrent, getString(R.string.error_enter_password));
            } else if (Validation.isEmpty(password)) {
                Utils.showFieldError(etNew, getString(R.string.error_enter_password));
            } else if (!password.equals(etConfirm.getText().toString().trim())) {
                Utils.showFieldError(etConfirm, getString(R.string.error_password_mismatch));
            } else {
                // All three errors are cleared because an earlier failed attempt may have left any
                // of them showing.
                Utils.clearFieldErrors(etCurrent, etNew, etConfirm);
                CredentialRequestModel request = new CredentialRequestModel((AppCompatActivity) getActivity(), "ChangePassword");
                // Password carries the current password and NewPassword the new one; each setter
                // encrypts its value before storing it.
                request.setPassword(current);
                request.setNewPassword(password);
                request.send(reply -> {
                    Utils.showToast(getActivity(), reply, Toast.LENGTH_SHORT);
                    // Runs only on a successful reply, leaving this page through the activity's
                    // back handling.
                    getActivity().onBackPressed();
                });
            }
        });
        return root;
    }
}
