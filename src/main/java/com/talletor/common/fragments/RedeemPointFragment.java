/*
 * Shows the member's point-redemption history as a paged list. onCreateView binds the views,
 * attaches the adapter to the shared history list and adds a scroll listener. onResume starts the
 * first load when the list is empty. loadHistory builds an EarnRedeemPointRequest for the current
 * page and sends it. TransactionHistoryResponse appends the results, updates hasMore and switches
 * between the shimmer, the list and the empty or error layout. hasMore gates paging: it becomes
 * true only when fewer entries are loaded than the server's total, and it is cleared before each
 * next-page request. A tap on an entry opens a receipt dialog, and a long press opens order
 * tracking.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.RedeemPointAdapter;
import com.talletor.common.model.EarnRedeemPointRequest;
import com.talletor.common.model.PointRedemptionHistoryDto;
import com.talletor.common.model.RedemptionHistoryModel;
import com.talletor.member.SessionManager;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.utility.PaymentUtil;

import java.util.ArrayList;
import java.util.List;

public class RedeemPointFragment extends Fragment implements RedeemPointAdapter.OnClickRedeemedHistory {


    @BindView(R.id.rvRedeemHistory)
    RecyclerView rvHistory;
    @BindView(R.id.shimmerLayout)
    ShimmerFrameLayout shimmerLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.llBtnLayout)
    LinearLayout llBtnLayout;
    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;


    private RedeemPointAdapter adapter;
    /**
     * Number of entries asked for per request; also used to work out the next page number from the
     * list length.
     */
    private int pageSize = 20;
    /**
     * 1-based page number, read by loadHistory and by the response handler, which clears the list
     * when it is 1.
     */
    int page = 1;
    /**
     * The adapter is given this same list object, so entries added here appear after
     * notifyDataSetChanged.
     */
    private List<PointRedemptionHistoryDto> history = new ArrayList<>();
    /**
     * Starts false, so no paging happens before the first successful response sets it.
     */
    boolean hasMore = false;

    public RedeemPointFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_point, container, false);
        ButterKnife.bind(this, view);
        adapter = new RedeemPointAdapter(getActivity(), history, this);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHistory.setAdapter(adapter);

        // Loads the next page once the list is scrolled to its end.
        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvHistory.getLayoutManager();
                assert layoutManager != null;
                int totalItemCount = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.getChildCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Returns unless the last visible position reaches the item count and more entries
                // exist. For example, with 20 items, the first visible at 14 and 6 on screen,
                // 14+6=20 ≥ 20, so the next page loads.
                if (!(firstVisibleItem + visibleItemCount >= totalItemCount)
                        || !hasMore)
                    return;
                // Cleared before the request, so scroll events while it is in flight return early;
                // the response sets it again.
                hasMore = false;
                // Integer division derives the page from how many entries are loaded: 20/20+1 = 2,
                // 40/20+1 = 3.
                page = history.size() / pageSize + 1;
                loadHistory();
            }
        });

        // The placeholder runs until a response hides it or onResume finds data already loaded.
        shimmerLayout.startShimmer();
        return view;
    }

    final void loadHistory() {
        EarnRedeemPointRequest request = new EarnRedeemPointRequest();
        request.setPage(page);
        request.setSize(pageSize);
        // This setter is static, so the activity context is stored on the class, not on this one
        // request.
        EarnRedeemPointRequest.setmActivityContext((AppCompatActivity) getActivity());
        // The end date is the current time in epoch milliseconds, sent as a string.
        request.setEndDate(String.valueOf(System.currentTimeMillis()));
        request.setUniqueCustomerId(SessionManager.getInstance().getApplicationData().getUniqueCustomerId());
        request.setBaseUrl("https://memb9.membership.example/V2/");
        request.setUrl("Member/RedemptionDetails");
        request.setHeaders(ModuleHeaderGenerator.getHeaders());
        // The anonymous TypeToken subclass keeps the generic type, which onSuccess relies on when
        // it casts the data back.
        request.setResponseType(new TypeToken<CommonJsonObjModel<RedemptionHistoryModel>>() {
        });


        // The result arrives through a new TransactionHistoryResponse, which updates this
        // fragment's views.
        NetworkService.getInstance().sendRequest(request, new TransactionHistoryResponse(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fetches when the list is empty, so returning to a filled list does not append page
        // 1 again; a new view of a filled list shows it in place of the shimmer.
        if (history.isEmpty()) {
            loadHistory();
        } else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnRetry)
    void onClickRetry() {
        // Brings the shimmer back and hides the error layout, then reloads the current page
        // number.
        shimmerLayout.setVisibility(View.VISIBLE);
        llEmptyLayout.setVisibility(View.GONE);
        loadHistory();
    }

    @OnClick(R.id.btnCancel)
    void onClickCancel() {
        // Leaves the screen through the activity's normal back handling.
        getActivity().onBackPressed();
    }

    @Override
    public final void onHistoryClick(String date, String points, String orderId, boolean isRefund) {
        PaymentUtil.showPaymentReceiptDialog(getActivity(), orderId, date, points, isRefund);
    }

    @Override
    public final void onHistoryLongClick(String orderId) {
        // Opens order tracking for the long-pressed entry. The order id is passed under the
        // "ORDER_ID" argument key, and the fragment is added to containerBase in HomeActivity.
        TrackOrderFragment fragment = new TrackOrderFragment();
        Bundle args = new Bundle();
        args.putString("ORDER_ID", orderId);
        fragment.setArguments(args);
        ((HomeActivity) getActivity()).addFragment(fragment, R.id.containerBase, true);
    }

    class TransactionHistoryResponse implements RetrofitListener {

        @Override
        public final void onSuccess(Object data) {
            // Unchecked cast to the type set with setResponseType in loadHistory.
            CommonJsonObjModel<RedemptionHistoryModel> response = (CommonJsonObjModel<RedemptionHistoryModel>) data;
            // A response that arrives after detach touches no view, as in every callback here.
            if (getActivity() == null)
                return;
            if (getActivity() != null && response != null && response.isSuccess()) {
                // A successful response with no entries goes to the else branch: the empty layout
                // shows "no data" and the button row is hidden.
                if (response.getData() != null && response.getData().getRedemptionDtos() != null && !response.getData().getRedemptionDtos().isEmpty()) {
                    // A second page 1, asked for by a resume while the first was on its way, replaces it.
                    if (page == 1)
                        history.clear();
                    history.addAll(response.getData().getRedemptionDtos());
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // Compares the loaded count with the server total. With a total of 45 and
                    // pages 1–2 loaded (40 entries), hasMore becomes true; page 3 brings the count
                    // to 45 and stops paging.
                    if (history.size() == response.getData().getTotal()) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    rvHistory.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(getString(R.string.no_data_found));
                    llBtnLayout.setVisibility(View.GONE);
                }
            } else {
                // A failed response shows the server's message when it has one, otherwise a
                // generic error; the button row is left as it was.
                if (response != null && response.getMessage() != null) {
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(response.getMessage());
                } else {
                    progressBar.setVisibility(View.GONE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText(getString(R.string.txt_something_went_wrong));
                }
            }
        }

        @Override
        public final void onFailure(RetrofitException retrofitException) {
            // A transport failure shows the generic error layout, the same as onError.
            if (getActivity() == null)
                return;
            progressBar.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            llEmptyLayout.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(getString(R.string.txt_something_went_wrong));
        }

        @Override
        public final void onError(CommonJsonObjModel errorResponse) {
            // An error response is handled the same as onFailure, with a generic message and no
            // use of errorResponse.
            if (getActivity() == null)
                return;
            progressBar.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
            llEmptyLayout.setVisibility(View.VISIBLE);
            tvErrorMsg.setText(getString(R.string.txt_something_went_wrong));
        }
    }
}
