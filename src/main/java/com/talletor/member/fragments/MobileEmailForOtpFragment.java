/*
 * Builds one radio group of mobile numbers and one of emails from the parcelled response. It
 * requires a pick in each group that has entries, writes the picks back into the response, and
 * hands this fragment's own arguments bundle on to OtpFragmentSignUp.
 */
package com.talletor.member.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.member.models.RegisterApiResponseModel;
import com.talletor.utility.Utils;

/**
 * Opened by sign-up when the member has more than one mobile number or email: the member picks one
 * of each from "REGISTER_API_RESPONSE", and Continue opens the OTP step with the choice.
 */
public class MobileEmailForOtpFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_select_mobile_email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mobile_email_for_otp, container, false);
        // Read once when the view is built; Continue updates this same object, so the latest picks
        // overwrite earlier ones.
        RegisterApiResponseModel response = getArguments().getParcelable("REGISTER_API_RESPONSE");
        RadioGroup rgMobile = root.findViewById(R.id.rgMobile);
        RadioGroup rgEmail = root.findViewById(R.id.rgEmail);
        // Buttons are added at run time in array order; a null array leaves the group empty.
        addChoices(rgMobile, response.getMobile());
        addChoices(rgEmail, response.getEmail());
        root.findViewById(R.id.buttonContinue).setOnClickListener(v -> {
            String mobile = getChoice(rgMobile);
            String email = getChoice(rgEmail);
            // A list with entries needs a choice; an empty one has none to make.
            if (mobile == null && rgMobile.getChildCount() > 0 || email == null && rgEmail.getChildCount() > 0) {
                Utils.showToast(getActivity(), getString(R.string.error_select_mobile_email), Toast.LENGTH_SHORT);
                return;
            }
            // With an empty group the pick is null and is still stored, so the OTP step can
            // receive a null mobile or email.
            response.setSelectedMobileNo(mobile);
            response.setSelectedEmailId(email);
            // Stores the updated response under the same key, so the next step reads the
            // selections from it.
            getArguments().putParcelable("REGISTER_API_RESPONSE", response);
            OtpFragmentSignUp otpFragmentSignUp = new OtpFragmentSignUp();
            otpFragmentSignUp.setArguments(getArguments());
            ((BaseActivity) getActivity()).addFragment(otpFragmentSignUp, R.id.containerBase, true);
        });
        return root;
    }

    private static void addChoices(RadioGroup group, String[] values) {
        if (values != null) {
            for (String value : values) {
                // The button gets no explicit id; RadioGroup assigns one when it is added, and
                // getCheckedRadioButtonId later reports that id.
                RadioButton button = new RadioButton(group.getContext());
                button.setText(value);
                group.addView(button);
            }
        }
    }

    /**
     * Returns the checked button's label, which is the value itself. With nothing checked the id
     * is -1, findViewById finds no view, and the result is null.
     */
    private static String getChoice(RadioGroup group) {
        RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? null : checked.getText().toString();
    }
}
