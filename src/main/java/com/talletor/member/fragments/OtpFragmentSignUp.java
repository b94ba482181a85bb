/*
 * Sends the code as soon as the view is built. On Submit it validates the code, the new user ID
 * and the password in that order, then sends them with the selected mobile number to
 * "Register/VerifyOtp". Both requests read the same parcelled response, and the email is used only
 * in the send request. A successful verification toasts the reply; failures are toasted by the
 * request's default handler.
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
import com.talletor.member.models.RegisterApiResponseModel;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

/**
 * Sign-up's OTP step: a code is sent to the mobile number and email selected in
 * "REGISTER_API_RESPONSE"; with it the member sets the user ID and password to sign in with.
 */
public class OtpFragmentSignUp extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_otp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_otp_sign_up, container, false);
        RegisterApiResponseModel response = getArguments().getParcelable("REGISTER_API_RESPONSE");
        // Runs every time the view is created, so returning to this page or rebuilding its view
        // sends a fresh code.
        CredentialRequestModel sendOtp = new CredentialRequestModel((AppCompatActivity) getActivity(), "Register/SendOtp");
        // A null selection stays null, since the request's encryption step passes null through.
        sendOtp.setMobile(response.getSelectedMobileNo());
        sendOtp.setEmail(response.getSelectedEmailId());
        // Success only shows a toast; the form can be filled before the reply arrives.
        sendOtp.send(reply -> Utils.showToast(getActivity(), reply, Toast.LENGTH_SHORT));

        TextInputEditText etOtp = root.findViewById(R.id.etOtp);
        TextInputEditText etUserId = root.findViewById(R.id.userID);
        TextInputEditText etPassword = root.findViewById(R.id.password);
        Validation.applyInputFilter(etUserId);
        Validation.applyInputFilter(etPassword);
        root.findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            Utils.hideKeyboard(getActivity());
            String otp = etOtp.getText().toString().trim();
            String userId = etUserId.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // The first empty field wins; the others keep whatever errors they already showed.
            if (Validation.isEmpty(otp)) {
                Utils.showFieldError(etOtp, getString(R.string.error_enter_otp));
            } else if (Validation.isEmpty(userId)) {
                Utils.showFieldError(etUserId, getString(R.string.error_enter_user_id));
            } else if (Validation.isEmpty(password)) {
                Utils.showFieldError(etPassword, getString(R.string.error_enter_password));
            } else {
                Utils.clearFieldErrors(etOtp, etUserId, etPassword);
                CredentialRequestModel verify = new CredentialRequestModel((AppCompatActivity) getActivity(), "Register/VerifyOtp");
                // The verify request identifies the member by the selected mobile number alone;
                // the email is not sent again.
                verify.setMobile(response.getSelectedMobileNo());
                verify.setOtp(otp);
                // Value carries the user ID chosen here, encrypted by its setter like the
                // password.
                verify.setValue(userId);
                verify.setPassword(password);
                verify.send(reply -> {
                    Utils.showToast(getActivity(), reply, Toast.LENGTH_SHORT);
                    // Back to sign-in, where the new member signs in with these values.
                    Utils.clearBackStack(getActivity());
                });
            }
        });
        return root;
    }
}
