/*
 * Hosts the member screens. It inflates a layout with a toolbar, binds views with ButterKnife,
 * shows SignInFragment in the container, and lets fragments set the toolbar title; the back icon
 * goes through normal back handling.
 */
package com.talletor.member.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.member.fragments.SignInFragment;

public class MemberActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    public Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    CustomTextView tvToolbarTitle;
    @BindView(R.id.ivBack)
    public
    ImageView ivBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The "CALL_POINT_BALANCE" extra, false when absent, is passed to SignInFragment's
        // constructor.
        addFragment(new SignInFragment(getIntent().getBooleanExtra("CALL_POINT_BALANCE", false)), R.id.containerBase, false);
        // A fragment uncovered by back is not resumed again, so it is resumed here to restore its title and state.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> getSupportFragmentManager().findFragmentById(R.id.containerBase).onResume());
    }

    /**
     * Also makes the title view visible, in case it was hidden when a fragment sets a title.
     */
    public final void setToolbarTitle(String toolbarTitle) {
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(toolbarTitle);
    }

    /**
     * Package-private so the binding class can call it from the click listener on ivBack.
     */
    @OnClick(R.id.ivBack)
    void onClickBackButton(View view) {
        this.onBackPressed();
    }
}
