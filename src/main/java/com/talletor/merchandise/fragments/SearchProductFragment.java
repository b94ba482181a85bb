/*
 * Shows products that match the text typed into a search box owned by the host activity, which is
 * either HomeActivity or MerchandiseActivity. onCreateView gives the products list to a
 * SearchProductAdapter and registers the fragment as the box's query listener. Each change longer
 * than two characters sends a product request, and GetSearchedProducts refills the list and
 * refreshes the adapter when the reply arrives. Tapping a product opens its details, either inside
 * MerchandiseActivity or by starting that activity. onResume switches the host's toolbar into
 * search mode.
 */
package com.talletor.merchandise.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.HomeActivity;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.adapters.SearchProductAdapter;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends Fragment implements SearchView.OnQueryTextListener,
        SearchProductAdapter.SearchItemClickListener {
    @BindView(R.id.searchProductList)
    RecyclerView searchProductList;
    private SearchView searchView;
    /**
     * This list goes to the adapter at creation and is never reassigned. It is only cleared and
     * refilled in place, then the adapter is notified.
     */
    private List<SalesProductModel.Products> products = new ArrayList<>();
    private SearchProductAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_product, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            // searchAdapter is created only while an activity is attached. The query and reply
            // callbacks later use it.
            searchAdapter = new SearchProductAdapter(getActivity(), products, this);
            searchProductList.setAdapter(searchAdapter);
        }
        if (getActivity() != null) {
            // Any host that is not HomeActivity is cast to MerchandiseActivity.
            if (getActivity() instanceof HomeActivity)
                searchView = ((HomeActivity) getActivity()).searchBox;
            else
                searchView = ((MerchandiseActivity) getActivity()).searchBox;
        }
        // Registering here ties every keystroke in the host's search box to onQueryTextChange
        // below.
        searchView.setOnQueryTextListener(this);
        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView's default behaviour, so results
        // come only from text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Search only once more than two characters are typed; otherwise clear the results.
        if (newText.length() > 2) {
            Request request = new Request<>();
            // This setter is static, so the context is set on the Request class rather than on
            // this one request.
            Request.setmActivityContext((AppCompatActivity) getActivity());
            request.setBaseUrl("https://merch.example/V2/merchandise/");
            // The text is appended URL-encoded, e.g. "shoe" gives "Products?e.key=shoe".
            request.setUrl("Products?e.key=".concat(Uri.encode(newText)));
            request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
            // The TypeToken makes the reply parse as CommonJsonObjModel<SalesProductModel>, which
            // matches the cast in onSuccess.
            request.setResponseType(new TypeToken<CommonJsonObjModel<SalesProductModel>>() {
            });
            NetworkService.getInstance().sendRequest(request, new GetSearchedProducts(), true);
        } else if (products != null && !products.isEmpty()) {
            products.clear();
            searchAdapter.notifyDataSetChanged();
        }
        // Returning false keeps SearchView's default text-change handling.
        return false;
    }

    @Override
    public void onProductClick(SalesProductModel.Products product) {
        // The else below pairs with the instanceof check. A host other than MerchandiseActivity
        // starts that activity with the product id as an extra, and a detached fragment does
        // nothing.
        if (getActivity() != null)
            if (getActivity() instanceof MerchandiseActivity) {
                getFragmentManager().popBackStack();
                ((MerchandiseActivity) getActivity()).closeSearch();
                Bundle args = new Bundle();
                // The fragment argument here and the Intent extra below use the same "productId"
                // key.
                args.putString("productId", product.getId());
                ProductDetailFragment fragment = new ProductDetailFragment();
                fragment.setArguments(args);
                ((MerchandiseActivity) getActivity()).addFragment(fragment, R.id.fragmentContainer, true);
            } else {
                Intent intent = new Intent(getActivity(), MerchandiseActivity.class);
                intent.putExtra("productId", product.getId());
                startActivity(intent);
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // HomeActivity gets raised elevation, a visible back icon, and hidden title, search,
            // logo, points and cart views. Any other host opens its own search and hides its cart.
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).getSupportActionBar().setElevation(4);
                ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).ivBankLogo.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).tvPoints.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).hideCartIcon();
            } else {
                ((MerchandiseActivity) getActivity()).openSearch();
                ((MerchandiseActivity) getActivity()).hideCartIcon();
            }
        }
    }

    /**
     * As an inner class, this listener works on the fragment's products, searchAdapter and
     * getActivity().
     */
    class GetSearchedProducts implements RetrofitListener {

        /**
         * Only onSuccess is handled, so an error leaves the previous results on screen.
         */
        @Override
        public void onError(CommonJsonObjModel responseModel) {

        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<SalesProductModel> responseData = (CommonJsonObjModel<SalesProductModel>) response;
            // A reply that arrives after the fragment has detached is dropped without touching the
            // list.
            if (responseData == null || getActivity() == null)
                return;
            // Any unsuccessful, empty or missing result clears the list. For example, if "abc"
            // returned five products and "abcx" returns none, the five are removed instead of
            // staying on screen.
            if (responseData.isSuccess() && responseData.getData() != null &&
                    responseData.getData().getProducts() != null &&
                    !responseData.getData().getProducts().isEmpty()) {
                products.clear();
                products.addAll(responseData.getData().getProducts());
                searchAdapter.notifyDataSetChanged();
            } else {
                products.clear();
                searchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(RetrofitException error) {

        }
    }
}
