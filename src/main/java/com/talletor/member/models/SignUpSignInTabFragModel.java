/*
 * Pairs a sign-up or sign-in tab's fragment with its title. Both are fixed at construction and
 * read back through getters.
 */
package com.talletor.member.models;

import androidx.fragment.app.Fragment;

/**
 * One sign-up tab: its fragment and its title.
 */
public class SignUpSignInTabFragModel {

    private final Fragment fragment;
    private final String title;

    public SignUpSignInTabFragModel(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public final Fragment getFragment() {
        return fragment;
    }

    public final String getTitle() {
        return title;
    }
}
