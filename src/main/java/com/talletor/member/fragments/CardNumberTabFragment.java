/*
 * Collects a card number and mobile number on a registration tab, formats the card number as it is
 * typed, and builds an encrypted RegisterApiRequestModel. When the registration_bin_validate
 * resource is true, onActivityCreated fetches a list of allowed card prefixes from
 * BinValidationApi. Once six digits are entered, afterTextChanged checks them against that list,
 * clearing the field if they are not allowed, and otherwise reformats the text. getRequestModel
 * returns null unless both the card number and the mobile number pass. If loading the list fails,
 * an alert is shown that sends the user back when tapped.
 */
package com.talletor.member.fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import com.talletor.common.apimanagers.BinValidationApi;
import com.talletor.common.apimanagers.BinValidationCallback;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.CommonConfiguration;
import com.talletor.member.models.RegisterApiRequestModel;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Acting as a dialog click listener lets this fragment close a dialog and go back, the same way
 * showBinError does.
 */
public class CardNumberTabFragment extends BaseFragment implements DialogInterface.OnClickListener {
    @BindView(R.id.etCardNo)
    TextInputEditText etCardNo;
    @BindView(R.id.etMobileNo)
    TextInputEditText etMobileNo;
    @BindView(R.id.tilMobileNo)
    TextInputLayout tilMobileNo;
    @BindView(R.id.tilCardNumber)
    TextInputLayout tilCardNumber;
    @BindView(R.id.rel_know_more)
    RelativeLayout mRelKnowMore;
    @BindView(R.id.tvMobileNoInfo)
    CustomTextView tvMobileNoInfo;
    /**
     * When true, onCreateView skips the focus, keyboard and GO-key setup and leaves the know-more
     * row visible.
     */
    boolean isPrefilled;

    /**
     * Holds the "IIN" strings from the server response. While it is empty, any six-digit prefix
     * fails the check in afterTextChanged.
     */
    ArrayList<String> binList = new ArrayList<>();
    /**
     * Set from resources in onActivityCreated; afterTextChanged reads the resource directly
     * instead of this field.
     */
    boolean binValidationEnabled;

    public CardNumberTabFragment() {
    }

