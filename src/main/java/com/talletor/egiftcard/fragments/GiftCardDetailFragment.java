/*
 * Shows one gift card and lets the member choose a denomination and pay for it. onCreateView adds
 * one radio button per denomination and tags each button with its value. redeem reads the checked
 * button's tag and, once a member is signed in, builds a PaymentDetailsModel with the card id,
 * amount, description and the member's contact details. It then passes that model to
 * PaymentUtil.placeOrder. The card comes in through the constructor and stays in a field.
 */
package com.talletor.egiftcard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.egiftcard.models.EgvProductModel;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;

/**
 * A gift card's name and denominations; Redeem starts the payment for the chosen one.
 */
public class GiftCardDetailFragment extends BaseFragment {

    /**
     * Module id sent with every gift card payment from this screen.
     */
    private static final String GIFT_CARD_MODULE_ID = "3a0d3ee2-e422-11e8-9b38-00155dc9974a";

    private final EgvProductModel giftCard;
    private RadioGroup rgDenominations;

    public GiftCardDetailFragment(EgvProductModel giftCard) {
        this.giftCard = giftCard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_card_detail, container, false);
        ((TextView) view.findViewById(R.id.tvGiftCardName)).setText(giftCard.getName());
        ((CustomImageView) view.findViewById(R.id.ivGiftCard)).loadImage(getActivity(), giftCard.getImageUrl(), R.drawable.ic_voucher_placeholder);
        rgDenominations = view.findViewById(R.id.rgDenominations);
        // An empty list leaves the group with no buttons, so redeem always stops at the
        // select-denomination toast.
        for (Integer denomination : giftCard.getDenominations()) {
            RadioButton rbDenomination = new RadioButton(getActivity());
            rbDenomination.setText(getString(R.string.gift_card_denomination, denomination));
            // The value travels on the tag, so redeem reads it back without parsing the label
            // text.
            rbDenomination.setTag(denomination);
            rgDenominations.addView(rbDenomination);
        }
        view.findViewById(R.id.btnRedeem).setOnClickListener(v -> redeem());
        return view;
    }

    /**
     * Paying needs a signed-in member; otherwise the sign-in screen opens.
     */
    private void redeem() {
        // With nothing chosen, getCheckedRadioButtonId returns -1, findViewById then gives null,
        // and the toast shows.
        View checked = rgDenominations.findViewById(rgDenominations.getCheckedRadioButtonId());
        if (checked == null) {
            Utils.showToast(getActivity(), getString(R.string.error_select_denomination), Toast.LENGTH_SHORT);
            return;
        }
        // The sign-in check comes after the denomination check, so a missing choice is reported
        // first. A signed-out member is sent to MemberActivity and no payment starts.
        if (!Utils.isUserLoggedIn()) {
            startActivity(new Intent(getActivity(), MemberActivity.class));
            return;
        }
        // For example, choosing the 500 button sets TotalAmount to 500 and builds the description
        // from the card name and 500.
        int denomination = (Integer) checked.getTag();
        PaymentDetailsModel paymentDetails = new PaymentDetailsModel();
        paymentDetails.setModuleId(GIFT_CARD_MODULE_ID);
        paymentDetails.setTotalAmount(denomination);
        paymentDetails.setDescription(getString(R.string.gift_card_order_desc, giftCard.getName(), denomination));
        paymentDetails.setRequestId(giftCard.getId());
        // Contact details come from the stored session data; this line runs only after
        // isUserLoggedIn has returned true.
        paymentDetails.setEmailId(SessionManager.getInstance().getApplicationData().getEmailId());
        paymentDetails.setMobileNumber(SessionManager.getInstance().getApplicationData().getMobileNumber());
        PaymentUtil.placeOrder(getActivity(), paymentDetails);
    }
}
