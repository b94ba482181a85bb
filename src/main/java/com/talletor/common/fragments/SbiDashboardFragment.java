/*
 * Builds a home dashboard with a rotating banner, redemption options, a gift card strip, featured
 * products and up to two product groups. It also shows a sign-in card and a mobile recharge entry.
 * onCreateView binds the views and gives each adapter one of the fragment's own lists. onResume
 * runs only while no fragment sits on the back stack: it restyles the host toolbar, loads points
 * and cart for logged-in users, and starts a fetch for each empty list. Presenter callbacks refill
 * those lists in place, notify the adapters, and swap each shimmer placeholder for its content or
 * hide the section. Clicks open other activities or push a ProductListFragment into the host's
 * container.
 */
package com.talletor.common.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.RedemptionOptionsList;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.BannerAdapter;
import com.talletor.common.apimanagers.EgvProductPresenter;
import com.talletor.common.interfaces.OnClickRedemptionOption;
import com.talletor.egiftcard.activities.GiftCardActivity;
import com.talletor.egiftcard.adapters.EVoucherListAdapter;
import com.talletor.egiftcard.models.EgvProductModel;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.adapters.SalesListAdapter;
import com.talletor.merchandise.commonapi.CartProductPresenter;
import com.talletor.merchandise.commonapi.FeaturedProductPresenter;
import com.talletor.merchandise.commonapi.ProductsResponseType;
import com.talletor.merchandise.fragments.ProductListFragment;
import com.talletor.merchandise.models.CartModel;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.recharge.activity.RechargeBaseActivity;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the listener for every presenter and adapter it creates, so network results and item
 * clicks all come back to this one instance. The host activity is cast to HomeActivity throughout,
 * so hosting it in any other activity would throw a ClassCastException.
 */
public class SbiDashboardFragment extends BaseFragment implements BannerAdapter.NoBannersListener, EgvProductPresenter.EgvProductListener, OnClickRedemptionOption, EVoucherListAdapter.OnClickEgvListener, PointBalancePresenter.MemberPointListener, SalesListAdapter.ItemClickListener, CartProductPresenter.CartCountListener, FeaturedProductPresenter.ProductResponseListener {

    @BindView(R.id.vpBanner)
    ViewPager vpBanner;

    @BindView(R.id.rvRedemption)
    RecyclerView rvRedemption;

    @BindView(R.id.ivFlightBanner)
    ImageView ivFlightBanner;

    @BindView(R.id.rlEgvHeader)
    ViewGroup rlEgvHeader;

    @BindView(R.id.rlProductHeader)
    ViewGroup rlProductHeader;

    @BindView(R.id.rlCategory1Header)
    ViewGroup rlCategory1Header;

    @BindView(R.id.rlCategory2Header)
    ViewGroup rlCategory2Header;

    @BindView(R.id.rvEgv)
    RecyclerView rvEgv;

    @BindView(R.id.tvEgvViewMore)
    TextView tvEgvViewMore;

    @BindView(R.id.tvExcViewMore)
    TextView tvExcViewMore;

    @BindView(R.id.rvFeatureProduct)
    RecyclerView rvFeatureProduct;

    @BindView(R.id.rvCategory1)
    RecyclerView rvCategory1;

    @BindView(R.id.tvCategory1More)
    TextView tvCategory1More;

    @BindView(R.id.rvCategory2)
    RecyclerView rvCategory2;

    @BindView(R.id.tvCategory2More)
    TextView tvCategory2More;

    @BindView(R.id.tlDots)
    TabLayout tlDots;

    @BindView(R.id.flBanner)
    FrameLayout flBanner;

    @BindView(R.id.egvShimmer)
    ShimmerFrameLayout egvShimmer;

    @BindView(R.id.cat1Shimmer)
    ShimmerFrameLayout cat1Shimmer;

    @BindView(R.id.cat2Shimmer)
    ShimmerFrameLayout cat2Shimmer;

    @BindView(R.id.cat1NameShimmer)
    ShimmerFrameLayout cat1NameShimmer;