    public CardNumberTabFragment(boolean isPrefilled) {

        this.isPrefilled = isPrefilled;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_card_number_tab, container, false);
        ButterKnife.bind(this, view);
        etMobileNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getActivity().getResources().
                getInteger(R.integer.mobile_no_length))});

        if (Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) != 10) {
            tvMobileNoInfo.setVisibility(View.VISIBLE);
            tvMobileNoInfo.setText(getString(R.string.text_enter_last) + " "
                    + Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) + " "
                    + getString(R.string.text_digit_of_mob));
        } else
            tvMobileNoInfo.setVisibility(View.GONE);

        if(!isPrefilled) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            etCardNo.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    showSoftInput(etCardNo, InputMethodManager.SHOW_IMPLICIT);
            // GONE removes the know-more row from the layout entirely.
            mRelKnowMore.setVisibility(View.GONE);


            // The cast assumes the host is AddAccountActivity; any other host throws
            // ClassCastException on the GO key.
            etCardNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        ((AddAccountActivity) getActivity()).submit();
                        return true;
                    }
                    return false;
                }
            });

        }
        // Picks the hint from the configuration flags: both flags give debit/credit, only
        // defaultMode gives credit, and only dcSelected gives debit. With neither flag set, the
        // layout's own hint is kept.
        CommonConfiguration commonConfiguration = new CommonConfiguration();
        if(commonConfiguration.defaultMode && commonConfiguration.dcSelected)
            tilCardNumber.setHint(getString(R.string.hint_enter_debit_credit_number));
        else if(commonConfiguration.defaultMode)
            tilCardNumber.setHint(getString(R.string.hint_enter_credit_card_number));
        else if(commonConfiguration.dcSelected)
            tilCardNumber.setHint(getString(R.string.hint_enter_debit_card_number));
        return view;
    }

    @OnTextChanged(value = R.id.etMobileNo, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterMobileTextChanged(Editable s) {
        if (Application.getInstance().getResources().getInteger(R.integer.mobile_no_length) != 10) {
            if (etMobileNo.getText().toString().length() < Application.getInstance().getResources().getInteger(R.integer.mobile_no_length))
                tvMobileNoInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            else
                tvMobileNoInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_color));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binValidationEnabled = getActivity().getResources().getBoolean(R.bool.registration_bin_validate);
        // Skips the request when the list already holds entries from an earlier load, so a new
        // view on the same fragment does not fetch again.
        if (binValidationEnabled && binList.size() == 0)
            new BinValidationApi(getActivity(), new BinValidationCallback() {
                @Override
                public void onComplete(boolean result, String response) {
                    // Parses only a successful, non-null response, expecting an "IINList" array of
                    // objects that each have an "IIN" string. A malformed body is ignored, and any
                    // entries already added remain.
                    if (result && response != null) {
                        try {
                            JSONObject respObj = new JSONObject(response);
                            JSONArray iinList = respObj.getJSONArray("IINList");
                            for (int i = 0; i < iinList.length(); i++)
                                binList.add(iinList.getJSONObject(i).getString("IIN"));
                        } catch (JSONException ignored) {
                        }
                    } else {
                        // A failed request shows an alert whose button dismisses it and calls
                        // onBackPressed.
                        showBinError(getString(R.string.error_text));
                    }
                }
            });
    }

    @OnTextChanged(value = R.id.etCardNo, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {

        // Once the first six digits are typed, reject card numbers whose BIN is not in the allowed list
        if (getResources().getBoolean(R.bool.registration_bin_validate)) {
            // Dashes are removed before counting, so "1234-56" counts as six digits. The check
            // runs only when exactly six digits are present after an edit.
            if (s.toString().replace("-", "").length() == 6 && !binList.contains(s.toString().replace("-", ""))) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_invalid_card_no), null);
                // Clearing the field runs this watcher again with empty text, which passes the
                // check and formats to nothing.
                etCardNo.setText("");
                // Returning here skips formatting of the rejected text.
                return;
            }
        }
        // Replacing the Editable runs this watcher again. The next pass finds the text already
        // formatted and stops, so the loop ends only when formatCardNumber's output satisfies
        // isCardNumberFormatted.
        if (!Validation.isCardNumberFormatted(s))
            s.replace(0, s.length(), Validation.formatCardNumber(Validation.getCardDigits(s)));
    }

    @OnClick(R.id.txtKnowMore)
    void onClick(View v) {
        Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.security), getString(R.string.text_security));
    }

    /**
     * Measures the raw text, dashes included. A length of 16 or 19 and above passes, while lengths
     * under 16, or exactly 17 or 18, fail; for example, "1234-5678-9012-3456" is 19 characters and
     * passes.
     */
    public final boolean isValid() {
        if (etCardNo.getText().toString().isEmpty()) {

            Utils.showFieldError(etCardNo, getString(R.string.error_empty_card_no));
            return false;

        } else if (!(etCardNo.getText().toString().length() >= 16 && (
                etCardNo.getText().toString().length() == 16 || etCardNo.getText().toString().length() >= 19))) {

            // Focus moves to the card field before the error is shown, so the user sees the error
            // where it applies.
            etCardNo.requestFocus();
            Utils.showFieldError(etCardNo, getString(R.string.error_invalid_card_no));
            return false;
        }
        tilCardNumber.setErrorEnabled(false);
        return true;
    }

    public final RegisterApiRequestModel getRequestModel() {
        RegisterApiRequestModel request = new RegisterApiRequestModel();
        // Returns a model only when the card and mobile numbers are both valid; otherwise it
        // returns null.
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
                // Marks the encrypted value as a card number for the server.
                request.setCustomerIdentificationMethod("CARDNUMBER");
                try {
                    // Dashes added by the formatter are stripped, so only the digits are
                    // encrypted.
                    request.setValue(Aes256Algorithm.encrypt(etCardNo.getText().toString().replace("-", "").trim(),
                            CommonController.clientSecretHex));
                    request.setMobile(Aes256Algorithm.encrypt(etMobileNo.getText().toString(), CommonController.clientSecretHex));
                } catch (Exception e) {
                    Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
                }
                return request;
            }
        }
        return null;

    }

    /**
     * Dismisses the dialog and leaves the screen through the activity's back handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        getActivity().onBackPressed();
    }

    /**
     * Used when the prefix list cannot be loaded; the user must leave the screen, because every
     * card prefix would fail the check without the list.
     */
    private void showBinError(String message) {
        Utils.showAlertDialog(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
    }
}
