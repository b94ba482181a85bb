/*
 * Shows the categories tab: it inflates a layout and hands its RecyclerView to a
 * RedemptionOptionsList. Each time it resumes inside HomeActivity, it sets the shared toolbar to a
 * plain, titled state.
 */
package com.talletor.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.common.interfaces.OnClickRedemptionOption;

/**
 * The categories tab: every redemption tile of RedemptionOptionsList.
 */
public class CategoriesFragment extends BaseFragment implements OnClickRedemptionOption {

    public CategoriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        RecyclerView rvCategories = view.findViewById(R.id.rvCategories);
        // The new object is not stored; the fragment itself is passed as the
        // OnClickRedemptionOption that receives clicks.
        new RedemptionOptionsList(getActivity(), rvCategories, false, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other hosts are left untouched, because the toolbar views being changed are fields of
        // HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            // ActionBar elevation is given in pixels, so this is 4 px on every screen density.
            activity.getSupportActionBar().setElevation(4f);
            activity.tvPoints.setVisibility(View.GONE);
            activity.ivSearch.setVisibility(View.GONE);
            activity.ivBankLogo.setVisibility(View.GONE);
            activity.ivBack.setVisibility(View.GONE);
            activity.tvToolbarTitle.setVisibility(View.VISIBLE);
            activity.tvToolbarTitle.setText(getString(R.string.categories_tab_txt));
            activity.hideCartIcon();
        }
    }
}
