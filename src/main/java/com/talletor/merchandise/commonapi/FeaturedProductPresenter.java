/*
 * Loads featured products and then category groups, and sorts the products into the first two
 * groups. GetFeaturedProducts takes the product response, stores it in products, reports it to the
 * listener and then calls fetchCategoryList. The category response goes to GetCategoriesList,
 * which replaces groups and calls filterFeaturedProductsCategoryWise. That method matches each
 * stored product's category id against the ids collected from group 0 and group 1 and reports each
 * bucket under its group name. This order matters: the filter reads products, so categories are
 * only useful after a product response has filled that list.
 */
package com.talletor.merchandise.commonapi;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.merchandise.models.Group;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the featured products and splits them by the first two category groups.
 */

public class FeaturedProductPresenter {
    private Context context;
    private ProductResponseListener listener;
    /**
     * Holds the latest successful product response. The category filter reads it, so it must be
     * filled before the category response arrives.
     */
    private List<SalesProductModel.Products> products = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();
    /**
     * Each filter pass clears and refills these two buckets. The same list objects are handed to
     * the listener on every pass.
     */
    private List<SalesProductModel.Products> firstGroupProducts = new ArrayList<>();
    private List<SalesProductModel.Products> secondGroupProducts = new ArrayList<>();

    public FeaturedProductPresenter(Context context, ProductResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void fetchCategoryList() {
        Request request = new Request<>();
        // setmActivityContext is called on the Request class, not on this request instance. The
        // cast throws ClassCastException if the context given to the constructor is not an
        // AppCompatActivity.
        Request.setmActivityContext((AppCompatActivity) context);
        request.setBaseUrl("https://api.example/V2/merchandise/");
        request.setUrl("Categories?categoryId= ");
        request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        request.setResponseType(new CategoriesResponseType());
        // The response is parsed with CategoriesResponseType and delivered to GetCategoriesList.
        NetworkService.getInstance().sendRequest(request, new GetCategoriesList(), false);
    }

    /**
     * This will filter the products according to category
     */
    private void filterFeaturedProductsCategoryWise(List<Group> groups) {
        // The buckets are cleared first so that a repeated category response does not add the same
        // products twice.
        firstGroupProducts.clear();
        secondGroupProducts.clear();
        // For null or empty groups the listener gets no callback at all.
        if (groups != null && !groups.isEmpty()) {
            ArrayList<String> firstGroupIds = collectCategoryIds(groups, 0);
            // With a single group the second id list is empty, so no product can land in the
            // second bucket.
            ArrayList<String> secondGroupIds = groups.size() > 1 ? collectCategoryIds(groups, 1) : new ArrayList<String>();
            // The two checks are independent, so one product can land in both buckets. For
            // example, categoryId "7" with group 0 ids [1, 7] and group 1 ids [2, 7] is added to
            // both.
            for (int i = 0; i < products.size(); i++) {
                if (firstGroupIds.contains(products.get(i).getCategoryId())) {
                    firstGroupProducts.add(products.get(i));
                }
                if (secondGroupIds.contains(products.get(i).getCategoryId()))
                    secondGroupProducts.add(products.get(i));
            }
            // The first group is reported even when its bucket is empty.
            listener.onFirstGroupProducts(groups.get(0).getName(), firstGroupProducts);
            if (groups.size() > 1) {
                listener.onSecondGroupProducts(groups.get(1).getName(), secondGroupProducts);
            } else {
                listener.onNoSecondGroup();
            }
        }
    }

    /**
     * Handles the category list response. Only a successful, non-empty list reaches the filter;
     * every other outcome, including a null context, ends in listener.onError.
     */
    class GetCategoriesList implements RetrofitListener {

        @Override
        public final void onSuccess(Object obj) {
            // The cast checks only the raw CommonJsonArrayModel type; the Group element type is
            // not checked at runtime.
            CommonJsonArrayModel<Group> response = (CommonJsonArrayModel<Group>) obj;
            if (response != null && context != null) {
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    groups.clear();
                    groups.addAll(response.getData());
                    filterFeaturedProductsCategoryWise(groups);
                } else {
                    listener.onError();
                }
            } else {
                listener.onError();
            }
        }

        @Override
        public final void onFailure(RetrofitException error) {
            listener.onError();
        }

        @Override
        public final void onError(CommonJsonObjModel model) {
            listener.onError();
        }

    }

    /**
     *
     * @param groups category groups
     * @param index index of group
     * @return id of the group at the given index and the ids of its sub categories, two levels deep
     */
    private static ArrayList<String> collectCategoryIds(List<Group> groups, int index) {
        // The ids are collected depth-first. For example, group "10" with subcategory "11"
        // (children "12" and "13") and subcategory "14" gives [10, 11, 12, 13, 14]. Levels deeper
        // than two are ignored. Both subcategory levels are iterated directly, so each level must
        // return a list; an empty list simply ends that loop.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(groups.get(index).getId());
        for (int j = 0; j < groups.get(index).getSubCategories().size(); j++) {
            ids.add(groups.get(index).getSubCategories().get(j).getId());
            for (int jj = 0; jj < groups.get(index).getSubCategories().get(j).getSubCategories().size(); jj++) {
                ids.add(groups.get(index).getSubCategories().get(j).getSubCategories().get(jj).getId());
            }
        }
        return ids;
    }

    /**
     * Handles the featured product response. On success it reports the products and then starts
     * the category request. A failed or empty response reports onProductsUnavailable followed by
     * onError. A null response or null context produces no callback.
     */
    public class GetFeaturedProducts implements RetrofitListener {
        @Override
        public final void onSuccess(Object obj) {
            CommonJsonObjModel<SalesProductModel> response = (CommonJsonObjModel<SalesProductModel>) obj;
            if (response != null && context != null) {
                if (response.getData() != null && response.isSuccess() && response.getData().getProducts() != null && !response.getData().getProducts().isEmpty()) {
                    products.clear();
                    products.addAll(response.getData().getProducts());
                    listener.onProductsLoaded(products);
                    // The category request starts only after products has been refilled, because
                    // the filter reads that list.
                    fetchCategoryList();
                }
                else {
                    listener.onProductsUnavailable();
                    listener.onError();
                }
            }
        }

        @Override
        public final void onFailure(RetrofitException error) {
            listener.onProductsUnavailable();
            listener.onError();
        }

        @Override
        public final void onError(CommonJsonObjModel model) {
            listener.onProductsUnavailable();
            listener.onError();
        }
    }

    /**
     * On success, onProductsLoaded comes first, then onFirstGroupProducts, then either
     * onSecondGroupProducts or onNoSecondGroup. A failure in the product stage gives
     * onProductsUnavailable then onError; a failure in the category stage gives onError alone.
     */
    public interface ProductResponseListener {
        void onProductsUnavailable();

        void onError();

        void onProductsLoaded(List<SalesProductModel.Products> products);

        void onFirstGroupProducts(String heading, List<SalesProductModel.Products> products);

        void onSecondGroupProducts(String heading, List<SalesProductModel.Products> products);

        void onNoSecondGroup();

    }
}
