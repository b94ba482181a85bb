package com.talletor.member.fragments;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;

/**
 * Change password, opened from the account tab: its plain page (the app has no form or endpoint
 * for it).
 */
public class ChangePasswordFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_change_password);
    }

    @Override
    protected String getPageText() {
        return "";
    }
}
