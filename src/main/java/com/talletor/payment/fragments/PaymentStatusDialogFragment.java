/*
 * Shows the outcome of a payment in a full-screen dialog that cannot be cancelled. On success it
 * picks a headline and a follow-up line by product code, with generic text for unlisted codes, and
 * also opens a UserReviewDialogFragment for the order. On failure it shows fixed failure text and
 * a warning icon, and hides the receipt link. The receipt link opens the receipt dialog through
 * PaymentUtil, and the done button closes this dialog.
 */
package com.talletor.payment.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

public class PaymentStatusDialogFragment extends DialogFragment
{

    @BindView(R.id.buttonDone)
    CustomButton buttonDone;
    @BindView(R.id.textPrimary)
    CustomTextView textPrimary;
    @BindView(R.id.textSecondary)
    CustomTextView textSecondary;
    @BindView(R.id.imgSuccess)
    ImageView imgSuccess;
    @BindView(R.id.textViewReceipt)
    CustomTextView textViewReceipt;
    String productType;
    String orderId;
    boolean isSuccess;

    public PaymentStatusDialogFragment(String productType, String orderId, boolean isSuccess)
    {
        this.productType = productType;
        this.orderId = orderId;
        this.isSuccess = isSuccess;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the app theme makes the dialog take the app's full theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payment_status_dialog, container, false);
        ButterKnife.bind(this, view);
        // With cancelling disabled, the back key and taps outside the dialog do not close it. Only
        // buttonDone does.
        setCancelable(false);

        if(isSuccess)
        {
            // Status messages depend on the product code of the purchase
            String primaryMessage;
            // A switch on a String compares with equals, and every case breaks. For example, an
            // unlisted code gives "Payment done successfully". Two codes map to nearly identical
            // "Congratulations" texts that differ only by a space.
            switch(productType)
            {
                case "99aff46f-bdfa-11e7-8376-00155d0a0867":
                    primaryMessage = "Mobile recharge\ndone successfully!";
                    break;
                case "f5bd690b-d9cd-11e7-960e-00155dc90735":
                    primaryMessage = "DTH recharge\ndone successfully!";
                    break;
                case "3a0d3ee2-e422-11e8-9b38-00155dc9974a":
                    primaryMessage = "Gift card\nsent successfully!";
                    break;
                case "825362de-db45-11e7-960e-00155dc90735":
                    primaryMessage = "Order successfully\nplaced";
                    break;
                case "df7691da-282f-11e8-931f-00155dc905b9":
                    primaryMessage = "Your bus booking is\ndone successfully";
                    break;
                case "ba28f740-da29-11e7-960e-00155dc90735":
                    primaryMessage = "Congratulations!";
                    break;
                case "ac8469c0-d430-11e7-960e-00155dc90735":
                    primaryMessage = "Your tickets are\nbooked successfully";
                    break;
                case "e1427d3b-db3f-11e7-960e-00155dc90735":
                    primaryMessage = "Your hotel booking was\nsuccessful";
                    break;
                case "53d0ad6e-2f5c-11e9-9b37-00155d360e1e":
                    primaryMessage = "Bill payment\ndone successfully!";
                    break;
                case "a875d9e5-f928-11e8-83a3-00155dc997a9":
                    primaryMessage = "Congratulations !";
                    break;
                default:
                    primaryMessage = "Payment done successfully";
                    break;
            }
            textPrimary.setText(primaryMessage);

            // The generic receipt line stays for every code not listed below. The second switch
            // overrides it for only four codes, and two of those share one text.
            String secondaryMessage = "Confirmation receipt will be sent to your registered E-mail ID";
            switch(productType)
            {
                case "3a0d3ee2-e422-11e8-9b38-00155dc9974a":
                case "825362de-db45-11e7-960e-00155dc90735":
                    secondaryMessage = "Order information was sent to your registered E-mail ID";
                    break;
                case "df7691da-282f-11e8-931f-00155dc905b9":
                    secondaryMessage = "You are ready to travel, Confirmation receipt will be sent to your registered E-mail ID";
                    break;
                case "ba28f740-da29-11e7-960e-00155dc90735":
                    secondaryMessage = "Your flight booking was successful, Confirmation receipt will be sent to your registered E-mail ID";
                    break;
                default:
                    break;
            }
            textSecondary.setText(secondaryMessage);

            // The review dialog is shown on top only on success, while this dialog is still being
            // built.
            new UserReviewDialogFragment(orderId, productType).show(getActivity().getSupportFragmentManager(), "");
        }
        else
        {
            textPrimary.setText(getString(R.string.text_payment_failed));
            buttonDone.setText(getString(R.string.button_ok));
            textSecondary.setText(getResources().getText(R.string.txt_something_went_wrong));
            // INVISIBLE rather than GONE keeps the link's space in the layout, so the other views
            // do not shift, while hiding it from view.
            textViewReceipt.setVisibility(View.INVISIBLE);
            imgSuccess.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
        }
        return view;
    }

    @OnClick(R.id.textViewReceipt)
    void onClickViewReceipt(View v)
    {
        // The receipt dialog is opened with a null request id and a false success flag, whatever
        // the outcome shown here.
        PaymentUtil.showPaymentReceiptDialog(getActivity(), orderId, null, productType, false);
    }

    @OnClick(R.id.buttonDone)
    void onClickDone()
    {
        // The dialog is dismissed first, and then the activity's keyboard is hidden.
        dismiss();
        Utils.hideKeyboard(getActivity());
    }
}
