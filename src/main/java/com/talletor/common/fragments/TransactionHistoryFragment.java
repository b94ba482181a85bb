/*
 * Shows the inherited redemption history and, on each resume inside HomeActivity, sets up the
 * shared toolbar for this screen. It shows the elevation, the title and the back arrow, and hides
 * the points, search, bank logo and cart.
 */
package com.talletor.common.fragments;

import android.view.View;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;

/**
 * The account's transaction history: the redemption history of RedeemPointFragment, shown on
 * HomeActivity with its own toolbar title.
 */
public class TransactionHistoryFragment extends RedeemPointFragment {

    public TransactionHistoryFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume(), so these toolbar settings are the last ones applied on
        // resume. Inside any other host activity, only the inherited behaviour runs.
        if (getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            activity.getSupportActionBar().setElevation(4f);
            activity.tvPoints.setVisibility(View.GONE);
            activity.ivSearch.setVisibility(View.GONE);
            activity.ivBankLogo.setVisibility(View.GONE);
            activity.tvToolbarTitle.setVisibility(View.VISIBLE);
            activity.tvToolbarTitle.setText(getString(R.string.text_transaction_history));
            activity.ivBack.setVisibility(View.VISIBLE);
            activity.hideCartIcon();
        }
    }
}