    @BindView(R.id.cat2NameShimmer)
    ShimmerFrameLayout cat2NameShimmer;

    @BindView(R.id.featureProductShimmer)
    ShimmerFrameLayout featureProductShimmer;

    @BindView(R.id.tvCategory1)
    TextView tvCategory1Name;

    @BindView(R.id.tvCategory2)
    TextView tvCategory2Name;

    @BindView(R.id.llProductCategories)
    ViewGroup llProductCategories;

    @BindView(R.id.llCat1Layout)
    ViewGroup llCat1Layout;

    @BindView(R.id.llCat2Layout)
    ViewGroup llCat2Layout;

    @BindView(R.id.cvLogin)
    CardView cvLogin;

    @BindView(R.id.btnSignIn)
    Button btnSignIn;

    @BindView(R.id.etPhone)
    EditText etPhone;

    @BindView(R.id.tvPhoneError)
    TextView tvPhoneError;

    @BindView(R.id.btnRecharge)
    TextView btnRecharge;

    /**
     * Created in onCreateView; its page count decides whether the dot indicators and the
     * auto-advance timer are set up.
     */
    private BannerAdapter bannerAdapter;

    private EgvProductPresenter egvPresenter;
    private PointBalancePresenter pointBalancePresenter;
    private FeaturedProductPresenter featuredPresenter;
    private CartProductPresenter cartPresenter;

    private EVoucherListAdapter eVoucherAdapter;
    private SalesListAdapter featuredProductsAdapter, category1Adapter, category2Adapter;

    /**
     * Each list is handed to its adapter at creation. These fields are never reassigned: callbacks
     * clear and refill them, then notify the matching adapter. onResume checks whether egvProducts
     * and featuredProducts are empty to decide if it must fetch again.
     */
    private List<EgvProductModel> egvProducts = new ArrayList<>();
    private List<SalesProductModel.Products> featuredProducts = new ArrayList<>(), category1Products = new ArrayList<>(), category2Products = new ArrayList<>();

    /**
     * Stored only when a group arrives with at least one product.
     */
    private String category1Name;
    private String category2Name;

