package com.talletor.member.fragments;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;

/**
 * Forgot password: its plain page (the app has no form or endpoint for it).
 */
public class ForgotPasswordFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_forgot_password);
    }

    @Override
    protected String getPageText() {
        return "";
    }
}
