/*
 * Binds SearchProductFragment's searchProductList to the view with that id, and clears it on
 * unbind; a second unbind throws IllegalStateException because the target is nulled first.
 */
package com.talletor.merchandise.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
    private SearchProductFragment target;

    public SearchProductFragment_ViewBinding(SearchProductFragment target, View source) {
        this.target = target;

        target.searchProductList = Utils.findRequiredViewAsType(source, R.id.searchProductList, "field 'searchProductList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchProductFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchProductList = null;
    }
}
