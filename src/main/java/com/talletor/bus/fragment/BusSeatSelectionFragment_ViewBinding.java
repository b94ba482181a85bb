/*
 * Binds the views of the bus seat selection screen into fields of its fragment and later clears
 * them. The constructor looks up each view by id under the given root view and assigns it, cast to
 * the field's type, to the fragment. Unbind drops the fragment reference and nulls each of the
 * twelve fields the constructor filled. The constructor must run before unbind, and unbind can
 * succeed only once per binding object.
 */
package com.talletor.bus.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

public class BusSeatSelectionFragment_ViewBinding implements Unbinder
{

    /**
     * Fragment whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private BusSeatSelectionFragment target;

    public BusSeatSelectionFragment_ViewBinding(BusSeatSelectionFragment target, View
      source)
    {
        this.target = target;

        // Each lookup is required: if the id is not found under source, or the view is not of the
        // requested class, Butter Knife's Utils throws, and the quoted field name is used in that
        // error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'mBtnContinue'", CustomButton.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout,
          "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_content,
          "field 'mMainLayout'", ConstraintLayout.class);
        target.mTxtBusName = Utils.findRequiredViewAsType(source, R.id.txt_bus_name, "field " +
          "'mTxtBusName'", CustomTextView.class);
        target.mTxtBusSeatsAvail = Utils.findRequiredViewAsType(source, R.id.txt_bus_seats,
          "field 'mTxtBusSeatsAvail'", CustomTextView.class);
        target.mTxtBusTime = Utils.findRequiredViewAsType(source, R.id.txt_bus_time, "field " +
          "'mTxtBusTime'", CustomTextView.class);
        target.mRecBusType = Utils.findRequiredViewAsType(source, R.id.rec_seat_type, "field " +
          "'mRecBusType'", RecyclerView.class);
        target.mLayoutSeat = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field " +
          "'mLayoutSeat'", ConstraintLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mLayoutBusSeat = Utils.findRequiredView(source, R.id.layout_bus_seat,
          "field 'mLayoutBusSeat'");
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.cvTabs, "field 'mTabView'",
          MaterialCardView.class);
        target.cvSeatIndicator = Utils.findRequiredViewAsType(source, R.id.cv_seat_indicator,
          "field 'cvSeatIndicator'", MaterialCardView.class );
    }

    @Override
    public void unbind()
    {
        BusSeatSelectionFragment target = this.target;
        // A second unbind finds the reference already null and throws rather than repeating the
        // clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that this binding stops referring to the fragment even
        // though the fields are nulled afterwards.
        this.target = null;

        target.mTabLayout = null;
        target.mBtnContinue = null;
        target.shimmerFrameLayout = null;
        target.mMainLayout = null;
        target.mTxtBusName = null;
        target.mTxtBusSeatsAvail = null;
        target.mTxtBusTime = null;
        target.mRecBusType = null;
        target.mLayoutSeat = null;
        target.mLayoutBusSeat = null;

           target.mTabView = null;
        target.cvSeatIndicator = null;
    }
}
