/*
 * Shows popular merchandise products in a RecyclerView. The products come from one fixed
 * popular-products query. onResume calls showProducts, which binds an adapter to the held list if
 * it has entries and otherwise calls fetchProducts. GetSalesProducts then refills the list and
 * shows it, or switches to the empty or error layout. The host is cast to MerchandiseActivity with
 * no type check in onItemClick and onResume, so that activity must be the host.
 */
package com.talletor.merchandise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.adapters.SalesListAdapter;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SaleFragment extends BaseFragment implements SalesListAdapter.ItemClickListener, SortDialogFragment.SortDialogListener
{

    /**
     * Assigned in onCreateView. None of the methods shown here read it.
     */
    private View rootView;

    @BindView(R.id.rvProductList)
    RecyclerView rvProductList;

    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;

    private SalesListAdapter salesAdapter;
    private List<SalesProductModel.Products> products = new ArrayList<>();

    @BindView(R.id.view_sort)
    ConstraintLayout clSortLayout;

    @BindView(R.id.ivErrorPic)
    CustomImageView ivErrorPic;

    @BindView(R.id.tvErrorMsg)
    TextView tvErrorMsg;

    @BindView(R.id.llBtnLayout)
    LinearLayout llBtnLayout;

    @BindView(R.id.btnCancel)
    CustomButton btnCancel;

    @BindView(R.id.btnRetry)
    CustomButton btnRetry;

    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_sale, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Unlike in ProductListFragment, this branch does not call showContent. On the fetch path, the
     * success callback makes the list visible.
     */
    private void showProducts(){
        if (getActivity() != null) {
            if (products != null && products.size() > 0){
                salesAdapter = new SalesListAdapter(getActivity(), products, false,this);
                rvProductList.setAdapter(salesAdapter);
            }else{
                fetchProducts();
            }
        }
    }

    /**
     * Shows the shimmer and sends the request asynchronously. GetSalesProducts receives the
     * result, parsed as CommonJsonObjModel<SalesProductModel> because of the TypeToken.
     */
    private void fetchProducts(){
        showShimmer();
        Request objRequest = new Request();
        Request.setmActivityContext((AppCompatActivity) getActivity());
        objRequest.setBaseUrl("https://api.example/V2/merchandise/");
        // No category filter is applied; only popular products are requested.
        objRequest.setUrl("Products?e.IsPopular=true");
        objRequest.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        objRequest.setResponseType(new TypeToken<CommonJsonObjModel<SalesProductModel>>() {
        });
        NetworkService.getInstance().sendRequest(objRequest, new GetSalesProducts(), false);
    }

    /**
     * List item click. Press on item to open Product details
     */
    @Override
    public final void onItemClick(SalesProductModel.Products product)
    {
        // Opens the detail screen inside MerchandiseActivity's fragment container. The product id
        // is passed as the "productId" argument.
        if(getActivity()!=null)
        {
            Bundle bundle = new Bundle();
            bundle.putString("productId", product.getId());
            Fragment fragment = new ProductDetailFragment();
            fragment.setArguments(bundle);

            ((MerchandiseActivity) getActivity()).addFragment(fragment, R.id.fragmentContainer, true);
        }
    }

    /**
     * The sort bar is shown whenever content is shown, whatever the host. showErrorState hides it
     * again afterwards.
     */
    private void showContent(){
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        rvProductList.setVisibility(View.VISIBLE);
        clSortLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.view_sort)
    public void openSortDialog()
    {
        SortDialogFragment sortDialogFragment = new SortDialogFragment(this);
        sortDialogFragment.show(getFragmentManager(), "sortDialog");

    }

    /**
     * The products are loaded or rebound before the host switches to its sale toolbar. This
     * happens on every resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        showProducts();
        if(getActivity()!=null){
            ((MerchandiseActivity)getActivity()).showSaleToolbar();
        }
    }

    /**
     * Hides the error layout and requests the popular products again.
     */
    @OnClick({R.id.btnRetry})
    void retryApiCall(){
        llEmptyLayout.setVisibility(View.GONE);
        fetchProducts();
    }

    @OnClick(R.id.btnCancel)
    void cancel(){
        if(getActivity()!=null){
            getActivity().onBackPressed();
        }
    }

    private void showShimmer(){
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        llEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * The option-to-comparator mapping is the same as in ProductListFragment, and unknown options
     * are ignored. Sorting changes the list in place, and the adapter is then told to redraw.
     */
    @Override
    public final void onSortSelected(int selectedOption) {
        switch (selectedOption) {
                case 0:
                    if(products!=null && products.size()>0) {
                        Collections.sort(products, new SalesProductModel.OrderByPrice());
                        salesAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if(products!=null && products.size()>0) {
                        Collections.sort(products, new SalesProductModel.ReverseOrderByPrice());
                        salesAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if(products!=null && products.size()>0) {
                        Collections.sort(products, new SalesProductModel.ReverseOrderByDiscount());
                        salesAdapter.notifyDataSetChanged();
                    }
                    break;
        }
    }

    /**
     * Get products to be displayed to user
     */
    class GetSalesProducts implements RetrofitListener {

        /**
         * Requires a present, successful response while the fragment is attached. getData() is
         * null-checked as well before reading the products.
         */
        @Override
        public final void onSuccess(final Object response) {

            final CommonJsonObjModel<SalesProductModel> data = (CommonJsonObjModel<SalesProductModel>) response;
            if (data != null && getActivity()!=null && data.isSuccess()) {

                if(data.getData()!=null && data.getData().getProducts()!=null && !data.getData().getProducts().isEmpty()) {

                    // The shared list is refilled in place, and showProducts then sets a new
                    // adapter on it.
                    products.clear();
                    products.addAll(data.getData().getProducts());
                    showProducts();
                    showContent();
                } else {
                    showErrorState(false);
                }

            } else {
                showErrorState(true);
            }
        }

        @Override
        public final void onFailure(final RetrofitException error) {
            // Network failures and error responses both show the error state with the Retry
            // button.
            showErrorState(true);
        }

        @Override
        public final void onError(final CommonJsonObjModel error) {
            showErrorState(true);
        }
    }

    /**
     * showContent is called first to stop and hide the shimmer, and then the list and sort bar are
     * hidden behind the empty layout. Only isError decides whether the buttons appear and which
     * message is shown.
     */
    private void showErrorState(boolean isError){
        if(getActivity()!=null) {
            showContent();
            clSortLayout.setVisibility(View.GONE);
            rvProductList. setVisibility(View.GONE);
            llEmptyLayout.setVisibility(View.VISIBLE);
            if(isError) {
                llBtnLayout.setVisibility(View.VISIBLE);
                ivErrorPic.loadImage(getActivity(), R.drawable.ic_merchandise_placeholder);
                tvErrorMsg.setText(R.string.error_text);
            } else {
                llBtnLayout.setVisibility(View.GONE);
                ivErrorPic.loadImage(getActivity(), R.drawable.ic_merchandise_placeholder);
                tvErrorMsg.setText(R.string.no_products_txt);
            }
        }
    }
}
