/*
 * An info page whose title and text come from fixed string resources rather than from arguments,
 * with extra toolbar setup each time it resumes.
 */
package com.talletor.common.fragments;

import android.view.View;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;

/**
 * Contact-us page opened from the account and about-us menus; it shows the contact details.
 */
public class ContactUsFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.text_contact_us);
    }

    @Override
    protected String getPageText() {
        return getString(R.string.contact_us);
    }

    @Override
    public void onResume() {
        // The parent's onResume runs first and sets the toolbar title and back button; the steps
        // below then adjust the rest of the toolbar.
        super.onResume();
        // Inside this check the host is cast to HomeActivity, so the page must only be shown
        // there.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).getSupportActionBar().setElevation(0);
            ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).hideCartIcon();
        }
    }
}
