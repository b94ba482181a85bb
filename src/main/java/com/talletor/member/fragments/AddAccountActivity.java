package com.talletor.member.fragments;

import android.os.Bundle;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;

/**
 * Hosts the card-number tab in its editable form (isPrefilled false), whose keyboard Go key calls
 * submit(). Nothing in the app starts it.
 */
public class AddAccountActivity extends BaseActivity {

    private CardNumberTabFragment cardNumberTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        cardNumberTab = new CardNumberTabFragment(false);
        addFragment(cardNumberTab, R.id.containerBase, false);
    }

    /**
     * Checks the entered card and mobile number; the tab shows any field error.
     */
    public final void submit() {
        cardNumberTab.getRequestModel();
    }
}
