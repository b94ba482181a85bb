/*
 * Binds a RedeemPointAdapter.TransactionViewHolder to its row layout. The constructor looks up six
 * TextViews in the source view by id and stores them in the holder's fields, and unbind clears
 * them again. The holder is held only until unbind.
 */
package com.talletor.common.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class RedeemPointAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private RedeemPointAdapter.TransactionViewHolder target;

  public RedeemPointAdapter$TransactionViewHolder_ViewBinding(
      RedeemPointAdapter.TransactionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, if the id is absent from
    // source or the view is not a TextView, so construction never leaves a field null.
    target.tvEarnDate = Utils.findRequiredViewAsType(source, R.id.tvEarnDate, "field 'tvEarnDate'", TextView.class);
    target.tvEarnMonth = Utils.findRequiredViewAsType(source, R.id.tvEarnMonth, "field 'tvEarnMonth'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvBookingType = Utils.findRequiredViewAsType(source, R.id.tvBookingType, "field 'tvBookingType'", TextView.class);
    target.tvEarnAmt = Utils.findRequiredViewAsType(source, R.id.tvEarnAmt, "field 'tvEarnAmt'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemPointAdapter.TransactionViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEarnDate = null;
    target.tvEarnMonth = null;
    target.tvDetail = null;
    target.tvBookingType = null;
    target.tvEarnAmt = null;
    target.tvStatus = null;
  }
}
