/*
 * Takes a mobile number and an amount, checks them, and turns a valid pair into a payment order.
 * onCreate builds the toolbar and fields and wires the button to recharge(). recharge() validates
 * the number first, then the amount, then requires a signed-in session before it fills a
 * PaymentDetailsModel and hands it to PaymentUtil.placeOrder. The payer's email and mobile come
 * from the session, while the typed number goes into the description and the request id.
 */
package com.talletor.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

/**
 * Mobile recharge: the number (prefilled from the optional "phoneNo" extra) and the amount; Recharge starts
 * the payment for it.
 */
public class RechargeBaseActivity extends BaseActivity {

    /**
     * Module id put on every order this screen places.
     */
    private static final String RECHARGE_MODULE_ID = "99aff46f-bdfa-11e7-8376-00155d0a0867";

    private TextInputEditText etRechargeNumber;
    private TextInputEditText etRechargeAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_base);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.recharge_title));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow does the same as the system back button.
                onBackPressed();
            }
        });

        String phoneNo = getIntent().getStringExtra("phoneNo");
        etRechargeNumber = findViewById(R.id.etRechargeNumber);
        etRechargeAmount = findViewById(R.id.etRechargeAmount);
        // A missing extra leaves the field blank instead of passing null to setText.
        etRechargeNumber.setText(phoneNo != null ? phoneNo : "");
        findViewById(R.id.btnRecharge).setOnClickListener(v -> recharge());
    }

    /**
     * Paying needs a signed-in member; otherwise the sign-in screen opens.
     */
    private void recharge() {
        // Trimming keeps leading or trailing spaces from failing the exact 10-digit match in
        // isValidMobileNumber.
        String number = etRechargeNumber.getText().toString().trim();
        String amountText = etRechargeAmount.getText().toString().trim();
        // The field takes digits only, at most five.
        int amount = amountText.isEmpty() ? 0 : Integer.parseInt(amountText);
        // The checks stop at the first failure. For example, number "12345" with amount 50 marks
        // only the number field, and a valid number with amount 0 marks only the amount field.
        if (!Validation.isValidMobileNumber(number)) {
            Utils.showFieldError(etRechargeNumber, getString(R.string.dashboard_phone_error));
        } else if (amount <= 0) {
            Utils.showFieldError(etRechargeAmount, getString(R.string.error_enter_recharge_amount));
        } else if (!Utils.isUserLoggedIn()) {
            // Nothing is ordered in this branch; after signing in, the user has to tap Recharge
            // again.
            startActivity(new Intent(this, MemberActivity.class));
        } else {
            PaymentDetailsModel paymentDetails = new PaymentDetailsModel();
            paymentDetails.setModuleId(RECHARGE_MODULE_ID);
            paymentDetails.setTotalAmount(amount);
            // The typed number and the amount are formatted into the recharge_order_desc string.
            paymentDetails.setDescription(getString(R.string.recharge_order_desc, number, amount));
            // The number is the request id, so the order names the mobile it recharges.
            paymentDetails.setRequestId(number);
            // The payer's email and mobile come from the signed-in session, not from the number
            // being recharged.
            paymentDetails.setEmailId(SessionManager.getInstance().getApplicationData().getEmailId());
            paymentDetails.setMobileNumber(SessionManager.getInstance().getApplicationData().getMobileNumber());
            PaymentUtil.placeOrder(this, paymentDetails);
        }
    }
}
