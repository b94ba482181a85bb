/*
 * Shows one offer's details. onCreateView reads the offer id and title from the fragment
 * arguments, puts the title in the host toolbar, shows a shimmer placeholder while hiding the
 * content and the button, and sends the network request. The nested listener swaps the placeholder
 * for the content whatever the outcome. On success with data it stores the offer in offerDetail
 * and fills the views; otherwise it toasts the message and goes back. Both click handlers read
 * offerDetail, so they do nothing until such a response has arrived. The host must be an
 * OffersActivity, because onCreateView and onResume both cast to it.
 */
package com.talletor.offers.fragments;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.offers.activities.OffersActivity;
import com.talletor.offers.models.OffersDetailModel;
import com.talletor.utility.Utils;

public class OffersDetailFragment extends BaseFragment {

    @BindView(R.id.layout_scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.shimmerLayout)
    ShimmerFrameLayout mShimmerLayout;
    @BindView(R.id.btn_get_offer)
    CustomButton mBtnGetOffer;
    @BindView(R.id.ivOfferLogo)
    CustomImageView mImgOfferLogo;
    @BindView(R.id.txt_product_name)
    CustomTextView mTxtProductName;
    @BindView(R.id.txt_product_offer)
    CustomTextView mTxtProductOffer;
    @BindView(R.id.txt_offer_valid)
    CustomTextView mTxtOfferValid;
    @BindView(R.id.txt_product_code)
    CustomTextView mTxtPromoCode;
    @BindView(R.id.layout_tnc)
    LinearLayout mLayoutTnc;
    @BindView(R.id.txt_about_offer_detail)
    CustomTextView mTxtAboutOfferDetail;

