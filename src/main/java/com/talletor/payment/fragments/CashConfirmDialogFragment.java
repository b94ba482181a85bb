package com.talletor.payment.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.payment.utility.PaymentApis;
import com.talletor.payment.utility.PaymentUtil;

/**
 * Shows the card gateway's HTML form. When the gateway sends the page on to the program's
 * CPGSuccessUrl or CPGFailureUrl, or the member leaves the form with Back, the dialog closes and asks
 * the server, with the payment's token, whether the card was paid; CashConfirmResponseListener then
 * confirms the order and shows its status.
 */
public class CashConfirmDialogFragment extends DialogFragment {

    private String moduleId;
    private String orderId;
    private String htmlForm;
    private String token;

    public CashConfirmDialogFragment(String moduleId, String orderId, String htmlForm, String token) {
        this.moduleId = moduleId;
        this.orderId = orderId;
        this.htmlForm = htmlForm;
        this.token = token;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_confirm_dialog, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onGatewayPage(url);
            }
        });
        webView.loadDataWithBaseURL("", htmlForm, "text/html", "UTF-8", null);
        return view;
    }

    final void onGatewayPage(String url) {
        String successUrl = PaymentUtil.getCpgSuccessUrl();
        String failureUrl = PaymentUtil.getCpgFailureUrl();
        // Either return page only ends the form: the server, not the page reached, says whether it was paid.
        if (successUrl != null && url.startsWith(successUrl) || failureUrl != null && url.startsWith(failureUrl)) {
            confirmPayment();
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        confirmPayment();
    }

    private void confirmPayment() {
        Request request = new Request<>();
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://payment-api.example/V2/");
        request.setUrl("Payment/" + token + "/Confirm");
        request.setHeaders(PaymentUtil.getModuleHeaders(moduleId));
        request.setResponseType(new TypeToken<CommonJsonObjModel<String>>() {
        });
        NetworkService.getInstance().sendRequest(request,
                new PaymentApis(getActivity()).new CashConfirmResponseListener(moduleId, orderId), true);
    }
}
