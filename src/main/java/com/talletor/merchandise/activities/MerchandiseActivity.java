package com.talletor.merchandise.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.merchandise.fragments.CartFragment;
import com.talletor.merchandise.fragments.MerchandiseHomeFragment;
import com.talletor.merchandise.fragments.ProductDetailFragment;
import com.talletor.merchandise.fragments.SearchProductFragment;
import com.talletor.utility.Utils;

/**
 * Hosts the merchandise screens: the product detail when started with "productId", the cart with
 * "isHomeCart", the merchandise home otherwise. Its toolbar is set by the fragment on top.
 */
public class MerchandiseActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Cart item count, kept here so every merchandise screen can show it again on resume.
     */
    public static int cartCount;

    public SearchView searchBox;
    private TextView tvToolbarTitle;
    private TextView tvCartCount;
    private ImageView ivSearch;
    private ImageView ivMyCart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandise);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        searchBox = findViewById(R.id.searchBox);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvCartCount = findViewById(R.id.tvCartCount);
        ivSearch = findViewById(R.id.ivSearch);
        ivMyCart = findViewById(R.id.ivMyCart);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        // SearchProductFragment opens the search box itself when it resumes.
        ivSearch.setOnClickListener(v -> addFragment(new SearchProductFragment(), R.id.fragmentContainer, true));
        ivMyCart.setOnClickListener(v -> addFragment(new CartFragment(), R.id.fragmentContainer, true));
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        if (getIntent() != null && getIntent().getStringExtra("productId") != null) {
            ProductDetailFragment fragment = new ProductDetailFragment();
            Bundle args = new Bundle();
            args.putString("productId", getIntent().getStringExtra("productId"));
            fragment.setArguments(args);
            addFragment(fragment, R.id.fragmentContainer, false);
        } else if (getIntent() != null && getIntent().getBooleanExtra("isHomeCart", false)) {
            addFragment(new CartFragment(), R.id.fragmentContainer, false);
        } else {
            addFragment(new MerchandiseHomeFragment(), R.id.fragmentContainer, false);
        }
    }

    @Override
    public void onBackStackChanged() {
        // The fragment now on top restyles the toolbar in its onResume.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        Utils.hideKeyboard(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The plain merchandise toolbar: search box closed. The search and cart icons are left as they are.
     */
    public final void resetToolbar() {
        closeSearch();
    }

    /**
     * Shows the search icon.
     */
    public final void showSearchIcon() {
        ivSearch.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search icon.
     */
    public final void hideSearchIcon() {
        ivSearch.setVisibility(View.GONE);
    }

    /**
     * The sale tab is part of the merchandise home, so it gets the home toolbar.
     */
    public final void showSaleToolbar() {
        resetToolbar();
        showSearchIcon();
    }

    public final void openSearch() {
        tvToolbarTitle.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.setIconified(false);
        searchBox.requestFocus();
    }

    public final void closeSearch() {
        if (searchBox.getQuery().length() > 0)
            searchBox.setQuery("", false);
        searchBox.setVisibility(View.GONE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cart icon with the count as its badge; a count of 0 hides both.
     */
    public final void setCartCount(int count) {
        if (count == 0) {
            hideCartIcon();
        } else {
            ivMyCart.setVisibility(View.VISIBLE);
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(count));
        }
    }

    public final void hideCartIcon() {
        ivMyCart.setVisibility(View.GONE);
        tvCartCount.setVisibility(View.GONE);
    }
}
