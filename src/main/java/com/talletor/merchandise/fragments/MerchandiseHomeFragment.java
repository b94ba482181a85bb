/*
 * Home screen with two tabs, categories and sale, that opens on the tab index given at
 * construction. When a user is logged in, it requests the cart and writes the item count both to
 * MerchandiseActivity.cartCount and to the activity toolbar. onResume reapplies that stored count
 * and resets the toolbar each time the screen returns.
 */
package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.adapters.MerchandiseTabAdapter;
import com.talletor.merchandise.commonapi.CartProductPresenter;
import com.talletor.merchandise.models.CartModel;
import com.talletor.utility.Utils;

/**
 * Home page fragment of merchandise section.
 * This fragment shows two tabs, one with the product categories
 * and one with the sale part of merchandise.
 */
public class MerchandiseHomeFragment extends BaseFragment implements CartProductPresenter.CartCountListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Stays 0 with the no-argument constructor, so the categories tab opens first.
     */
    private int initialTabIndex;

    public MerchandiseHomeFragment(int initialTabIndex) {
       this.initialTabIndex=initialTabIndex;
    }

    public MerchandiseHomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_merchandise_home, container, false);
        ButterKnife.bind(this, v);
        MerchandiseTabAdapter tabAdapter = new MerchandiseTabAdapter(getChildFragmentManager());
        // The order of addFragment calls fixes tab indexes: 0 is categories and 1 is sale.
        tabAdapter.addFragment(new ProductCategoryFragment(), getString(R.string.merchandise_category_tab));
        tabAdapter.addFragment(new SaleFragment(), getString(R.string.merchandise_sale_tab));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Utils.styleTabLayout(tabLayout, getActivity());
        // The current item is set after the adapter and tabs are attached, so the index refers to
        // the pages added above.
        viewPager.setCurrentItem(initialTabIndex);
        // The cart request runs only when the activity is attached and Utils.isUserLoggedIn() returns true.
        if (getActivity() != null && Utils.isUserLoggedIn()) {
            new CartProductPresenter(getActivity(), this).fetchCart(false);
        }
        return v;

    }

    //response of cart api is received here
    @Override
    public final void onCartLoaded(CartModel data) {
        // The count is kept in the static field so that onResume can show it again without a new
        // cart request.
        if (data.getCartProducts() != null && getActivity() != null) {
            MerchandiseActivity.cartCount = Utils.getCartItemCount(data.getCartProducts());
            ((MerchandiseActivity) getActivity()).setCartCount(MerchandiseActivity.cartCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a MerchandiseActivity; otherwise the cast throws
        // ClassCastException.
        if (getActivity() != null) {
            ((MerchandiseActivity) getActivity()).resetToolbar();
            ((MerchandiseActivity) getActivity()).showSearchIcon();
            ((MerchandiseActivity) getActivity()).setCartCount(MerchandiseActivity.cartCount);
        }
    }
}
