package com.talletor.member.fragments;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;

/**
 * Forgot user ID: its plain page (the app has no form or endpoint for it).
 */
public class ForgotUserIdFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_forgot_user_id);
    }

    @Override
    protected String getPageText() {
        return "";
    }
}
