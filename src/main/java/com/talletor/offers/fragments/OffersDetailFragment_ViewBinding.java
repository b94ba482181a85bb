/*
 * Binds the detail fragment's views and click handlers with ButterKnife. The constructor looks up
 * each required view in source by id, assigns it to the fragment's field, and wires the get-offer
 * button and the terms layout to onGetOfferClick and onTncClick. unbind reverses this: it nulls
 * the fields and detaches both listeners. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.talletor.offers.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

public class OffersDetailFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; setting it to null marks the bindings as
     * cleared.
     */
    private OffersDetailFragment target;

    /**
     * These two views are kept so unbind can remove the click listeners placed on them.
     */
    private View getOfferButtonView;
    private View tncLayoutView;

    @UiThread
    public OffersDetailFragment_ViewBinding(final OffersDetailFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent or the view has another type; the string names the field in
        // that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.layout_scrollview, "field 'mScrollView'", NestedScrollView.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout, "field 'mShimmerLayout'", ShimmerFrameLayout.class);
        // Looked up and cast in two steps because the same view also gets the click listener
        // below.
        view = Utils.findRequiredView(source, R.id.btn_get_offer, "field 'mBtnGetOffer' and method 'onGetOfferClick'");
        target.mBtnGetOffer = Utils.castView(view, R.id.btn_get_offer, "field 'mBtnGetOffer'", CustomButton.class);
        getOfferButtonView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap does not launch the offer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onGetOfferClick();
            }
        });
        target.mImgOfferLogo = Utils.findRequiredViewAsType(source, R.id.ivOfferLogo, "field 'mImgOfferLogo'", CustomImageView.class);
        target.mTxtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'mTxtProductName'", CustomTextView.class);
        target.mTxtProductOffer = Utils.findRequiredViewAsType(source, R.id.txt_product_offer, "field 'mTxtProductOffer'", CustomTextView.class);
        target.mTxtOfferValid = Utils.findRequiredViewAsType(source, R.id.txt_offer_valid, "field 'mTxtOfferValid'", CustomTextView.class);
        target.mTxtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_product_code, "field 'mTxtPromoCode'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.layout_tnc, "field 'mLayoutTnc' and method 'onTncClick'");
        target.mLayoutTnc = Utils.castView(view, R.id.layout_tnc, "field 'mLayoutTnc'", LinearLayout.class);
        tncLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTncClick();
            }
        });
        target.mTxtAboutOfferDetail = Utils.findRequiredViewAsType(source, R.id.txt_about_offer_detail, "field 'mTxtAboutOfferDetail'", CustomTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OffersDetailFragment target = this.target;
        // Guards against a second unbind, which would otherwise fail when it reaches the
        // already-null listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mShimmerLayout = null;
        target.mBtnGetOffer = null;
        target.mImgOfferLogo = null;
        target.mTxtProductName = null;
        target.mTxtProductOffer = null;
        target.mTxtOfferValid = null;
        target.mTxtPromoCode = null;
        target.mLayoutTnc = null;
        target.mTxtAboutOfferDetail = null;

        // Removing the listeners means these views no longer call into the fragment after
        // unbinding.
        getOfferButtonView.setOnClickListener(null);
        getOfferButtonView = null;
        tncLayoutView.setOnClickListener(null);
        tncLayoutView = null;
    }
}
