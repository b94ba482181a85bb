/*
 * Shows an order's receipt, fetched from the server, inside a full-screen dialog with a WebView.
 * The constructor stores the order id, request id, product code and success flag. onCreateView
 * binds the views, hides the cancel button, sets up zoom and progress display, and sends the
 * receipt request; ReceiptResponseListener handles the reply. A failed call or an unusable
 * response shows a toast and closes the dialog. The cancel handler picks a flight or hotel
 * cancellation screen by comparing productType with two fixed product codes.
 */
package com.talletor.payment.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.flights.fragment.FlightCancelOrderFragment;
import com.talletor.hotel.common.HotelCancellationDialogFragment;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.models.ReceiptResponseModel;
import com.talletor.utility.Utils;

public class PaymentReceiptDialogFragment extends DialogFragment
{

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvToolbarTitle)
    CustomTextView tvToolbarTitle;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.btnCancel)
    CustomButton btnCancel;
    boolean isSuccess;
    private String orderId;
    private String requestId;
    private String productType;

    public PaymentReceiptDialogFragment(String orderId, String requestId, String productType,
                                        boolean isSuccess)
    {
        this.orderId = orderId;
        this.requestId = requestId;
        this.productType = productType;
        this.isSuccess = isSuccess;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the app theme gives the dialog the app's full theme rather than the
        // default dialog framing.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment_receipt_dialog, container, false);
        ButterKnife.bind(this, view);
        // The cancel button starts hidden each time the view is created.
        btnCancel.setVisibility(View.GONE);
        tvToolbarTitle.setText(R.string.text_receipt);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // A wide viewport combined with an initial scale of 1 lays the page out at its own width
        // and starts it fully zoomed out. Pinch zoom is allowed, but the on-screen zoom buttons
        // are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress runs from 0 to 100. A value of 40 shows the spinner, and 100 hides it
                // once the page has loaded.
                if(newProgress < 100)
                {
                    progressbar.setVisibility(View.VISIBLE);
                }
                else
                {
                    progressbar.setVisibility(View.GONE);
                }
            }
        });

        Request receiptRequest = new Request<>();
        // The activity context is set on the Request class itself, not on this request, so it is
        // shared by any request sent afterwards.
        Request.setmActivityContext((AppCompatActivity) getActivity());
        receiptRequest.setBaseUrl("https://orders.example/V2/");
        // The path is relative to the base URL. For example, order id "123" gives
        // "Order/123/Receipt".
        receiptRequest.setUrl("Order/" + orderId + "/Receipt");
        receiptRequest.setHeaders(ModuleHeaderGenerator.getOrderHeaders());
        // The TypeToken tells the service what type to parse into. onSuccess casts to this same
        // type, so the two must change together.
        receiptRequest.setResponseType(new TypeToken<CommonJsonObjModel<ReceiptResponseModel>>(){});
        NetworkService.getInstance().sendRequest(receiptRequest, new ReceiptResponseListener(), false);

        return view;
    }

    @OnClick(R.id.ivBack)
    void onClickBackButton(View v)
    {
        dismiss();
    }

    @OnClick(R.id.btnCancel)
    void onClickCancelOrder()
    {
        // Product codes of flights and hotels
        if(productType.equals("ba28f740-da29-11e7-960e-00155dc90735"))
        {
            // A flight cancellation opens as a fragment inside HomeActivity's containerBase,
            // carrying the order and request ids, and this dialog closes. The hotel branch instead
            // shows a dialog on top and leaves this one open. Any other product code does nothing.
            FlightCancelOrderFragment fragment = new FlightCancelOrderFragment();
            Bundle args = new Bundle();
            args.putString("ORDER_ID", orderId);
            args.putString("REQUEST_ID", requestId);
            fragment.setArguments(args);
            ((HomeActivity) getActivity()).addFragment(fragment, R.id.containerBase, true);
            dismiss();
        }
        else if(productType.equals("e1427d3b-db3f-11e7-960e-00155dc90735"))
        {
            HotelCancellationDialogFragment dialogFragment =
                    new HotelCancellationDialogFragment(orderId, requestId);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void onStop()
    {
        Utils.hideKeyboard(getActivity());
        // Dismisses only while attached to an activity. The dialog therefore closes whenever the
        // fragment stops, for example when the app goes to the background.
        if(getActivity() != null)
        {
            dismiss();
        }
        super.onStop();
    }


    /**
     * An inner class, so its callbacks can reach the fragment's webView, activity and dismiss.
     */
    class ReceiptResponseListener implements RetrofitListener
    {
        @Override
        public void onSuccess(Object data)
        {
            CommonJsonObjModel<ReceiptResponseModel> model =
                    (CommonJsonObjModel<ReceiptResponseModel>) data;

            // Any one of these three conditions closes the dialog. For example, a successful
            // response with an empty getEmail() value still shows the server message as a toast
            // and dismisses.
            if(!model.isSuccess() || model.getData() == null ||
                    TextUtils.isEmpty(model.getData().getEmail()))
            {
                Utils.showToast(getActivity(), model.getMessage(), Toast.LENGTH_LONG);
                dismiss();
            }
            else if(webView != null)
            {
                // The string from getEmail() is loaded as page content with an empty base URL. A
                // null MIME type lets WebView treat it as HTML.
                webView.loadDataWithBaseURL("", model.getData().getEmail(), null, "UTF-8", null);
            }
        }

        @Override
        public void onFailure(RetrofitException error)
        {
            // A transport failure and a server-reported error both end the same way: a toast with
            // the message, then dismiss.
            Utils.showToast(getActivity(), error.getMessage(), Toast.LENGTH_LONG);
            dismiss();
        }

        @Override
        public void onError(CommonJsonObjModel errorModel)
        {
            Utils.showToast(getActivity(), errorModel.getMessage(), Toast.LENGTH_LONG);
            dismiss();
        }
    }
}
