/*
 * One-field form: a valid mobile number is sent to "ForgotUserId", and the reply text is written
 * into the same text view whether the request succeeds or is refused. The screen stays open
 * afterwards, so the member can read the reply or submit again.
 */
package com.talletor.member.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.member.models.CredentialRequestModel;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

/**
 * Forgot user ID: the registered mobile number; the server sends the user ID there, and the screen
 * shows its reply.
 */
public class ForgotUserIdFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_forgot_user_id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forgot_user_id, container, false);
        TextInputEditText etMobileNo = root.findViewById(R.id.etMobileNo);
        TextView tvReply = root.findViewById(R.id.tvReply);
        root.findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            Utils.hideKeyboard(getActivity());
            // Trimmed before the check, so spaces around the number don't make it fail.
            String mobile = etMobileNo.getText().toString().trim();
            // Checked against the mobile_no_length resource; a number that fails never reaches the
            // network.
            if (!Validation.isValidMobileNo(mobile, getResources().getInteger(R.integer.mobile_no_length))) {
                Utils.showFieldError(etMobileNo, getString(R.string.error_invalid_mobile_no));
            } else {
                Utils.clearFieldErrors(etMobileNo);
                CredentialRequestModel request = new CredentialRequestModel((AppCompatActivity) getActivity(), "ForgotUserId");
                request.setMobile(mobile);
                // Both handlers are setText, so a refusal or a transport failure's message appears
                // where a success would. Each tap overwrites the previous reply.
                request.send(tvReply::setText, tvReply::setText);
            }
        });
        return root;
    }
}
