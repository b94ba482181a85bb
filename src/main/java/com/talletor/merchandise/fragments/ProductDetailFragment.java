/*
 * Loads one product by the id in its arguments and shows its name, image, money price and price in
 * points; Redeem lets a signed-in member pay for it. onCreateView starts fetchProduct, GetProduct
 * stores the first product of the reply and calls showProduct, and redeem later reads that stored
 * product to build the payment. The product field is null until that reply arrives, so Redeem does
 * nothing before then.
 */
package com.talletor.merchandise.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.merchandise.models.SalesProductModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

/**
 * Shows the product given under "productId" (name, image, price in points and money); Redeem
 * starts the payment for it.
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * Names the merchandise module both when looking up the point conversion rate and when placing
     * the payment, so the two stay tied to the same module.
     */
    private static final String MERCHANDISE_MODULE_ID = "825362de-db45-11e7-960e-00155dc90735";

    private CustomImageView ivProduct;
    private TextView tvProductName;
    private TextView tvProductPoints;
    private TextView tvProductPrice;
    private SalesProductModel.Products product;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ivProduct = view.findViewById(R.id.ivProduct);
        tvProductName = view.findViewById(R.id.tvProductName);
        tvProductPoints = view.findViewById(R.id.tvProductPoints);
        tvProductPrice = view.findViewById(R.id.tvProductPrice);
        view.findViewById(R.id.btnRedeem).setOnClickListener(v -> redeem());
        // getArguments is read without a check, so the fragment must be created with a Bundle
        // holding productId, as MerchandiseActivity and CartFragment do.
        fetchProduct(getArguments().getString("productId"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs after back-stack changes, so returning here closes search and shows the
        // shared cart count. A count of 0 hides the cart icon.
        if (getActivity() != null) {
            ((MerchandiseActivity) getActivity()).resetToolbar();
            ((MerchandiseActivity) getActivity()).setCartCount(MerchandiseActivity.cartCount);
        }
    }

    private void fetchProduct(String productId) {
        Request request = new Request<>();
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://api.example/V2/merchandise/");
        request.setUrl("Products?e.productId=" + productId);
        request.setHeaders(ModuleHeaderGenerator.getMerchandiseHeaders());
        request.setResponseType(new TypeToken<CommonJsonObjModel<SalesProductModel>>() {
        });
        // Shows progress while loading, unlike the category list.
        NetworkService.getInstance().sendRequest(request, new GetProduct(), true);
    }

    private void showProduct() {
        tvProductName.setText(product.getName());
        // Converts the money price into points with the rate for MERCHANDISE_MODULE_ID, the same
        // module the payment is placed under.
        double points = Utils.convertToPoints(product.getPrice(), Utils.getPointConversionRate(MERCHANDISE_MODULE_ID));
        tvProductPoints.setText(getString(R.string.product_points_txt, Utils.formatDecimal(points, "#.##")));
        tvProductPrice.setText(getString(R.string.product_price_txt, product.getPrice()));
        // A null or empty image URL shows the placeholder drawable instead.
        if (!TextUtils.isEmpty(product.getImageUrl()))
            ivProduct.loadImage(getActivity(), product.getImageUrl(), R.drawable.ic_merchandise_placeholder);
        else
            ivProduct.loadImage(getActivity(), R.drawable.ic_merchandise_placeholder);
    }

    /**
     * Paying needs a signed-in member; otherwise the sign-in screen opens.
     */
    private void redeem() {
        // Nothing happens if the fragment is detached or the product has not loaded yet.
        if (getActivity() == null || product == null)
            return;
        // A guest is sent to MemberActivity to sign in and the payment is not started, so Redeem
        // must be tapped again afterwards.
        if (!Utils.isUserLoggedIn()) {
            startActivity(new Intent(getActivity(), MemberActivity.class));
            return;
        }
        PaymentDetailsModel paymentDetails = new PaymentDetailsModel();
        paymentDetails.setModuleId(MERCHANDISE_MODULE_ID);
        paymentDetails.setTotalAmount(product.getPrice());
        paymentDetails.setDescription(product.getName());
        // The product id is the request id, so the order names the product it is for.
        paymentDetails.setRequestId(product.getId());
        // The contact details are read from the session's application data after the login check
        // above.
        paymentDetails.setEmailId(SessionManager.getInstance().getApplicationData().getEmailId());
        paymentDetails.setMobileNumber(SessionManager.getInstance().getApplicationData().getMobileNumber());
        PaymentUtil.placeOrder(getActivity(), paymentDetails);
    }

    class GetProduct implements RetrofitListener {

        @Override
        public void onSuccess(Object obj) {
            CommonJsonObjModel<SalesProductModel> response = (CommonJsonObjModel<SalesProductModel>) obj;
            if (getActivity() == null)
                return;
            // Only the first entry of the product list is used, so an empty list is treated as a
            // failure.
            if (response != null && response.isSuccess() && response.getData() != null
                    && response.getData().getProducts() != null && !response.getData().getProducts().isEmpty()) {
                product = response.getData().getProducts().get(0);
                showProduct();
            } else {
                Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            if (getActivity() != null)
                Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel model) {
            // Error replies show the message from the returned envelope.
            if (getActivity() != null)
                Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
