/*
 * Fetches the member's cart from the merchandise service and passes a successful result to a
 * CartCountListener. fetchCart builds a GET Cart request with merchandise headers and a CartModel
 * envelope type, and NetworkService calls back into GetCart.
 */
package com.talletor.merchandise.commonapi;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.merchandise.models.CartModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

/**
 * Loads the member's cart (GET Cart) and reports it to the listener.
 */
public class CartProductPresenter {

    private Activity activity;
    private CartCountListener listener;

    public CartProductPresenter(Activity activity, CartCountListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void fetchCart(boolean showProgress) {
        Request request = new Request<>();
        // The context is set through a static call, so it is held by the Request class rather than
        // by this one request. The activity must be an AppCompatActivity for the cast.
        Request.setmActivityContext((AppCompatActivity) activity);
        request.setBaseUrl("https://api.example/V2/merchandise/");
        request.setUrl("Cart");
        request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        // The anonymous TypeToken subclass keeps the generic type, so the reply can be parsed as a
        // CartModel envelope.
        request.setResponseType(new TypeToken<CommonJsonObjModel<CartModel>>() {
        });
        NetworkService.getInstance().sendRequest(request, new GetCart(), showProgress);
    }

    /**
     * Only a successful cart is reported; a failed call leaves the count as it was.
     */
    class GetCart implements RetrofitListener {

        @Override
        public void onSuccess(Object obj) {
            CommonJsonObjModel<CartModel> response = (CommonJsonObjModel<CartModel>) obj;
            // A missing activity means the caller is gone, so nothing is reported. A reply without
            // success or data is dropped in the same way.
            if (response != null && activity != null && response.isSuccess() && response.getData() != null) {
                listener.onCartLoaded(response.getData());
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
        }

        @Override
        public void onError(CommonJsonObjModel model) {
        }
    }

    public interface CartCountListener {
        void onCartLoaded(CartModel cart);

        // Implemented (empty) by SbiDashboardFragment; nothing reports it.
        default void onCartCountChanged(int count) {
        }
    }
}
