/*
 * Fills an offer row holder's logo, brand name and title fields from the row view by id, and nulls
 * them again on unbind. A missing or mistyped view makes construction throw. A second unbind also
 * throws, because the target is cleared the first time.
 */
package com.talletor.offers.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

public class OffersListAdapter$OfferListViewHolder_ViewBinding implements Unbinder {
  private OffersListAdapter.OfferListViewHolder target;

  public OffersListAdapter$OfferListViewHolder_ViewBinding(OffersListAdapter.OfferListViewHolder target,
      View source) {
    this.target = target;

    target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.ivBrandLogo, "field 'ivBrandLogo'", CustomImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'tvBrandName'", CustomTextView.class);
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferTitle, "field 'tvOfferTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OffersListAdapter.OfferListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, so a repeat call hits the check above.
    this.target = null;

    target.ivBrandLogo = null;
    target.tvBrandName = null;
    target.tvOfferTitle = null;
  }
}