    /**
     * Stays null unless the banner has more than one page.
     */
    private Timer bannerTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sbi_dashboard, container, false);
        ButterKnife.bind(this, view);

        // The instance is not stored; it is given the redemption RecyclerView and this fragment as
        // its click listener.
        new RedemptionOptionsList(getActivity(), rvRedemption, true, this);

        bannerAdapter = new BannerAdapter(getContext(), this);
        eVoucherAdapter = new EVoucherListAdapter(getActivity(), egvProducts, true, this);
        featuredProductsAdapter = new SalesListAdapter(getActivity(), featuredProducts, true, this);
        category1Adapter = new SalesListAdapter(getActivity(), category1Products, true, this);
        category2Adapter = new SalesListAdapter(getActivity(), category2Products, true, this);

        rvEgv.setAdapter(eVoucherAdapter);
        vpBanner.setAdapter(bannerAdapter);

        rvFeatureProduct.setAdapter(featuredProductsAdapter);
        rvCategory1.setAdapter(category1Adapter);
        rvCategory2.setAdapter(category2Adapter);

        // Dots and auto-rotation are set up only for two or more pages; with zero or one page the
        // dot strip is hidden and no timer is started.
        if (bannerAdapter.getCount() > 1) {
            tlDots.setVisibility(View.VISIBLE);
            tlDots.setupWithViewPager(vpBanner, true);

            // Moves the banner pager to the next page, wrapping around at the end
            TimerTask bannerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own background thread, so the page change is
                    // posted to run on the view's UI thread.
                    vpBanner.post(() -> advanceBanner());
                }

                private void advanceBanner() {
                    // Skips the step if the pager has no adapter. With 3 banners and page 2
                    // showing, (2 + 1) % 3 = 0, so the pager wraps back to the first page.
                    if (vpBanner.getAdapter() != null)
                        vpBanner.setCurrentItem((vpBanner.getCurrentItem() + 1) % vpBanner.getAdapter().getCount());
                }
            };

            bannerTimer = new Timer();
            // The first advance comes after 3 seconds, then one every 3 seconds until the timer is
            // cancelled.
            bannerTimer.schedule(bannerTask, 3000L, 3000L);
        } else {
            tlDots.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onItemClick(SalesProductModel.Products product) {
        Intent intent = new Intent(getActivity(), MerchandiseActivity.class);
        intent.putExtra("productId", product.getId());
        startActivity(intent);
    }

    @Override
    public void onFirstGroupProducts(String groupName, List<SalesProductModel.Products> products) {
        // A null or empty group stops the shimmers first, so no placeholder is left animating, and
        // then hides both the header and the layout for group one.
        if (products != null && !products.isEmpty()) {
            category1Products.clear();
            category1Products.addAll(products);
            category1Adapter.notifyDataSetChanged();
            category1Name = groupName;

            tvCategory1Name.setText(groupName);
            tvCategory1More.setVisibility(View.VISIBLE);

            // Reveals the list and the group name, each replacing its own placeholder.
            revealContent(cat1Shimmer, rvCategory1);
            revealContent(cat1NameShimmer, tvCategory1Name);
        } else {
            revealContent(cat1Shimmer, rvCategory1);
            revealContent(cat1NameShimmer, tvCategory1Name);

            rlCategory1Header.setVisibility(View.GONE);
            llCat1Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSecondGroupProducts(String groupName, List<SalesProductModel.Products> products) {
        // Null or empty results fall through to onNoSecondGroup, so an empty group and a reported
        // missing group take the same hiding path.
        if (products != null && !products.isEmpty()) {
            category2Products.clear();
            category2Products.addAll(products);
            category2Adapter.notifyDataSetChanged();
            category2Name = groupName;

            tvCategory2Name.setText(groupName);
            tvCategory2More.setVisibility(View.VISIBLE);

            revealContent(cat2Shimmer, rvCategory2);
            revealContent(cat2NameShimmer, tvCategory2Name);
        } else
            onNoSecondGroup();
    }

    @Override
    public void onNoSecondGroup() {
        // Stops both second-group shimmers before collapsing the header and layout, mirroring the
        // empty branch for group one.
        revealContent(cat2Shimmer, rvCategory2);
        revealContent(cat2NameShimmer, tvCategory2Name);

        rlCategory2Header.setVisibility(View.GONE);
        llCat2Layout.setVisibility(View.GONE);
    }

    @Override
    public void onProductsLoaded(List<SalesProductModel.Products> products) {
        featuredProducts.clear();
        featuredProducts.addAll(products);
        featuredProductsAdapter.notifyDataSetChanged();

        revealContent(featureProductShimmer, rvFeatureProduct);
        tvExcViewMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProductsUnavailable() {
        // Hides the header; the list is revealed only so the shimmer is stopped, then hidden
        // again, so the whole section collapses.
        rlProductHeader.setVisibility(View.GONE);
        revealContent(featureProductShimmer, rvFeatureProduct);
        rvFeatureProduct.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // Hides the whole product categories container; onResume makes it visible again before the
        // next featured fetch.
        llProductCategories.setVisibility(View.GONE);
    }

    @Override
    public void onEgvProductsLoaded(List<EgvProductModel> products) {
        egvProducts.clear();
        egvProducts.addAll(products);
        eVoucherAdapter.notifyDataSetChanged();

        revealContent(egvShimmer, rvEgv);
        tvEgvViewMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoProducts() {
        // Same collapse pattern as the featured section: stop the shimmer, then hide both header
        // and list.
        revealContent(egvShimmer, rvEgv);

        rlEgvHeader.setVisibility(View.GONE);
        rvEgv.setVisibility(View.GONE);
    }

    @Override
    public void hideBanner() {
        // Called by BannerAdapter through NoBannersListener; removes the whole banner frame, dots
        // included.
        flBanner.setVisibility(View.GONE);
    }

    @OnClick(R.id.tvExcViewMore)
    void showFeaturedProducts() {
        // Acts only when at least one item is loaded and the fragment is attached;
        // ProductListFragment receives the same list object that backs the dashboard adapter.
        if (!featuredProducts.isEmpty() && getActivity() != null)
            ((HomeActivity) getActivity()).addFragment(new ProductListFragment(featuredProducts), R.id.containerBase, true);
    }

    @OnClick(R.id.tvCategory1More)
    void showCategoryOne() {
        // Same guard as the featured view-more, applied to the first group's list.
        if (!category1Products.isEmpty() && getActivity() != null)
            ((HomeActivity) getActivity()).addFragment(new ProductListFragment(category1Products), R.id.containerBase, true);
    }

    @OnClick(R.id.tvCategory2More)
    void showCategoryTwo() {
        // Same guard again, for the second group's list.
        if (!category2Products.isEmpty() && getActivity() != null)
            ((HomeActivity) getActivity()).addFragment(new ProductListFragment(category2Products), R.id.containerBase, true);
    }

    @OnClick(R.id.tvEgvViewMore)
    void gotoEgv() {
        startActivity(new Intent(getActivity(), GiftCardActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole body is skipped while any entry is on the fragment manager's back stack, so
        // this screen's loading and toolbar changes happen only while it is the top-level content.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
            if (getActivity() != null) {
                ((HomeActivity)getActivity()).tvToolbarTitle.setVisibility(View.GONE);
                ((HomeActivity)getActivity()).getSupportActionBar().setElevation(0);
                ((HomeActivity)getActivity()).ivSearch.setVisibility(View.VISIBLE);
                ((HomeActivity)getActivity()).ivBankLogo.setVisibility(View.VISIBLE);
                ((HomeActivity)getActivity()).ivBack.setVisibility(View.GONE);
            }
            if (getActivity() != null) {
                // Logged-in users get a fresh point balance and cart on every qualifying resume,
                // through newly created presenters each time. Logged-out users see the sign-in
                // card, with the points label and cart icon hidden.
                if (Utils.isUserLoggedIn()) {
                    cvLogin.setVisibility(View.GONE);
                    pointBalancePresenter = new PointBalancePresenter(getActivity(), this, false);
                    cartPresenter = new CartProductPresenter(getActivity(), this);
                    pointBalancePresenter.fetchPointBalance();
                    cartPresenter.fetchCart(false);
                } else {
                    ((HomeActivity) getActivity()).tvPoints.setVisibility(View.GONE);
                    ((HomeActivity) getActivity()).hideCartIcon();
                    cvLogin.setVisibility(View.VISIBLE);
                }
            }

            // An empty list means nothing was loaded yet or it was cleared, so the header and
            // shimmer are shown and a fetch starts. Otherwise the cached items are revealed at
            // once.
            if (egvProducts.isEmpty()) {
                rlEgvHeader.setVisibility(View.VISIBLE);
                egvShimmer.setVisibility(View.VISIBLE);
                egvShimmer.startShimmer();
                egvPresenter = new EgvProductPresenter(getActivity(), this);
                egvPresenter.fetchEgvProducts();
            } else {
                rlEgvHeader.setVisibility(View.VISIBLE);
                revealContent(egvShimmer, rvEgv);
                tvEgvViewMore.setVisibility(View.VISIBLE);
            }

            if (featuredProducts.isEmpty()) {
                rlProductHeader.setVisibility(View.VISIBLE);
                // Re-shows the categories container in case an earlier onError hid it.
                llProductCategories.setVisibility(View.VISIBLE);
                featureProductShimmer.setVisibility(View.VISIBLE);
                featureProductShimmer.startShimmer();

                featuredPresenter = new FeaturedProductPresenter(getActivity(), this);
                // The request goes through NetworkService with a GetFeaturedProducts inner
                // instance bound to featuredPresenter. Results therefore reach this fragment
                // through that presenter's listener callbacks: onProductsLoaded,
                // onProductsUnavailable, the group callbacks or onError.
                Request request = new Request<>();
                request.setBaseUrl("https://api.example/V2/merchandise/");
                request.setUrl("Products?e.IsFeatured=true");
                request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
                request.setResponseType(new ProductsResponseType());
                NetworkService.getInstance().sendRequest(request, featuredPresenter.new GetFeaturedProducts(), false);
            } else {
                rlProductHeader.setVisibility(View.VISIBLE);
                revealContent(featureProductShimmer, rvFeatureProduct);
                tvExcViewMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess() {
        cvLogin.setVisibility(View.GONE);
        if (getActivity() != null && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0 && ((HomeActivity) getActivity()).isHomeFragmentShown()) {
            TextView tvPoints = ((HomeActivity) getActivity()).tvPoints;
            tvPoints.setText(SessionManager.getInstance().getApplicationData().getAvailablePoints() + " " + getString(R.string.pts));
            ((HomeActivity) getActivity()).tvPoints.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void openGiftCard(String egvId) {
        // Does nothing when detached. A logged-out user gets a toast and the member screen instead
        // of the gift card detail.
        if (getActivity() != null) {
            if (Utils.isUserLoggedIn()) {
                Intent intent = new Intent(getActivity(), GiftCardActivity.class);
                intent.putExtra("egvId", egvId);
                startActivity(intent);
            } else {
                Utils.showToast(getActivity(), getString(R.string.login_msg), Toast.LENGTH_SHORT);
                startActivity(new Intent(getActivity(), MemberActivity.class));
            }
        }
    }

    /**
     * Stops the shimmer animation, hides the placeholder and shows the real view. Every section
     * calls it on both its success and empty paths, so no shimmer is left running.
     */
    private static void revealContent(ShimmerFrameLayout shimmerFrameLayout, View view) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCartCountChanged(int count) {

    }

    @Override
    public void onCartLoaded(CartModel payload) {
        // Shows a count, computed by Utils.getCartItemCount, only when the cart has products and
        // the home fragment is shown. A null or empty product list, or the home fragment not being
        // shown, hides the icon instead.
        if (getActivity() != null) {
            if (payload.getCartProducts() != null && !payload.getCartProducts().isEmpty() && ((HomeActivity) getActivity()).isHomeFragmentShown())
                ((HomeActivity) getActivity()).updateCartCount(Utils.getCartItemCount(payload.getCartProducts()));
            else
                ((HomeActivity) getActivity()).hideCartIcon();
        }
    }

    @OnClick(R.id.ivFlightBanner)
    void gotoFlight() {
        startActivity(new Intent(getActivity(), FlightActivity.class));
    }

    @OnClick(R.id.btnRecharge)
    void gotoRecharge() {
        Utils.hideKeyboard(getActivity());
        // A logged-out user goes to the member screen with no validation. A logged-in user needs a
        // number that Validation.isValidMobileNumber accepts after trimming, and that trimmed
        // value is passed on as "phoneNo".
        if (Utils.isUserLoggedIn()) {
            if (Validation.isValidMobileNumber(etPhone.getText().toString().trim())) {
                tvPhoneError.setVisibility(View.GONE);
                Intent rechargeIntent = new Intent(getActivity(), RechargeBaseActivity.class);
                rechargeIntent.putExtra("phoneNo", etPhone.getText().toString().trim());
                startActivity(rechargeIntent);
            } else
                tvPhoneError.setVisibility(View.VISIBLE);
        } else
            startActivity(new Intent(getActivity(), MemberActivity.class));
    }

    @OnTextChanged(value = R.id.etPhone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        tvPhoneError.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnSignIn)
    void gotoSignIn() {
        startActivity(new Intent(getActivity(), MemberActivity.class));
    }

    /**
     * Empties the gift card and featured lists, so the next onResume fetches them again.
     */
    protected final void clearLoadedLists() {
        // The two category lists are left untouched, so only the gift card and featured sections
        // reload.
        egvProducts.clear();
        featuredProducts.clear();
        eVoucherAdapter.notifyDataSetChanged();
        featuredProductsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // The timer exists only when the banner had more than one page. Cancelling it before the
        // views go away stops the task from posting page changes to a destroyed pager.
        if (bannerTimer != null)
            bannerTimer.cancel();
        super.onDestroyView();
    }
}
