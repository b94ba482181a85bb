/*
 * Two-step reset on one screen with a single button, where the reset section's visibility decides
 * which step a tap runs. The first tap with a user ID sends "ForgotPassword/SendOtp" and, on
 * success, locks the user ID and reveals the code and password fields. Later taps validate those
 * fields and send "ForgotPassword/Reset" with the same user ID. A successful reset clears the back
 * stack; refused replies are only toasted, and the step stays the same.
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
 * Forgot password: the user ID gets a code sent to the member's registered mobile; the code and a
 * new password then reset it, and sign-in comes back.
 */
public class ForgotPasswordFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_forgot_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        TextInputEditText etUserId = root.findViewById(R.id.userID);
        TextInputEditText etOtp = root.findViewById(R.id.etOtp);
        TextInputEditText etPassword = root.findViewById(R.id.etNewPassword);
        // Its visibility is the only state between the two steps; nothing else records that a code
        // was sent.
        View llReset = root.findViewById(R.id.llReset);
        Validation.applyInputFilter(etUserId);
        Validation.applyInputFilter(etPassword);
        // The user ID check runs on every tap, before the step is decided.
        root.findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            Utils.hideKeyboard(getActivity());
            String userId = etUserId.getText().toString().trim();
            String otp = etOtp.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (Validation.isEmpty(userId)) {
                Utils.showFieldError(etUserId, getString(R.string.error_enter_user_id));
            } else if (llReset.getVisibility() != View.VISIBLE) {
                Utils.clearFieldErrors(etUserId);
                CredentialRequestModel sendOtp = new CredentialRequestModel((AppCompatActivity) getActivity(), "ForgotPassword/SendOtp");
                sendOtp.setValue(userId);
                sendOtp.send(reply -> {
                    Utils.showToast(getActivity(), reply, Toast.LENGTH_SHORT);
                    // Locking the field keeps the user ID sent with the reset the same as the one
                    // the code was sent for.
                    etUserId.setEnabled(false);
                    // From here on every tap takes the reset branches below.
                    llReset.setVisibility(View.VISIBLE);
                });
            } else if (Validation.isEmpty(otp)) {
                Utils.showFieldError(etOtp, getString(R.string.error_enter_otp));
            } else if (Validation.isEmpty(password)) {
                Utils.showFieldError(etPassword, getString(R.string.error_enter_password));
            } else {
                Utils.clearFieldErrors(etUserId, etOtp, etPassword);
                CredentialRequestModel reset = new CredentialRequestModel((AppCompatActivity) getActivity(), "ForgotPassword/Reset");
                reset.setValue(userId);
                // The code goes as typed, since setOtp doesn't encrypt; the user ID and password
                // are encrypted by their setters.
                reset.setOtp(otp);
                reset.setPassword(password);
                reset.send(reply -> {
                    Utils.showToast(getActivity(), reply, Toast.LENGTH_SHORT);
                    // Runs only after a successful reset.
                    Utils.clearBackStack(getActivity());
                });
            }
        });
        return root;
    }
}
