/*
 * Builds the offers home screen as tabs. setupTabs walks the ordered string resource ids in
 * offers_tabs_list. getTabFragment maps each id to a list fragment for one fixed category id, and
 * the fragment and its title are added to the adapter; ids with no mapping are skipped. The pager
 * then gets the adapter, keeps all pages alive and is linked to the tab strip. onResume adjusts
 * the toolbar only when the host is a HomeActivity.
 */
package com.talletor.offers.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.offers.adapters.OffersTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class OffersHomeFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_home, container, false);
        ButterKnife.bind(this, view);

        setupTabs();
        return view;
    }

    private void setupTabs() {
        OffersTabAdapter adapter = new OffersTabAdapter(getChildFragmentManager());

        TypedArray tabsTitle = getActivity().getResources()
                .obtainTypedArray(R.array.offers_tabs_list);

        // getTabFragment runs twice for each kept entry, once to test and once to keep, so two
        // instances are created and the first is discarded.
        for (int i = 0; i < tabsTitle.length(); i++) {
            // getResourceId returns -1 for an item that is not a resource reference; -1 matches no
            // case, so that entry is skipped.
            if (getTabFragment(tabsTitle.getResourceId(i, -1)) != null) {
                Fragment fragment = getTabFragment(tabsTitle.getResourceId(i, -1));
                String title = getString(tabsTitle.getResourceId(i, -1));
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }
        }
        // The TypedArray must be recycled once reading ends; it is not read after this point.
        tabsTitle.recycle();

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, for example 3 with three tabs, so every tab's
        // fragment stays created while the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The argument is a string resource id, not the text itself. Each case wraps one category id
     * in a mutable list for OffersListFragment, and any other id returns null.
     */
    private static Fragment getTabFragment(int title) {
        switch (title) {
            case R.string.offers_tab_exclusive:
                return new OffersListFragment(new ArrayList<>(
                        Arrays.asList("21b6b326-58e1-11e8-b9d9-00155dc9c86d")));

            case R.string.offers_tab_mastercard:
                return new OffersListFragment(new ArrayList<>(
                        Arrays.asList("9ac785e2-8c58-11ea-ab31-005056930db1")));

            case R.string.offers_tab_visa:
                return new OffersListFragment(new ArrayList<>(
                        Arrays.asList("a6ebc294-8c58-11ea-ab31-005056930db1")));

        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other hosts are left untouched. For HomeActivity the toolbar is flattened and shows only
        // the offers title, with the points, search, logo, back and cart controls hidden.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).getSupportActionBar().setElevation(0f);
            ((HomeActivity) getActivity()).tvPoints.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).ivBankLogo.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setText(getString(R.string.offers_tab_txt));
            ((HomeActivity) getActivity()).ivBack.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).hideCartIcon();
        }
    }
}
