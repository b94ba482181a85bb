/*
 * Connects BusDetailListFragment's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each id in source and casts the view to the field's
 * type. unbind sets the same fields back to null. Binding has to come after the layout is
 * inflated, and unbind can succeed only once per binding.
 */
package com.talletor.bus.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

/**
 * Binds the fragment's view fields from its inflated layout and releases them again on unbind.
 */
public class BusDetailListFragment_ViewBinding implements Unbinder
{

    /**
     * Kept only until unbind; a null value marks the bindings as already cleared.
     */
    private BusDetailListFragment target;

    public BusDetailListFragment_ViewBinding(BusDetailListFragment target, View
      source)
    {
        this.target = target;

        // The quoted text names the field in the error that is raised when the id is missing from
        // the layout or its view has another type.
        target.mRecyclerBus = Utils.findRequiredViewAsType(source, R.id.rec_bus_list, "field " +
          "'mRecyclerBus'", RecyclerView.class);
        target.mFilterEarliest = Utils.findRequiredViewAsType(source, R.id.filter_earliest,
          "field 'mFilterEarliest'", CustomTextView.class);
        target.mFilterFastest = Utils.findRequiredViewAsType(source, R.id.filter_fastest,
          "field 'mFilterFastest'", CustomTextView.class);
        target.mFilterPrice = Utils.findRequiredViewAsType(source, R.id.filter_price, "field " +
          "'mFilterPrice'", CustomTextView.class);
        target.mTodayDate = Utils.findRequiredViewAsType(source, R.id.date1, "field 'mTodayDate'",
          CustomTextView.class);
        target.mTommrowDate = Utils.findRequiredViewAsType(source, R.id.date2, "field " +
          "'mTommrowDate'", CustomTextView.class);
        target.mTommrowNextDate = Utils.findRequiredViewAsType(source, R.id.date3,
          "field 'mTommrowNextDate'", CustomTextView.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout,
          "field 'mShimmerLayout'", ShimmerFrameLayout.class);
        // Bound as a plain View with no cast, so the empty-list view may be of any type.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_list_view,
          "field 'mEmptyView'");
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_content,
          "field 'mMainLayout'", ConstraintLayout.class);
        target.mErrorPic = Utils.findRequiredViewAsType(source, R.id.ivErrorPic, "field " +
          "'mErrorPic'", CustomImageView.class);
        target.mTxtErrorMsg = Utils.findRequiredViewAsType(source, R.id.tvErrorMsg, "field " +
          "'mTxtErrorMsg'", CustomTextView.class);
        target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.llBtnLayout, "field " +
          "'mBtnLayout'", LinearLayout.class);
        target.mBtnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'mBtnRetry'",
          CustomButton.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field " +
          "'mBtnCancel'", CustomButton.class);
    }

    @Override
    public void unbind()
    {
        BusDetailListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the binding no longer holds on to the fragment.
        this.target = null;

        // Nulling these references keeps the fragment from holding the views of a layout that has
        // been torn down.
        target.mRecyclerBus = null;
        target.mFilterEarliest = null;
        target.mFilterFastest = null;
        target.mFilterPrice = null;
        target.mTodayDate = null;
        target.mTommrowDate = null;
        target.mTommrowNextDate = null;
        target.mShimmerLayout = null;
        target.mEmptyView = null;
        target.mMainLayout = null;
        target.mErrorPic = null;
        target.mTxtErrorMsg = null;
        target.mBtnLayout = null;
        target.mBtnRetry = null;
        target.mBtnCancel = null;
    }
}
