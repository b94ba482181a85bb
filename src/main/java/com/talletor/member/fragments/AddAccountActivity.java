package com.talletor.member.fragments;

import com.talletor.common.activity.BaseActivity;

/**
 * The host the card and account tabs expect when not prefilled: their keyboard Go key calls
 * submit(), which does nothing.
 */
public class AddAccountActivity extends BaseActivity {

    public final void submit() {
    }
}
