/*
 * Requests the gift-card product list from the GiftCard/Products endpoint, with the EGV headers,
 * each time fetchEgvProducts is called. The reply is routed through ProductsListResponse to the
 * listener.
 */
package com.talletor.common.apimanagers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.egiftcard.models.EgvProductModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

import java.util.List;

/**
 * Loads the gift-card product list. The listener gets onEgvProductsLoaded only with a non-empty
 * list, and onNoProducts for every other outcome.
 */
public class EgvProductPresenter {
    /**
     * Used both as the activity handed to the network layer and as a check in onSuccess. A null
     * context makes a successful reply count as no products.
     */
    Context context;
    EgvProductListener listener;

    public EgvProductPresenter(Context context, EgvProductListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchEgvProducts() {
        Request request = new Request();
        // The context must be an AppCompatActivity, or fetchEgvProducts throws ClassCastException
        // before any request is made.
        Request.setmActivityContext((AppCompatActivity) context);
        request.setBaseUrl("https://egvb9.points.example/V2/");
        request.setUrl("GiftCard/Products");
        request.setHeaders(ModuleHeaderGenerator.getEgvHeaders());
        // The response type makes the network layer deserialize the body into a
        // CommonJsonArrayModel, which onSuccess casts back.
        request.setResponseType(new TypeToken<CommonJsonArrayModel<EgvProductModel>>() {
        });
        NetworkService.getInstance().sendRequest(request, new ProductsListResponse(), false);
    }

    class ProductsListResponse implements RetrofitListener {

        @Override
        public void onSuccess(Object object) {
            CommonJsonArrayModel<EgvProductModel> responseModel = (CommonJsonArrayModel<EgvProductModel>) object;
            // A null model, a null context or a reply not marked successful all fall to the outer
            // onNoProducts. Only a successful reply is then checked for data.
            if (responseModel != null && context != null && responseModel.isSuccess()) {
                if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                    listener.onEgvProductsLoaded(responseModel.getData());
                } else {
                    listener.onNoProducts();
                }
            } else {
                listener.onNoProducts();
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            // Transport failures and error bodies are not told apart from an empty catalogue, so
            // the listener sees only onNoProducts.
            listener.onNoProducts();
        }

        @Override
        public void onError(CommonJsonObjModel responseBody) {
            listener.onNoProducts();
        }
    }

    public interface EgvProductListener {
        void onEgvProductsLoaded(List<EgvProductModel> productList);
        void onNoProducts();
    }
}
