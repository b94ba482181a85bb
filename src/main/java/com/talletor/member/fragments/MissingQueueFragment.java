package com.talletor.member.fragments;

import com.iobrewardz.R;
import com.talletor.common.fragments.InfoPageFragment;

/**
 * Opened by sign-up on failure code 40051: shows the card number, customer ID or account number
 * handed over ("CARD_NO", "CUSTOMER_ID" or "ACCOUNT_NO").
 */
public class MissingQueueFragment extends InfoPageFragment {

    @Override
    protected String getPageTitle() {
        return getString(R.string.toolbar_missing_queue);
    }

    @Override
    protected String getPageText() {
        for (String key : new String[]{"CARD_NO", "CUSTOMER_ID", "ACCOUNT_NO"}) {
            if (getArguments().containsKey(key)) {
                return getArguments().getString(key);
            }
        }
        return "";
    }
}
