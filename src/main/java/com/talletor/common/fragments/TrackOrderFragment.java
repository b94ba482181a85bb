/*
 * Shows the booked items of one order and lets the user view the receipt, open a tracking sheet or
 * activate a gift card for an item. onCreateView shows a shimmer placeholder, reads ORDER_ID,
 * attaches the adapter over bookingDetails and requests the order's tracking data.
 * TrackOrderResponse refills that list, reveals the content and stores the shipping address. The
 * adapter calls back through OnClickActivateTrackOrder into showTrackOrderDialog, which passes the
 * stored address to TrackOrderDialogFragment, and into showActivateDialog, which sends a gift-card
 * validation request handled by ActivateGiftCardResponse.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.OrderDetailsAdapter;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.model.ActivateGiftCardRequest;
import com.talletor.common.model.ActivateGiftCardResponseModel;
import com.talletor.common.model.BookingDetailsModel;
import com.talletor.common.model.TrackOrderResponseModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

import java.util.ArrayList;

public class TrackOrderFragment extends BaseFragment implements OrderDetailsAdapter.OnClickActivateTrackOrder {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shimmerLayout)
    ShimmerFrameLayout shimmerLayout;
    @BindView(R.id.viewMain)
    View viewMain;
    /**
     * Held in a field so the anonymous click listeners inside showActivateDialog can dismiss it.
     */
    private BottomSheetDialog activateDialog;

    /**
     * This same list instance is handed to the adapter and later refilled in place, never
     * replaced. Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<BookingDetailsModel> bookingDetails = new ArrayList<>();
    private OrderDetailsAdapter orderDetailsAdapter;
    private String orderId;
    /**
     * Stays null until a successful tracking response arrives. After that, showTrackOrderDialog
     * passes it on.
     */
    private TrackOrderResponseModel.TrackShippingAddressModel shippingAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order, container, false);
        ButterKnife.bind(this, view);

        // The real content stays hidden behind the shimmer until TrackOrderResponse gets a
        // successful answer.
        viewMain.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        orderId = getArguments().getString("ORDER_ID");

        orderDetailsAdapter = new OrderDetailsAdapter(getActivity(), bookingDetails, this);
        recyclerView.setAdapter(orderDetailsAdapter);

        Request<TrackOrderResponseModel> request = new Request<>();
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://ordb9.api.example/V2/");
        request.setUrl("Order/" + orderId + "/TrackOrder");
        // The anonymous TypeToken subclass keeps the full generic type, so the network layer can
        // parse the body into CommonJsonObjModel<TrackOrderResponseModel>.
        request.setResponseType(new TypeToken<CommonJsonObjModel<TrackOrderResponseModel>>() {
        }.getType());
        request.setHeaders(ModuleHeaderGenerator.getHeaders());

        NetworkService.getInstance().sendRequest(request, new TrackOrderResponse(), false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeActivity) getActivity()).getSupportActionBar().setElevation(10.0F);
        ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).tvToolbarTitle.setText(getString(R.string.merchandise_title));
    }

    @OnClick(R.id.btnViewReceipt)
    void onClickViewReceipt() {
        PaymentUtil.showPaymentReceiptDialog(getActivity(), orderId, null, null, false);
    }

    @Override
    public void showActivateDialog(final String bookingDetailId) {

        activateDialog = new BottomSheetDialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.sbicard_activate_dialog, null);
        activateDialog.setContentView(view);
        // The sheet cannot be closed by tapping outside or pressing back. It closes only through
        // Cancel, or through Submit once a reference id has been entered.
        activateDialog.setCanceledOnTouchOutside(false);
        activateDialog.setCancelable(false);

        final CustomButton cancelButton = activateDialog.findViewById(R.id.buttonCancel);

        CustomButton activateButton = activateDialog.findViewById(R.id.buttonSubmit);

        final TextInputEditText referenceIdField = activateDialog.findViewById(R.id.etReferenceId);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateDialog.dismiss();
            }
        });

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before checking, so "   " counts as empty. In that case the
                // error shows on the field and the sheet stays open.
                if (referenceIdField.getText().toString().trim().isEmpty()) {
                    Utils.showFieldError(referenceIdField, getString(R.string.error_specify_ref_id));
                } else {
                    activateDialog.dismiss();

                    ActivateGiftCardRequest request = new ActivateGiftCardRequest();
                    ActivateGiftCardRequest.setmActivityContext((AppCompatActivity) getActivity());
                    request.setBaseUrl("https://merb9.api.example/V2/merchandise/");
                    request.setUrl("GiftCard/Validate");
                    request.setResponseType(new TypeToken<CommonJsonObjModel<ActivateGiftCardResponseModel>>() {
                    }.getType());
                    request.setHeaders(ModuleHeaderGenerator.getHeaders());
                    request.setBookingDetailId(bookingDetailId);
                    // The same trimmed text is sent, so "  AB12 " goes out as "AB12".
                    request.setGiftCardReferenceNumber(referenceIdField.getText().toString().trim());

                    NetworkService.getInstance().sendRequest(request, new ActivateGiftCardResponse(), true);
                }
            }
        });

        activateDialog.show();
    }

    @Override
    public void showTrackOrderDialog(String status) {
        TrackOrderDialogFragment trackDialog = new TrackOrderDialogFragment(status, shippingAddress);
        // The sheet is shown with an empty tag on the activity's fragment manager.
        trackDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    class TrackOrderResponse implements RetrofitListener {
        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<TrackOrderResponseModel> model = (CommonJsonObjModel<TrackOrderResponseModel>) response;

            // The fragment may already be detached when the response arrives. Without this check,
            // getActivity would be null in the view and toast calls below.
            if (getActivity() == null) {
                return;
            }

            if (model == null) {
                return;
            }

            // Only a successful response with data replaces the shimmer and refreshes the list.
            // Otherwise the placeholder stays on screen.
            if (model.isSuccess() && model.getData() != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                viewMain.setVisibility(View.VISIBLE);

                bookingDetails.clear();
                bookingDetails.addAll(model.getData().getBookingDetail());
                orderDetailsAdapter.notifyDataSetChanged();

                shippingAddress = model.getData().getShippingAddress();
            }

            // The server message is shown as a toast whether or not the request succeeded.
            Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel errorObj) {
            Utils.showToast(getActivity(), errorObj.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    class ActivateGiftCardResponse implements RetrofitListener {
        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<ActivateGiftCardResponseModel> model = (CommonJsonObjModel<ActivateGiftCardResponseModel>) response;

            if (getActivity() == null) {
                return;
            }

            if (model == null) {
                return;
            }

            // On success the data's message appears in a dialog and the method returns early, so
            // no toast follows. Any other result shows the top-level message as a toast.
            if (model.isSuccess() && model.getData() != null) {
                Utils.showMessageDialog(getActivity(), model.getData().getMessage(), null);
                return;
            }

            Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(CommonJsonObjModel errorObj) {
            Utils.showToast(getActivity(), errorObj.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
