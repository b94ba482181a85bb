/*
 * Serves the offer tabs to a pager from two public lists that callers fill directly. The page
 * count follows the fragment list alone, and each page's title comes from the title list at the
 * same index.
 */
package com.talletor.offers.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the offers tabs; the caller fills fragments and titles in the same order.
 */
public class OffersTabAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    public OffersTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If the title list is shorter than the fragment list, this throws
        // IndexOutOfBoundsException for the positions that have no title.
        return titles.get(position);
    }
}
