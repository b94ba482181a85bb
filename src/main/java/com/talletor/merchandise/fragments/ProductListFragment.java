/*
 * Shows merchandise products in a RecyclerView, either from a list passed to the constructor or by
 * fetching one category's products from the merchandise API. On every resume, onResume adjusts the
 * host activity's toolbar and calls showProducts, which binds the held list if it has entries and
 * otherwise calls fetchProducts. The GetProductList callback refills that same list and calls
 * showProducts again, or switches to the empty or error layout. showShimmer, showContent and
 * showErrorState move the shimmer, list, sort bar and empty layout between the loading, content
 * and error states. Sort choices reorder the shared list in place, and item clicks open product
 * detail.
 */
package com.talletor.merchandise.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.egiftcard.activities.GiftCardActivity;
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

public class ProductListFragment extends BaseFragment implements SalesListAdapter.ItemClickListener, SortDialogFragment.SortDialogListener {

    @BindView(R.id.rvProductList)
    RecyclerView rvProductList;

    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;

    private SalesListAdapter salesAdapter;
    /**
     * The adapter is built on this list reference, and both onSortSelected and the network
     * callback change it in place before refreshing the adapter. The list constructor replaces it
     * with the caller's list.
     */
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

    /**
     * Appended to the query string in fetchProducts. Only the String constructor sets it.
     */
    private String categoryId;

    /**
     * The product list starts empty, so the first showProducts call always goes to the network for
     * this category.
     */
    public ProductListFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * If the given list has entries, it is shown without any request. If it is empty or null,
     * showProducts falls back to fetchProducts.
     */
    public ProductListFragment(List<SalesProductModel.Products> products) {
        this.products = products;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sale, container, false);
        // Assigns every @BindView field and the click handlers through
        // ProductListFragment_ViewBinding. The view fields are null until this runs.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Runs on every resume and after each successful fetch. After the first fetch fills the list,
     * later resumes rebuild the adapter from it without a new request.
     */
    private void showProducts() {
        if (getActivity() != null) {
            if (products != null && products.size() > 0) {
                salesAdapter = new SalesListAdapter(getActivity(), products, false, this);
                rvProductList.setAdapter(salesAdapter);
                showContent();
                return;
            }
            // Reached when the list is null or empty, so the shimmer and a network request replace
            // the list.
            fetchProducts();
        }
    }

    /**
     * Shows the shimmer, then sends the request asynchronously. The TypeToken sets the parsed type
     * to CommonJsonObjModel<SalesProductModel>, which the cast in GetProductList.onSuccess relies
     * on.
     */
    private void fetchProducts() {
        showShimmer();
        Request objRequest = new Request();
        // The activity context is set through a static setter, so it applies to the Request class
        // as a whole and not only to objRequest.
        Request.setmActivityContext((AppCompatActivity) getActivity());
        objRequest.setBaseUrl("https://api.example/V2/merchandise/");
        // For example, categoryId "12" produces the path "Products?&e.categoryId=12".
        objRequest.setUrl("Products?&e.categoryId=" + categoryId);
        objRequest.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        objRequest.setResponseType(new TypeToken<CommonJsonObjModel<SalesProductModel>>() {
        });
        NetworkService.getInstance().sendRequest(objRequest, new GetProductList(), false);
    }

