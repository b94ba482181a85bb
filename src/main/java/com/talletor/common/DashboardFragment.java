package com.talletor.common;

import com.talletor.common.fragments.SbiDashboardFragment;

/**
 * The dashboard page of the home tabs. HomeActivity calls refresh() after a new program
 * configuration arrives.
 */
public class DashboardFragment extends SbiDashboardFragment {

    public DashboardFragment() {
    }

    /**
     * Drops the loaded lists and runs the dashboard's loading again. The configuration response can
     * arrive before the view exists; onResume then loads everything anyway.
     */
    public final void refresh() {
        if (isAdded() && getView() != null) {
            clearLoadedLists();
            onResume();
        }
    }
}
