/*
 * Collects an account number and mobile number on a registration tab, checks them and packs them,
 * encrypted, into a RegisterApiRequestModel. onCreateView inflates and binds the layout, caps the
 * mobile field at the configured mobile_no_length, and shows a digit-count hint whenever that
 * length is not 10. Unless the fragment is prefilled, it also focuses the account field, opens the
 * keyboard and makes the keyboard's GO key call submit on the host AddAccountActivity. The host
 * then calls getRequestModel, which runs isValid first, then checks the mobile number, and only
 * then encrypts both values with CommonController.clientSecretHex.
 */
package com.talletor.member.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.Application;
import com.talletor.common.CommonController;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.models.RegisterApiRequestModel;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

public class AccountNumberTabFragment extends BaseFragment {

    /**
     * Filled by the generated binding when ButterKnife.bind runs in onCreateView, and set back to
     * null by its unbind, so these views are usable only between those two calls.
     */
    @BindView(R.id.tilAccountNo)
    TextInputLayout tilAccountNo;
    @BindView(R.id.tilMobileNo)
    TextInputLayout tilMobileNo;
    @BindView(R.id.etAccountNo)
    TextInputEditText etAccountNo;
    @BindView(R.id.etMobileNo)
    TextInputEditText etMobileNo;
    @BindView(R.id.rel_know_more)
    RelativeLayout mRelKnowMore;
    @BindView(R.id.tvMobileNoInfo)
    CustomTextView tvMobileNoInfo;

    /**
     * When true, onCreateView skips the focus, keyboard, GO-key and know-more setup; it stays
     * false when the no-argument constructor is used.
     */
    boolean isPrefilled;

    /**
     * Leaves isPrefilled false, which gives the full interactive setup in onCreateView.
     */
    public AccountNumberTabFragment(){}

    public AccountNumberTabFragment(boolean isPrefilled)
    {
        this.isPrefilled = isPrefilled;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_account_number_tab, container, false);
        ButterKnife.bind(this, view);
        // The length filter drops any character typed past mobile_no_length, so with a length of 8
        // a ninth digit never reaches the field.
        etMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getActivity().getResources().
                getInteger(R.integer.mobile_no_length))});

        // The hint is shown only for lengths other than 10, reading as the "enter last" text, the
        // length, then the "digit of mob" text, for example with a length of 8.
        if (Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) != 10) {
            tvMobileNoInfo.setVisibility(View.VISIBLE);
            tvMobileNoInfo.setText(getString(R.string.text_enter_last) + " "
                    + Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) + " "
                    + getString(R.string.text_digit_of_mob));
        } else
            tvMobileNoInfo.setVisibility(View.GONE);

        if(!isPrefilled) {
            // Resize mode shrinks the window for the keyboard, so the fields stay visible while
            // typing.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // INVISIBLE hides the know-more row but keeps its space in the layout, unlike GONE.
            mRelKnowMore.setVisibility(View.INVISIBLE);
            etAccountNo.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(etAccountNo, InputMethodManager.SHOW_IMPLICIT);

            // The cast assumes the host activity is AddAccountActivity; any other host throws
            // ClassCastException on the GO key.
            etAccountNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        ((AddAccountActivity)getActivity()).submit();
                        // Returning true consumes GO; other editor actions return false and keep
                        // their default handling.
                        return true;
                    }
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * Runs after every edit of the mobile field. When the hint is visible, it turns red while
     * fewer than mobile_no_length characters are present and switches to the app colour once that
     * length is reached; with a length of 8, seven digits show red and eight show the app colour.
     */
    @OnTextChanged(value = R.id.etMobileNo, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s)
    {
        if (Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) != 10)
        {
            if (etMobileNo.getText().toString().length() < Application.getInstance().getResources().getInteger(R.integer.mobile_no_length))
                tvMobileNoInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else
                tvMobileNoInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_color));
        }
    }

    @OnClick(R.id.txtKnowMore)
    void onClick(View v)
    {
        Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.security), getString(R.string.text_security));
    }

    /**
     * Passes only when the trimmed account number is exactly account_number_length characters
     * long; on failure it puts an error on the account layout, and on success it disables that
     * error.
     */
    public final boolean isValid() {
        if (etAccountNo.getText().toString().trim().length() != getResources().getInteger(R.integer.account_number_length)) {
            tilAccountNo.setError(getString(R.string.error_invalid_account_no));
            return false;
        }
        tilAccountNo.setErrorEnabled(false);
        return true;
    }

    public final RegisterApiRequestModel getRequestModel() {
        RegisterApiRequestModel request = new RegisterApiRequestModel();
        // The model is filled only when both the account and mobile checks pass; otherwise it is
        // returned with no fields set.
        if (isValid()) {
            boolean isValidMobile;
            if (Validation.isValidMobileNo(etMobileNo.getText().toString(), Application.getInstance().getResources().getInteger(R.integer.mobile_no_length))) {
                isValidMobile = true;
                tilMobileNo.setErrorEnabled(false);
            } else {
                Utils.showFieldError(etMobileNo, getString(R.string.error_invalid_mobile_no));
                isValidMobile = false;
            }
            if (isValidMobile) {
                // Marks the encrypted value as an account number for the server.
                request.setCustomerIdentificationMethod("ACCOUNTNUMBER");
                try {
                    // The account number is trimmed before encryption; the mobile number is
                    // encrypted exactly as typed.
                    request.setValue(Aes256Algorithm.encrypt(etAccountNo.getText().toString().trim(), CommonController.clientSecretHex));
                    request.setMobile(Aes256Algorithm.encrypt(etMobileNo.getText().toString(), CommonController.clientSecretHex));
                } catch (Exception e) {
                    Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
                }
            }
        }
        // Always non-null, so callers cannot tell a failed check from the return value alone.
        return request;
    }
}
