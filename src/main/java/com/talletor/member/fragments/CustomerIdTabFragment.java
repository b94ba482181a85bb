/*
 * Sign-up tab that collects a customer ID and a mobile number and turns them into an encrypted
 * RegisterApiRequestModel. The host calls getRequestModel(), which validates the customer ID
 * through isValid() and then the mobile number; each failure marks its field and returns null.
 * Only after both pass are the two values encrypted with the client secret. Both methods read the
 * fields bound in onCreateView, so the view must exist before either is called.
 */
package com.talletor.member.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.CommonController;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.models.RegisterApiRequestModel;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

/**
 * Sign-up tab that identifies the customer by customer ID plus mobile number. Arguments
 * "mobile_number" and "membership_number" prefill the fields.
 */
public class CustomerIdTabFragment extends BaseFragment {

    /**
     * The edit texts are package-visible, unlike the layouts, so other code in this package can
     * reach them directly.
     */
    TextInputEditText etCustomerId;
    TextInputEditText etMobileNo;
    private TextInputLayout tilCustomerId;
    private TextInputLayout tilMobileNo;

    public CustomerIdTabFragment() {
    }

    /**
     * isPrefilled is taken for sign-up's call and not kept: this tab has no add-account mode.
     */
    public CustomerIdTabFragment(boolean isPrefilled) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_id_tab, container, false);
        etCustomerId = view.findViewById(R.id.etCustomerId);
        etMobileNo = view.findViewById(R.id.etMobileNo);
        tilCustomerId = view.findViewById(R.id.tilCustomerId);
        tilMobileNo = view.findViewById(R.id.tilMobileNo);
        // The length filter caps typing at the same mobile_no_length that getRequestModel checks
        // against, so input can't run past the valid length.
        etMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.mobile_no_length))});
        // Without arguments both fields start empty; a missing key yields null, which shows as an
        // empty field.
        if (getArguments() != null) {
            etCustomerId.setText(getArguments().getString("membership_number"));
            etMobileNo.setText(getArguments().getString("mobile_number"));
        }
        return view;
    }

    /**
     * Checks only the customer ID, trimmed first, so a value of only spaces fails. On success it
     * hides any error an earlier attempt left on the field.
     */
    public final boolean isValid() {
        if (Validation.isEmpty(etCustomerId.getText().toString().trim())) {
            Utils.showFieldError(etCustomerId, getString(R.string.error_invalid_customer_id));
            return false;
        }
        tilCustomerId.setErrorEnabled(false);
        return true;
    }

    /**
     * Null when the customer ID or the mobile number is invalid.
     */
    public final RegisterApiRequestModel getRequestModel() {
        if (!isValid()) {
            return null;
        }
        // The mobile number is checked untrimmed against mobile_no_length, unlike the customer ID.
        if (!Validation.isValidMobileNo(etMobileNo.getText().toString(), getResources().getInteger(R.integer.mobile_no_length))) {
            Utils.showFieldError(etMobileNo, getString(R.string.error_invalid_mobile_no));
            return null;
        }
        tilMobileNo.setErrorEnabled(false);
        RegisterApiRequestModel request = new RegisterApiRequestModel();
        // Marks which kind of identifier Value holds; the mobile number goes alongside it in
        // Mobile.
        request.setCustomerIdentificationMethod("CUSTOMERID");
        try {
            request.setValue(Aes256Algorithm.encrypt(etCustomerId.getText().toString().trim(), CommonController.clientSecretHex));
            request.setMobile(Aes256Algorithm.encrypt(etMobileNo.getText().toString(), CommonController.clientSecretHex));
        } catch (Exception e) {
            Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
        }
        return request;
    }
}
