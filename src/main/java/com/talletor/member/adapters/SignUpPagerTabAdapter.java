package com.talletor.member.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talletor.member.models.SignUpSignInTabFragModel;

import java.util.ArrayList;

/**
 * Sign-up's tabs. getItem hands out the list's own fragment instances, because SignUpFragment
 * reads the selected tab's fields through them.
 */
public class SignUpPagerTabAdapter extends FragmentPagerAdapter {

    private final ArrayList<SignUpSignInTabFragModel> tabs;

    public SignUpPagerTabAdapter(FragmentManager fragmentManager, ArrayList<SignUpSignInTabFragModel> tabs) {
        super(fragmentManager);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
