package com.talletor.member.fragments;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.member.models.RegisterApiResponseModel;

/**
 * Sign-up's OTP step: shows the mobile number and email selected in "REGISTER_API_RESPONSE".
 */
public class OtpFragmentSignUp extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_otp);
    }

    @Override
    protected String getPageText() {
        RegisterApiResponseModel response = getArguments().getParcelable("REGISTER_API_RESPONSE");
        return (response.getSelectedMobileNo() != null ? response.getSelectedMobileNo() : "") + "\n"
                + (response.getSelectedEmailId() != null ? response.getSelectedEmailId() : "");
    }
}
