package com.talletor.common.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. onResume is public because HomeActivity calls it on the page that
 * comes back to the front.
 */
public class BaseFragment extends Fragment {

    public BaseFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
