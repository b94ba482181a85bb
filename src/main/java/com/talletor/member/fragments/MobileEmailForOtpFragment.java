package com.talletor.member.fragments;

import android.text.TextUtils;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;
import com.talletor.member.models.RegisterApiResponseModel;

/**
 * Opened by sign-up when the member has more than one mobile number or email: shows the ones
 * handed over in "REGISTER_API_RESPONSE".
 */
public class MobileEmailForOtpFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_select_mobile_email);
    }

    @Override
    protected String getPageText() {
        RegisterApiResponseModel response = getArguments().getParcelable("REGISTER_API_RESPONSE");
        StringBuilder text = new StringBuilder();
        if (response.getMobile() != null) {
            text.append(TextUtils.join("\n", response.getMobile()));
        }
        if (response.getEmail() != null) {
            text.append('\n').append(TextUtils.join("\n", response.getEmail()));
        }
        return text.toString().trim();
    }
}
