/*
 * Connects the views in SbiDashboardFragment's layout to the fragment's fields and routes their
 * clicks and text edits to its methods, then undoes all of it in unbind. The constructor looks up
 * each id in the source view and checks that the view has the expected type. Every view that gets
 * a listener is also held in a private field, so unbind can still reach it after it has nulled the
 * fragment's own references. Call the constructor once per inflated view and unbind at most once
 * after it, because a second unbind throws.
 */
package com.talletor.common.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;

/**
 * Keeps the binding state for one fragment instance and one inflated layout, from construction
 * until unbind.
 */
public class SbiDashboardFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. unbind sets this to null, and a null value is how a repeated
     * unbind is detected.
     */
    private SbiDashboardFragment target;

    /**
     * These references repeat views that are also stored on the fragment. unbind nulls the
     * fragment's fields before it detaches the listeners, so these private copies are its only
     * path back to each view.
     */
    private View viewBtnSignIn;
    private View viewBtnRecharge;
    private View viewIvFlightBanner;
    private View viewEtPhone;
    /**
     * This exact watcher instance is kept because removeTextChangedListener only removes the same
     * object that was added.
     */
    private TextWatcher viewEtPhoneTextWatcher;
    private View viewTvCategory1More;
    private View viewTvCategory2More;
    private View viewTvEgvViewMore;
    private View viewTvExcViewMore;

    public SbiDashboardFragment_ViewBinding(final SbiDashboardFragment target, View source) {
        this.target = target;

        // One temporary variable is reused for each view that needs both a field and a listener,
        // so the view is looked up only once.
        View view;
        target.rvRedemption = Utils.findRequiredViewAsType(source, R.id.rvRedemption, "field 'rvRedemption'", RecyclerView.class);
        target.cvLogin = Utils.findRequiredViewAsType(source, R.id.cvLogin, "field 'cvLogin'", CardView.class);
        // The description names both the field and the handler method, so the error raised for a
        // missing id shows everything that depends on btnSignIn.
        view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'gotoSignIn'");
        // castView checks that the view already found is a Button, which avoids a second lookup by
        // id.
        target.btnSignIn = Utils.castView(view, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
        viewBtnSignIn = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners. After a click it ignores further clicks on any debounced view until a posted
        // runnable turns the flag back on, so a double tap runs gotoSignIn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoSignIn();
            }
        });
        target.tlDots = Utils.findRequiredViewAsType(source, R.id.tlDots, "field 'tlDots'", TabLayout.class);
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", ViewPager.class);
        target.egvShimmer = Utils.findRequiredViewAsType(source, R.id.egvShimmer, "field 'egvShimmer'", ShimmerFrameLayout.class);
        target.cat1Shimmer = Utils.findRequiredViewAsType(source, R.id.cat1Shimmer, "field 'cat1Shimmer'", ShimmerFrameLayout.class);
        target.cat2Shimmer = Utils.findRequiredViewAsType(source, R.id.cat2Shimmer, "field 'cat2Shimmer'", ShimmerFrameLayout.class);
        target.cat1NameShimmer = Utils.findRequiredViewAsType(source, R.id.cat1NameShimmer, "field 'cat1NameShimmer'", ShimmerFrameLayout.class);
        target.cat2NameShimmer = Utils.findRequiredViewAsType(source, R.id.cat2NameShimmer, "field 'cat2NameShimmer'", ShimmerFrameLayout.class);
        target.featureProductShimmer = Utils.findRequiredViewAsType(source, R.id.featureProductShimmer, "field 'featureProductShimmer'", ShimmerFrameLayout.class);
        target.rvEgv = Utils.findRequiredViewAsType(source, R.id.rvEgv, "field 'rvEgv'", RecyclerView.class);
        target.rvFeatureProduct = Utils.findRequiredViewAsType(source, R.id.rvFeatureProduct, "field 'rvFeatureProduct'", RecyclerView.class);
        target.rvCategory1 = Utils.findRequiredViewAsType(source, R.id.rvCategory1, "field 'rvCategory1'", RecyclerView.class);
        target.rvCategory2 = Utils.findRequiredViewAsType(source, R.id.rvCategory2, "field 'rvCategory2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'gotoRecharge'");
        // This field is typed as a TextView, so the layout may use a Button or any other TextView
        // subclass for btnRecharge.
        target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", TextView.class);
        viewBtnRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoRecharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFlightBanner, "field 'ivFlightBanner' and method 'gotoFlight'");
        target.ivFlightBanner = Utils.castView(view, R.id.ivFlightBanner, "field 'ivFlightBanner'", ImageView.class);
        viewIvFlightBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoFlight();
            }
        });
        view = Utils.findRequiredView(source, R.id.etPhone, "field 'etPhone' and method 'afterTextChanged'");
        target.etPhone = Utils.castView(view, R.id.etPhone, "field 'etPhone'", EditText.class);
        viewEtPhone = view;
        // Only afterTextChanged passes the event on, and it hands the fragment the whole current
        // Editable. Typing a digit into an empty field calls target.afterTextChanged with the
        // one-character text. The other two callbacks are required by the interface and do
        // nothing.
        viewEtPhoneTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.tvCategory1More, "field 'tvCategory1More' and method 'showCategoryOne'");
        target.tvCategory1More = Utils.castView(view, R.id.tvCategory1More, "field 'tvCategory1More'", TextView.class);
        viewTvCategory1More = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCategoryOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCategory2More, "field 'tvCategory2More' and method 'showCategoryTwo'");
        target.tvCategory2More = Utils.castView(view, R.id.tvCategory2More, "field 'tvCategory2More'", TextView.class);
        viewTvCategory2More = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCategoryTwo();
            }
        });
        // The field names differ from the ids here: tvCategory1Name is bound to R.id.tvCategory1
        // and tvCategory2Name to R.id.tvCategory2. Renaming either side means updating this
        // mapping.
        target.tvCategory1Name = Utils.findRequiredViewAsType(source, R.id.tvCategory1, "field 'tvCategory1Name'", TextView.class);
        target.tvCategory2Name = Utils.findRequiredViewAsType(source, R.id.tvCategory2, "field 'tvCategory2Name'", TextView.class);
        // The container fields are typed as ViewGroup, so the layout can change the container
        // class without any change to this binding.
        target.llProductCategories = Utils.findRequiredViewAsType(source, R.id.llProductCategories, "field 'llProductCategories'", ViewGroup.class);
        target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tvPhoneError, "field 'tvPhoneError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvEgvViewMore, "field 'tvEgvViewMore' and method 'gotoEgv'");
        target.tvEgvViewMore = Utils.castView(view, R.id.tvEgvViewMore, "field 'tvEgvViewMore'", TextView.class);
        viewTvEgvViewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoEgv();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExcViewMore, "field 'tvExcViewMore' and method 'showFeaturedProducts'");
        target.tvExcViewMore = Utils.castView(view, R.id.tvExcViewMore, "field 'tvExcViewMore'", TextView.class);
        viewTvExcViewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFeaturedProducts();
            }
        });
        target.rlEgvHeader = Utils.findRequiredViewAsType(source, R.id.rlEgvHeader, "field 'rlEgvHeader'", ViewGroup.class);
        target.rlProductHeader = Utils.findRequiredViewAsType(source, R.id.rlProductHeader, "field 'rlProductHeader'", ViewGroup.class);
        target.rlCategory1Header = Utils.findRequiredViewAsType(source, R.id.rlCategory1Header, "field 'rlCategory1Header'", ViewGroup.class);
        target.rlCategory2Header = Utils.findRequiredViewAsType(source, R.id.rlCategory2Header, "field 'rlCategory2Header'", ViewGroup.class);
        target.llCat1Layout = Utils.findRequiredViewAsType(source, R.id.llCat1Layout, "field 'llCat1Layout'", ViewGroup.class);
        target.llCat2Layout = Utils.findRequiredViewAsType(source, R.id.llCat2Layout, "field 'llCat2Layout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before any other work. If
        // anything below fails, a later call still sees null and throws instead of running twice.
        SbiDashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from keeping views of a destroyed layout
        // alive.
        target.rvRedemption = null;
        target.cvLogin = null;
        target.btnSignIn = null;
        target.tlDots = null;
        target.flBanner = null;
        target.vpBanner = null;
        target.egvShimmer = null;
        target.cat1Shimmer = null;
        target.cat2Shimmer = null;
        target.cat1NameShimmer = null;
        target.cat2NameShimmer = null;
        target.featureProductShimmer = null;
        target.rvEgv = null;
        target.rvFeatureProduct = null;
        target.rvCategory1 = null;
        target.rvCategory2 = null;
        target.btnRecharge = null;
        target.ivFlightBanner = null;
        target.etPhone = null;
        target.tvCategory1More = null;
        target.tvCategory2More = null;
        target.tvCategory1Name = null;
        target.tvCategory2Name = null;
        target.llProductCategories = null;
        target.tvPhoneError = null;
        target.tvEgvViewMore = null;
        target.tvExcViewMore = null;
        target.rlEgvHeader = null;
        target.rlProductHeader = null;
        target.rlCategory1Header = null;
        target.rlCategory2Header = null;
        target.llCat1Layout = null;
        target.llCat2Layout = null;

        // Each listener is detached through the saved view, because the fragment's matching field
        // is already null at this point.
        viewBtnSignIn.setOnClickListener(null);
        viewBtnSignIn = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
        viewIvFlightBanner.setOnClickListener(null);
        viewIvFlightBanner = null;
        ((TextView) viewEtPhone).removeTextChangedListener(viewEtPhoneTextWatcher);
        viewEtPhoneTextWatcher = null;
        viewEtPhone = null;
        viewTvCategory1More.setOnClickListener(null);
        viewTvCategory1More = null;
        viewTvCategory2More.setOnClickListener(null);
        viewTvCategory2More = null;
        viewTvEgvViewMore.setOnClickListener(null);
        viewTvEgvViewMore = null;
        viewTvExcViewMore.setOnClickListener(null);
        viewTvExcViewMore = null;
    }
}
