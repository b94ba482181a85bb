/*
 * Supplies the merchandise home pager with its pages. addFragment appends a fragment and its title
 * to two parallel lists, and the pager reads them back by position.
 */
package com.talletor.merchandise.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the merchandise home, in the order they are added.
 */
public class MerchandiseTabAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public MerchandiseTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Adds a page with its tab title.
     */
    public final void addFragment(Fragment fragment, String title) {
        // Both lists grow together here, so a position means the same page in getItem and
        // getPageTitle.
        fragments.add(fragment);
        titles.add(title);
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
        return titles.get(position);
    }
}
