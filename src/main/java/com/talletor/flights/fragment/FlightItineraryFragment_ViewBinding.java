/*
 * Attaches twenty-five views from an inflated layout to fields of FlightItineraryFragment and
 * later releases them. The constructor resolves each id in source and stores the result in the
 * matching field; unbind nulls those same twenty-five fields and forgets the target, so the
 * fragment no longer holds its view tree and a second unbind fails.
 */
package com.talletor.flights.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

public class FlightItineraryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and unbind; a null value means the bindings were already
   * cleared.
   */
  private FlightItineraryFragment target;

  /**
   * Each ButterKnife lookup below throws an IllegalStateException that quotes the given field
   * description when the id is missing from source or the view is not of the requested class, so a
   * layout change shows up at bind time rather than as a later null.
   */
  @UiThread
  public FlightItineraryFragment_ViewBinding(FlightItineraryFragment target, View source) {
    this.target = target;

    // Review section: the flight list and the arrow shown beside it.
    target.mRecReviewFlights = Utils.findRequiredViewAsType(source, R.id.rec_review, "field 'mRecReviewFlights'", RecyclerView.class);
    target.mImgDownReview = Utils.findRequiredViewAsType(source, R.id.imgDown, "field 'mImgDownReview'", CustomImageView.class);
    // Traveller section: the traveller list and its arrow.
    target.mRecTravellers = Utils.findRequiredViewAsType(source, R.id.rec_traveller, "field 'mRecTravellers'", RecyclerView.class);
    target.mImgDownTraveller = Utils.findRequiredViewAsType(source, R.id.imgDown2, "field 'mImgDownTraveller'", CustomImageView.class);
    // Mini-fare section: list, title and arrow.
    target.mRecMiniFare = Utils.findRequiredViewAsType(source, R.id.rec_mini_fare, "field 'mRecMiniFare'", RecyclerView.class);
    target.mTxtTitleMiniFare = Utils.findRequiredViewAsType(source, R.id.txt_title_mini_fare, "field 'mTxtTitleMiniFare'", CustomTextView.class);
    target.mImgMiniFare = Utils.findRequiredViewAsType(source, R.id.imgDown3, "field 'mImgMiniFare'", CustomImageView.class);
    // Fare-detail title, policy text and the terms checkbox.
    target.mTxtFareDetailTitle = Utils.findRequiredViewAsType(source, R.id.txt_fare_detail_title, "field 'mTxtFareDetailTitle'", CustomTextView.class);
    target.mTxtPolicy = Utils.findRequiredViewAsType(source, R.id.txt_policy, "field 'mTxtPolicy'", CustomTextView.class);
    target.mCheckTermsCond = Utils.findRequiredViewAsType(source, R.id.check_terms_cond, "field 'mCheckTermsCond'", AppCompatCheckBox.class);
    // Value and title views of the fare breakdown rows: base fare, discount, other charges, taxes
    // and total.
    target.mTxtBaseFare = Utils.findRequiredViewAsType(source, R.id.txt_value_base_fare, "field 'mTxtBaseFare'", CustomTextView.class);
    target.mTxtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_value_discount, "field 'mTxtDiscount'", CustomTextView.class);
    target.mTitleDiscount = Utils.findRequiredViewAsType(source, R.id.txt_title_discount, "field 'mTitleDiscount'", CustomTextView.class);
    target.mTxtOtherCharges = Utils.findRequiredViewAsType(source, R.id.txt_value_other_charges, "field 'mTxtOtherCharges'", CustomTextView.class);
    target.mTxtTaxes = Utils.findRequiredViewAsType(source, R.id.txt_value_taxes, "field 'mTxtTaxes'", CustomTextView.class);
    target.mTxtTotalFare = Utils.findRequiredViewAsType(source, R.id.txt_value_total_fare, "field 'mTxtTotalFare'", CustomTextView.class);
    // The divider id is bound as a CustomImageView, so the view at that id in the layout must be
    // of that class.
    target.mViewDivider = Utils.findRequiredViewAsType(source, R.id.view3, "field 'mViewDivider'", CustomImageView.class);
    // Containers of the review, traveller, mini-fare and main fare sections.
    target.mItineraryLayout = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'mItineraryLayout'", ConstraintLayout.class);
    target.mTravellerLayout = Utils.findRequiredViewAsType(source, R.id.layout_traveller, "field 'mTravellerLayout'", ConstraintLayout.class);
    target.mMiniFareLayout = Utils.findRequiredViewAsType(source, R.id.layout_mini_fare, "field 'mMiniFareLayout'", ConstraintLayout.class);
    target.mFareLayout = Utils.findRequiredViewAsType(source, R.id.layout_main_fare, "field 'mFareLayout'", ConstraintLayout.class);
    // Looked up with findRequiredView, which only checks that the id exists; no cast is applied,
    // so the field can hold any View.
    target.mFareView = Utils.findRequiredView(source, R.id.fare_layout, "field 'mFareView'");
    // Fare section header: arrow and title.
    target.mImgDownFare = Utils.findRequiredViewAsType(source, R.id.imgDown4, "field 'mImgDownFare'", CustomImageView.class);
    target.mTxtTitleFare = Utils.findRequiredViewAsType(source, R.id.txt_title_fare, "field 'mTxtTitleFare'", CustomTextView.class);
    // Button that moves on to payment.
    target.mBtnProceedPayment = Utils.findRequiredViewAsType(source, R.id.btnProceedPayment, "field 'mBtnProceedPayment'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared before the fields are nulled through the
    // copy.
    FlightItineraryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to or removed from one list
    // needs the same change in the other.
    target.mRecReviewFlights = null;
    target.mImgDownReview = null;
    target.mRecTravellers = null;
    target.mImgDownTraveller = null;
    target.mRecMiniFare = null;
    target.mTxtTitleMiniFare = null;
    target.mImgMiniFare = null;
    target.mTxtFareDetailTitle = null;
    target.mTxtPolicy = null;
    target.mCheckTermsCond = null;
    target.mTxtBaseFare = null;
    target.mTxtDiscount = null;
    target.mTitleDiscount = null;
    target.mTxtOtherCharges = null;
    target.mTxtTaxes = null;
    target.mTxtTotalFare = null;
    target.mViewDivider = null;
    target.mItineraryLayout = null;
    target.mTravellerLayout = null;
    target.mMiniFareLayout = null;
    target.mFareLayout = null;
    target.mFareView = null;
    target.mImgDownFare = null;
    target.mTxtTitleFare = null;
    target.mBtnProceedPayment = null;
  }
}
