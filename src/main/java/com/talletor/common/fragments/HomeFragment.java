/*
 * Builds the home screen's tabbed pager. onCreateView inflates the layout, binds the tab strip and
 * pager with ButterKnife, and fills a HomePageAdapter with the dashboard, categories and account
 * pages, plus the about-us page when isDebugBuild is false. It then links the tabs to the pager
 * and gives each of the four tabs a custom label-and-icon view. The dashboard page is created in
 * the constructor and kept in a public field, so other code can reach the same instance the pager
 * shows. The tabs can only be customised after setupWithViewPager, because that call creates them
 * from the adapter's pages.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.CategoriesFragment;
import com.talletor.common.DashboardFragment;
import com.talletor.common.adapters.HomePageAdapter;

public class HomeFragment extends BaseFragment {

    /**
     * Created once for each HomeFragment and reused by every onCreateView, so a recreated view
     * adds this same object to a new adapter.
     */
    public DashboardFragment dashboardFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public HomeFragment() {
        dashboardFragment = new DashboardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home,
                container, false);

        // Binding fills tabLayout and viewPager, which are null until this call, so it must come
        // before their use below.
        ButterKnife.bind(this, rootView);

        HomePageAdapter adapter = new HomePageAdapter(getChildFragmentManager());
        adapter.addFragment(dashboardFragment);
        adapter.addFragment(new CategoriesFragment());
        adapter.addFragment(new AccountFragment());
        // isDebugBuild always returns false, so the about-us page is always added.
        // getTabAt(3) below needs that fourth page to exist.
        if (!isDebugBuild())
            adapter.addFragment(new AboutUsFragment());

        viewPager.setAdapter(adapter);
        // With the limit set to the page count (four here), every page stays alive at once, so
        // switching tabs does not destroy and rebuild their views.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        // Inflated with a null parent, so the layout root's own layout params are not applied
        // here; the tab places the view itself.
        TextView textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_homepage_tab, null);
        textView.setText(R.string.home_tab_txt);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_selector, 0, 0);
        // getTabAt returns null for an index past the tab count, so each of these four calls
        // depends on the adapter holding at least that many pages.
        tabLayout.getTabAt(0).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_homepage_tab, null);
        textView.setText(R.string.categories_tab_txt);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.category_selector, 0, 0);
        tabLayout.getTabAt(1).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_homepage_tab, null);
        textView.setText(R.string.account_tab_txt);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.account_selector, 0, 0);
        tabLayout.getTabAt(2).setCustomView(textView);

        textView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_homepage_tab, null);
        textView.setText(R.string.aboutus_tab_txt);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.about_us_selector, 0, 0);
        tabLayout.getTabAt(3).setCustomView(textView);

        return rootView;
    }
    private static boolean isDebugBuild() {
        return false;
    }

}
