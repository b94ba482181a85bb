/*
 * Hosts the offers screens in one fragment container: an offer detail when launched with an
 * offer_id extra, and the offers home list otherwise. Back presses, the toolbar up arrow and the
 * back icon all go through onBackPressed. It pops the fragment back stack before finishing the
 * activity. After a pop, the fragment left on top gets its onResume called again.
 */
package com.talletor.offers.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.offers.fragments.OffersDetailFragment;
import com.talletor.offers.fragments.OffersHomeFragment;
import com.talletor.utility.Utils;

public class OffersActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private FragmentManager fragmentManager = getSupportFragmentManager();

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvToolbarTitle)
    public TextView tvToolbarTitle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.searchBox)
    SearchView searchBox;
    @BindView(R.id.appBar)
    public AppBarLayout mAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Both id and title are forwarded, but only the id is checked, so the title may be null.
        if (getIntent() != null && getIntent().getStringExtra("offer_id") != null) {
            OffersDetailFragment fragment = new OffersDetailFragment();
            Bundle args = new Bundle();
            args.putString("offer_id", getIntent().getStringExtra("offer_id"));
            args.putString("offer_title", getIntent().getStringExtra("offer_title"));
            fragment.setArguments(args);
            addFragment(fragment, R.id.fragmentContainer, false);
        } else {
            addFragment(new OffersHomeFragment(), R.id.fragmentContainer, false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Calling onResume on the fragment now in the container lets it redo its resume work once the
     * fragment above it is popped.
     */
    @Override
    public void onBackStackChanged() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @OnClick({R.id.ivBack})
    void onClickBackButton(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it does not stay open over the screen that back reveals.
        Utils.hideKeyboard(this);
        // popBackStack is asynchronous, so the listener registered right after it still receives
        // this pop's change.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            fragmentManager.addOnBackStackChangedListener(this);
        } else {
            super.onBackPressed();
        }
    }
}
