package com.talletor.payment.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.iobrewardz.R;
import com.talletor.payment.utility.PaymentUtil;

/**
 * Shows the card gateway's HTML form. When the gateway sends the page on to the program's
 * CPGSuccessUrl or CPGFailureUrl, the dialog closes and shows the payment status.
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
        boolean isSuccess = successUrl != null && url.startsWith(successUrl);
        if (isSuccess || failureUrl != null && url.startsWith(failureUrl)) {
            PaymentUtil.showPaymentStatusDialog(getActivity(), moduleId, orderId, isSuccess);
            dismiss();
        }
    }
}