    /**
     * Set in onCreateView and used later by the response listener for image loading, string lookup
     * and toasts.
     */
    private AppCompatActivity hostActivity;
    /**
     * Stays null until onSuccess receives a successful response that carries data; both click
     * handlers check it first.
     */
    private OffersDetailModel offerDetail;
    /**
     * A new dialog is built on every terms click; it is kept in a field so the close icon's
     * listener can dismiss it.
     */
    BottomSheetDialog tncDialog;
    private String offerTitle;
    private String offerId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_detail, container, false);
        ButterKnife.bind(this, view);
        hostActivity = (AppCompatActivity) getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            offerId = bundle.getString("offer_id");
            offerTitle = bundle.getString("offer_title");
        }

        ((OffersActivity) getActivity()).tvToolbarTitle.setText(offerTitle);

        // Until the reply arrives only the placeholder is visible. showContent reverses all four
        // of these steps.
        mShimmerLayout.setVisibility(View.VISIBLE);
        mShimmerLayout.startShimmer();
        mScrollView.setVisibility(View.GONE);
        mBtnGetOffer.setVisibility(View.GONE);

        Request request = new Request();
        Request.setmActivityContext(hostActivity);
        request.setBaseUrl("https://offers.example/V2/");
        request.setHeaders(ModuleHeaderGenerator.getOffersHeaders());
        // If the arguments had no "offer_id", offerId is null and the path becomes "Offers/null".
        request.setUrl("Offers/" + offerId);
        // The anonymous TypeToken subclass keeps the generic type, so Gson parses the body as
        // CommonJsonObjModel wrapping OffersDetailModel; onSuccess relies on this when it casts.
        request.setResponseType(new TypeToken<CommonJsonObjModel<OffersDetailModel>>() {
        });
        // The reply is handled later by the listener, so the view is returned at once with only
        // the placeholder showing.
        NetworkService.getInstance().sendRequest(request, new OfferDetailsResponseListener(), false);
        return view;
    }

    /**
     * Called on every listener path, including failures, so the placeholder stops before any toast
     * or back navigation.
     */
    private void showContent() {
        mShimmerLayout.stopShimmer();
        mShimmerLayout.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mBtnGetOffer.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when no offer has loaded or its terms are null or empty.
     */
    @OnClick(R.id.layout_tnc)
    void onTncClick() {
        if (offerDetail != null && offerDetail.getTnC() != null && !offerDetail.getTnC().isEmpty()) {
            tncDialog = new BottomSheetDialog(getActivity());
            View view = View.inflate(getActivity(), R.layout.layout_offer_tnc, null);
            tncDialog.setContentView(view);
            tncDialog.setCanceledOnTouchOutside(true);
            LinearLayout bottomSheet = view.findViewById(R.id.bottomSheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // The sheet opens fully expanded and cannot be hidden by dragging.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // When the user starts a drag, the callback forces the sheet back to expanded
                    // and skips the collapsed state. The sheet therefore stays fully open, and it
                    // closes only through the close icon or a tap outside.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            CustomTextView txtTnc = view.findViewById(R.id.txtTnc);
            CustomImageView ivClose = view.findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tncDialog.dismiss();
                }
            });

            // The terms text arrives as HTML and is rendered as styled text.
            txtTnc.setText(Html.fromHtml(offerDetail.getTnC()));
            tncDialog.show();
        }

    }

    @OnClick(R.id.btn_get_offer)
    void onGetOfferClick() {
        if (offerDetail != null && offerDetail.getOfferUrl() != null && !offerDetail.getOfferUrl().isEmpty()) {
            String url = offerDetail.getOfferUrl();
            Uri webpage = Uri.parse(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webpage = Uri.parse("http://" + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // The activity starts only if some app can handle the intent; otherwise the tap has no
            // effect.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OffersActivity offersActivity = (OffersActivity) getActivity();
        // Worked example: at densityDpi 480 the scale is 480/160 = 3, so result = 10/3 ≈ 3.33. At
        // densityDpi 160 the result stays 10.
        float pixels = 10.0f;
// Get display density in DPI (dots per inch)
        float dpi = offersActivity.getResources().getDisplayMetrics().densityDpi;
// Convert the pixels to dps, based on density scale
        float result = pixels / (dpi / DisplayMetrics.DENSITY_DEFAULT);
        // An empty state array matches every state, so this single animator applies the elevation
        // whatever state the app bar is in.
        StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(offersActivity.mAppBarLayout, "elevation", result));
        offersActivity.mAppBarLayout.setStateListAnimator(stateListAnimator);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * onSuccess gets the parsed response, onFailure a RetrofitException, and onError an error
     * response model. Every path except a successful response with data toasts a message and
     * leaves the screen.
     */
    class OfferDetailsResponseListener implements RetrofitListener {
        @Override
        public final void onSuccess(Object model) {
            CommonJsonObjModel response = (CommonJsonObjModel) model;
            // A response marked successful but carrying no data is handled like a failure.
            if (response.isSuccess()) {
                if (response.getData() != null) {
                    showContent();

                    // Stored before the views are filled so the terms and get-offer handlers can
                    // use it.
                    offerDetail = (OffersDetailModel) response.getData();
                    final OffersDetailModel detail = offerDetail;
                    // TextUtils.isEmpty treats null like an empty string, so a missing banner URL
                    // also falls back to the placeholder image.
                    if (!TextUtils.isEmpty(detail.getImages().getBannerimg())) {
                        mImgOfferLogo.loadImage(hostActivity, detail.getImages().getBannerimg(), R.drawable.ic_egv_placeholder);
                    } else {
                        mImgOfferLogo.loadImage(hostActivity, R.drawable.ic_egv_placeholder);
                    }
                    mTxtProductName.setText(detail.getBrandName());
                    mTxtProductOffer.setText(detail.getOfferTitle());
                    // The description is HTML, like the terms.
                    mTxtAboutOfferDetail.setText(Html.fromHtml(detail.getOfferDescription()));
                    // The validity line is written only when an end date is present; otherwise the
                    // view keeps its layout text.
                    if (detail.getEndDate() != null && !detail.getEndDate().isEmpty()) {
                        mTxtOfferValid.setText(hostActivity.getString(R.string.txt_offer_valid) + " " + Utils.formatDate(detail.getEndDate()));
                    }
                    // Cleared explicitly when there is no coupon, so the layout's default text
                    // never shows as a code.
                    if (!TextUtils.isEmpty(detail.getCouponCode())) {
                        mTxtPromoCode.setText(detail.getCouponCode());
                    } else {
                        mTxtPromoCode.setText("");
                    }
                } else {
                    showContent();
                    Utils.showToast(hostActivity, response.getMessage(), Toast.LENGTH_SHORT);
                    // The reply can arrive after the fragment has left its activity, so the back
                    // navigation is skipped in that case.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            } else {
                showContent();
                Utils.showToast(hostActivity, response.getMessage(), Toast.LENGTH_SHORT);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }

        @Override
        public final void onFailure(RetrofitException e) {
            showContent();
            Utils.showToast(hostActivity, e.getMessage(), Toast.LENGTH_SHORT);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }

        @Override
        public final void onError(CommonJsonObjModel response) {
            showContent();
            Utils.showToast(hostActivity, response.getMessage(), Toast.LENGTH_SHORT);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }
}
