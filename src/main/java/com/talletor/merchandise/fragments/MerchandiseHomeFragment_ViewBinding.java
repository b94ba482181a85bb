/*
 * Wires MerchandiseHomeFragment's tabLayout and viewPager fields to views in the given layout, and
 * clears them again on unbind.
 */
package com.talletor.merchandise.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;

/**
 * Binds MerchandiseHomeFragment's tab strip and pager. unbind may run only once.
 */
public class MerchandiseHomeFragment_ViewBinding implements Unbinder {
    private MerchandiseHomeFragment target;

    public MerchandiseHomeFragment_ViewBinding(MerchandiseHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, using
        // the quoted field name in its message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MerchandiseHomeFragment target = this.target;
        // A null target marks a finished unbind, so a second call throws rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