    /**
     * List item click. Press on item to open Product details
     */
    @Override
    public final void onItemClick(SalesProductModel.Products product) {
        // The null check drops clicks that arrive while the fragment is detached. Both branches
        // pass the product id under the same "productId" key.
        if(getActivity()!=null) {
            if(getActivity() instanceof MerchandiseActivity) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", product.getId());
                ProductDetailFragment fragment = new ProductDetailFragment();
                fragment.setArguments(bundle);

                /*
                 * navigate to product detail fragments if called from merchandise activity
                 * */
                ((MerchandiseActivity) getActivity()).addFragment(fragment, R.id.fragmentContainer, true);

            } else {
                /*
                 * open merchandise activity to open product detail if called from another activity
                 * */
                Intent intent = new Intent(getActivity(), MerchandiseActivity.class);
                intent.putExtra("productId", product.getId());
                startActivity(intent);
            }
        }
    }

    private void showContent() {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        rvProductList.setVisibility(View.VISIBLE);
        // The sort bar appears only when the host is MerchandiseActivity or HomeActivity. Any
        // other host, such as GiftCardActivity, hides it.
        if(getActivity()!=null && (getActivity() instanceof MerchandiseActivity||getActivity() instanceof HomeActivity)) {
            clSortLayout.setVisibility(View.VISIBLE);
        } else {
            clSortLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog receives this fragment as its listener and reports the chosen option through
     * onSortSelected.
     */
    @OnClick(R.id.view_sort)
    public void openSortDialog() {
        SortDialogFragment sortDialogFragment = new SortDialogFragment(this);
        sortDialogFragment.show(getFragmentManager(), "sortDialog");

    }

    /**
     * Each host activity gets its own toolbar setup first. showProducts then runs on every resume,
     * not only the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null) {
            if(getActivity() instanceof MerchandiseActivity) {
                ((MerchandiseActivity) getActivity()).resetToolbar();
                ((MerchandiseActivity) getActivity()).setCartCount(MerchandiseActivity.cartCount);
            } else if(getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).getSupportActionBar().setElevation(4f);
                ((HomeActivity) getActivity()).tvPoints.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).ivBankLogo.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).tvToolbarTitle.setText(getString(R.string.exclusive_product_txt));
                ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).hideCartIcon();
            } else if(getActivity() instanceof GiftCardActivity) {
                ((GiftCardActivity) getActivity()).resetToolbar();
                ((GiftCardActivity) getActivity()).hideCartIcon();
            }
        }
        showProducts();
    }

    /**
     * Hides the empty or error layout before showShimmer and the new request take over.
     */
    @OnClick({R.id.btnRetry})
    void retryApiCall() {
        llEmptyLayout.setVisibility(View.GONE);
        fetchProducts();
    }

    /**
     * Leaves this screen through the host's normal back handling.
     */
    @OnClick(R.id.btnCancel)
    void cancel() {
        if(getActivity()!=null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only the shimmer and the empty layout are touched. The list keeps its current visibility
     * while loading.
     */
    private void showShimmer() {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        llEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Options 0, 1 and 2 choose the price, reverse price and reverse discount comparators. Any
     * other value does nothing. Collections.sort is stable, so products that compare equal keep
     * their current order.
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
    class GetProductList implements RetrofitListener {

        /**
         * The data is shown only if the response is present, the fragment is still attached and
         * the server reports success. A response with no products shows the message without retry
         * buttons, and every other outcome shows the retry state.
         */
        @Override
        public final void onSuccess(final Object response) {
            // This unchecked cast matches the response type set in fetchProducts.
            final CommonJsonObjModel<SalesProductModel> data = (CommonJsonObjModel<SalesProductModel>) response;
            if (data != null && getActivity()!=null && data.isSuccess()) {
                if(data.getData().getProducts()!=null && !data.getData().getProducts().isEmpty()) {
                    // Clearing and refilling, rather than reassigning the list, keeps the
                    // reference that the adapter and the sort code share.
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
            // Transport failures lead to the same retry screen as an unsuccessful response.
            showErrorState(true);
        }

        @Override
        public final void onError(final CommonJsonObjModel error) {
            showErrorState(true);
        }
    }

    /**
     * showContent runs first to stop and hide the shimmer, and then the list and sort bar are
     * hidden again. With isError true, the Cancel and Retry buttons and the error text appear.
     * With isError false, only the no-products text appears. The placeholder image is the same in
     * both cases.
     */
    private void showErrorState(boolean isError) {
        if(getActivity()!=null) {
            showContent();
            clSortLayout.setVisibility(View.GONE);
            rvProductList.setVisibility(View.GONE);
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
