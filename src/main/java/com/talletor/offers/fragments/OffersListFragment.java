/*
 * Shows a paged list of offers for the category ids given at construction, fetched from a remote
 * offers endpoint behind a shimmer placeholder. onCreateView hands the offers list to the adapter
 * and installs a scroll listener. onResume starts the first load while that list is empty, and
 * reaching the end of the list loads later pages. Each request sends nextIndex as the page number
 * and pageSize as the item count. OfferListResponseListener appends the returned offers, stores
 * the server's next index and clears pageRequested. When a reply brings nothing while nextIndex is
 * 0, an empty layout with cancel and retry buttons replaces the list.
 */
package com.talletor.offers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.offers.activities.OffersActivity;
import com.talletor.offers.adapters.OffersListAdapter;
import com.talletor.offers.models.OfferListResponse;
import com.talletor.offers.models.Offers;
import com.talletor.offers.models.OffersListRequest;

import java.util.ArrayList;

public class OffersListFragment extends BaseFragment implements OffersListAdapter.OnItemClickListener {

    @BindView(R.id.rvOfferList)
    RecyclerView rvOfferList;

    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerLayout;

    @BindView(R.id.btnCancel)
    CustomButton btnCancel;

    @BindView(R.id.btnRetry)
    CustomButton btnRetry;

    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;

    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;

    /**
     * Every offer loaded so far, across all pages. This list object is passed to the adapter in
     * onCreateView, and replies append to it before notifying the adapter; it is never reassigned.
     */
    private ArrayList<Offers> offers = new ArrayList<>();

    /**
     * Category ids sent unchanged with every page request.
     */
    ArrayList<String> categoryIds;

    /**
     * Page number for the next request: 0 before the first reply, then the NextIndex of the last
     * non-empty reply. The scroll listener loads more only while it is non-zero, and failures show
     * the empty layout only while it is 0. For example, after a first page reporting NextIndex 40,
     * reaching the end requests page number 40.
     */
    int nextIndex = 0;

    /**
     * Number of offers asked for in each request.
     */
    private int pageSize = 40;

    private OffersListAdapter listAdapter;

    /**
     * Set while a page asked for by scrolling is on its way, so further scroll events at the end
     * ask for nothing more; every reply clears it.
     */
    private boolean pageRequested;

    /**
     * Keeps the category ids for every request that loadOffers builds.
     */
    public OffersListFragment(ArrayList<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Inflates and binds the layout, starts in the loading state, and attaches the adapter and
     * scroll listener. It loads no data itself, because onResume does that while the list is
     * empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers_list, container, false);

        // Must run before any view field is used, since it fills rvOfferList, shimmerLayout and
        // the other bound fields.
        ButterKnife.bind(this, view);

        showLoading();
        listAdapter = new OffersListAdapter(getActivity(), offers, this);
        rvOfferList.setAdapter(listAdapter);
        rvOfferList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the end of the list is reached and more pages remain
                if (!rvOfferList.canScrollVertically(1) && nextIndex != 0 && !pageRequested) {
                    // Set before loading so that further onScrolled calls at the end of the list,
                    // which keep arriving while the request runs, do not send the same page again.
                    pageRequested = true;
                    loadOffers();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing has been loaded, so returning to the screen keeps the list and
        // the current page position; a new view of a loaded list shows it in place of the shimmer.
        if (offers.isEmpty()) {
            showLoading();
            loadOffers();
        } else {
            hideLoading();
        }
    }

    /**
     * Hides the empty layout, shows the shimmer and repeats the request with the current
     * nextIndex, which is still 0 after a failed first load.
     */
    @OnClick(R.id.btnRetry)
    void retryApiCall() {
        llEmptyLayout.setVisibility(View.GONE);
        showLoading();
        loadOffers();
    }

    /**
     * Leaves the screen through the host activity's back handling, and does nothing once the
     * fragment is detached and getActivity returns null.
     */
    @OnClick(R.id.btnCancel)
    void cancel() {
        Activity activity = getActivity();

        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Loading state: the shimmer is visible and running, and the list and empty layout are hidden.
     */
    private void showLoading() {
        llEmptyLayout.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        rvOfferList.setVisibility(View.GONE);
    }

    /**
     * Stops the shimmer and shows the list. It leaves the empty layout as it is, so callers set
     * that afterwards themselves.
     */
    private void hideLoading() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        rvOfferList.setVisibility(View.VISIBLE);
    }

    /**
     * Sends one page request and returns at once; the reply arrives in OfferListResponseListener.
     * The page number is nextIndex, so the first call asks for page 0 with 40 items.
     */
    final void loadOffers() {
        OffersListRequest request = new OffersListRequest();
        request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://offers.example/V2/");
        request.setUrl("Offers/List");

        request.setHeaders(ModuleHeaderGenerator.getOffersHeaders());
        request.setItemCount(pageSize);
        request.setPageNumber(nextIndex);
        request.setCategoryIds(categoryIds);
        // The type token keeps the generic type CommonJsonObjModel<OfferListResponse> at runtime
        // so the network layer can parse the reply into it; onSuccess casts back to that type.
        request.setResponseType(
                new TypeToken<CommonJsonObjModel<OfferListResponse>>() {
                });

        NetworkService.getInstance().sendRequest(
                request,
                new OfferListResponseListener(),
                false);
    }

    /**
     * Opens an offer's details. From HomeActivity it starts OffersActivity with the id and title
     * as extras. Otherwise it builds an OffersDetailFragment with the same two values as arguments
     * and adds it to the host's fragmentContainer through OffersActivity.addFragment.
     */
    @Override
    public final void onItemClick(String offerId, String offerTitle) {
        if (getActivity() instanceof HomeActivity) {
            Intent intent = new Intent(getActivity(), OffersActivity.class);
            intent.putExtra("offer_id", offerId);
            intent.putExtra("offer_title", offerTitle);
            startActivity(intent);
        } else {
            OffersDetailFragment offersDetailFragment = new OffersDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("offer_id", offerId);
            bundle.putString("offer_title", offerTitle);
            offersDetailFragment.setArguments(bundle);
            ((OffersActivity) getActivity()).addFragment(offersDetailFragment, R.id.fragmentContainer, true);
        }
    }

    /**
     * Handles page replies. Each callback first clears pageRequested, so a failed or empty page
     * lets scrolling ask again, and then touches views only while the fragment is attached to an
     * activity.
     */
    class OfferListResponseListener implements RetrofitListener {
        @Override
        public final void onSuccess(Object result) {

            CommonJsonObjModel<OfferListResponse> listCommonJsonObjModel = (CommonJsonObjModel<OfferListResponse>) result;
            // Cleared before the attachment check, so the flag is reset even when the reply comes
            // after the fragment has left its activity.
            pageRequested = false;

            Activity activity = getActivity();
            if (activity != null) {

                if (listCommonJsonObjModel != null) {
                    if (listCommonJsonObjModel.isSuccess()) {
                        // Only a non-empty page changes state: offers are appended, nextIndex
                        // takes the server's value and the adapter is notified. With 40 offers
                        // held and a reply of 40 more with NextIndex 80, the list holds 80 items
                        // and the next scroll requests page number 80.
                        if (listCommonJsonObjModel.getData() != null
                                && listCommonJsonObjModel.getData().getOffers() != null
                                && !listCommonJsonObjModel.getData().getOffers().isEmpty()) {
                            offers.addAll(listCommonJsonObjModel.getData().getOffers());
                            nextIndex = listCommonJsonObjModel.getData().getNextIndex();
                            listAdapter.notifyDataSetChanged();

                            hideLoading();
                        } else {
                            // An empty or missing page shows the message only while nextIndex is
                            // 0, as on a first request; on later pages the offers already shown
                            // stay in view.
                            hideLoading();
                            if (nextIndex == 0) {
                                llEmptyLayout.setVisibility(View.VISIBLE);
                                tvErrorMsg.setText(R.string.no_offers_found);
                            }
                        }
                    } else {
                        // A reply the server marks as unsuccessful is handled like an empty page.
                        hideLoading();

                        if (nextIndex == 0) {
                            llEmptyLayout.setVisibility(View.VISIBLE);
                            tvErrorMsg.setText(R.string.no_offers_found);
                        }
                    }
                } else {
                    hideLoading();

                    if (nextIndex == 0) {
                        llEmptyLayout.setVisibility(View.VISIBLE);
                        tvErrorMsg.setText(R.string.no_offers_found);
                    }
                }

            }
        }

        /**
         * Error replies get the same handling as an empty page, showing the no offers message
         * rather than any error text.
         */
        @Override
        public final void onError(CommonJsonObjModel error) {
            pageRequested = false;
            Activity activity = getActivity();
            if (activity != null) {
                hideLoading();

                if (nextIndex == 0) {
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(R.string.no_offers_found);
                }
            }
        }

        /**
         * Failures of the call itself, passed in as RetrofitException, are handled the same way.
         */
        @Override
        public final void onFailure(RetrofitException error) {
            pageRequested = false;
            Activity activity = getActivity();
            if (activity != null) {
                hideLoading();

                if (nextIndex == 0) {
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(R.string.no_offers_found);
                }
            }
        }
    }
}
