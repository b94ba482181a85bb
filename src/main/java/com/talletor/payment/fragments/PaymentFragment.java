/*
 * Drives a checkout screen that splits an order's amount between the member's available balance,
 * shown as points, and a card charge, then submits that split. onCreateView reads the amounts from
 * the PaymentDetailsModel argument and picks a layout branch from the module's payment mode and
 * processing-fee balance type. That branch fills payByPointAmount and payByCardAmount, which every
 * later step reads, and the checkbox handler can recompute them. The card-number watcher formats
 * digits and checks the first six against an asynchronously loaded BIN list, and Pay Now validates
 * card fields before either submitting or first requesting an OTP. The OTP dialog, resend counter
 * and failure counter are shared between requestOtp and submitPayment, and both counters lead to a
 * logout alert once they reach three.
 */
package com.talletor.payment.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputEditText;
import com.iobrewardz.R;
import com.talletor.common.CommonController;
import com.talletor.common.apimanagers.BinValidationApi;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.SessionManager;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.payment.interfaces.OtpInputDialogListener;
import com.talletor.payment.interfaces.OtpReferenceListener;
import com.talletor.payment.interfaces.PaymentFailureListener;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.models.PaymentRequestModel;
import com.talletor.payment.utility.PaymentApis;
import com.talletor.payment.utility.PaymentUtil;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

import java.util.ArrayList;

/**
 * Needs its arguments set before onCreate and its views bound in onCreateView before any handler
 * or helper touches them.
 */
public class PaymentFragment extends BaseFragment {
    @BindView(R.id.cbIsPointPayment)
    AppCompatCheckBox cbIsPointPayment;
    @BindView(R.id.clPayByCardView)
    ConstraintLayout clPayByCardView;
    @BindView(R.id.clPayByPointView)
    ConstraintLayout clPayByPointView;
    @BindView(R.id.textProductAmount)
    CustomTextView textProductAmount;
    @BindView(R.id.textProcessingFee)
    CustomTextView textProcessingFee;
    @BindView(R.id.etCardNo)
    TextInputEditText etCardNo;
    @BindView(R.id.etCardHolder)
    TextInputEditText etCardHolder;
    @BindView(R.id.autoTextExpiryMonth)
    AutoCompleteTextView autoTextExpiryMonth;
    @BindView(R.id.autoTextExpiryYear)
    AutoCompleteTextView autoTextExpiryYear;
    @BindView(R.id.etCvvNo)
    TextInputEditText etCvvNo;
    @BindView(R.id.textTotalPayableAmount)
    CustomTextView textTotalPayableAmount;
    @BindView(R.id.llPaymentBreakup)
    LinearLayout llPaymentBreakup;
    @BindView(R.id.imageDropDown)
    CustomImageView imageDropDown;
    @BindView(R.id.textAvailableAmount)
    CustomTextView textAvailableAmount;
    @BindView(R.id.textAvailablePoints)
    CustomTextView textAvailablePoints;
    @BindView(R.id.textPayablePointAmount)
    CustomTextView textPayablePointAmount;
    @BindView(R.id.textPayablePoints)
    CustomTextView textPayablePoints;
    @BindView(R.id.textPayableCashAmount)
    CustomTextView textPayableCashAmount;
    @BindView(R.id.textPayByCard)
    CustomTextView textPayByCard;
    @BindView(R.id.viewSeparator)
    View viewSeparator;
    @BindView(R.id.lin_pf)
    LinearLayout mLinProcessingFee;

    /**
     * Read once from the arguments; supplies the order and request ids, the base amount, the
     * processing fee and the module id that selects payment rules, OTP type and point conversion
     * rate.
     */
    private PaymentDetailsModel paymentDetails;
    private PaymentApis paymentApis;
    /**
     * otpReferenceId is stored by requestOtp and sent with the payment; cardType is recomputed
     * from the card field on every edit; balanceType is the module's processing-fee payment type,
     * which decides which source pays the fee.
     */
    private String otpType, paymentMode, cardType, balanceType, otpReferenceId;
    /**
     * payByPointAmount and payByCardAmount are the split sent to the server, and a card amount
     * above zero is what switches on card validation and card data; totalAmount may or may not
     * already include processingFee, depending on the branch taken in onCreateView.
     */
    double payByPointAmount, payByCardAmount, totalAmount, availableBalance, processingFee;
    /**
     * Created on the first OTP reference and reused for resends and after failed payments.
     */
    OtpBottomSheetDialogFragment otpDialog;
    /**
     * First-six-digit prefixes allowed for card numbers; empty until the BIN request answers.
     */
    private ArrayList<String> validBins = new ArrayList<>();
    /**
     * Last code entered in the OTP dialog; sent with the next submission.
     */
    String otp;
    /**
     * Resends already requested from the OTP dialog; the retry after the third resend logs the
     * member out instead of sending another.
     */
    int otpResendCount = 0;
    /**
     * Counts failed submissions reported through PaymentFailureListener; the third one forces a
     * logout.
     */
    private int failedOtpAttempts = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without arguments, so the
        // caller must always pass a bundle holding this key.
        paymentDetails = getArguments().getParcelable("PaymentDetailsModel");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The amounts are copied into fields before the switch because the branches below add the
        // fee to totalAmount in place and the helpers read these fields.
        totalAmount = paymentDetails.getTotalAmount();
        availableBalance = Utils.getAvailableBalance();
        processingFee = paymentDetails.getProcessingFee();
        balanceType = PaymentUtil.getPfPaymentType(paymentDetails.getModuleId());

        // An empty or unknown mode shows the error dialog whose button closes the activity,
        // leaving both split amounts at zero.
        paymentMode = PaymentUtil.getPaymentType(paymentDetails.getModuleId());
        if (!TextUtils.isEmpty(paymentMode)) {
            switch (paymentMode) {
                // Balance only: the fee is folded into totalAmount first, so setupPointPayment
                // splits the base plus fee, e.g. total 1000, fee 20 and balance 600 give 600 from
                // balance and 420 in payByCardAmount.
                case "Point": {
                    totalAmount = totalAmount + processingFee;
                    setupPointPayment();
                    hideCardView();
                    cbIsPointPayment.setVisibility(View.GONE);
                    break;
                }
                // Card only: the whole total plus fee goes to the card and the balance section is
                // hidden.
                case "Cash": {
                    totalAmount = totalAmount + processingFee;
                    showCashOnlyPayment();
                    hidePointView();
                    cbIsPointPayment.setVisibility(View.GONE);
                    break;
                }
                // A Points or Cash fee type picks one source outright; with any other type the
                // balance pays everything only when it covers the total plus fee, otherwise
                // everything goes to card.
                case "OnlyPointOnlyCash": {
                    totalAmount = totalAmount + processingFee;
                    if (balanceType.equalsIgnoreCase("Points")) {
                        setupPointPayment();
                        hideCardView();
                        cbIsPointPayment.setVisibility(View.GONE);
                    } else if (balanceType.equalsIgnoreCase("Cash")) {
                        showCashOnlyPayment();
                        hidePointView();
                        cbIsPointPayment.setVisibility(View.GONE);
                    } else {
                        if (availableBalance < totalAmount) {
                            showCashOnlyPayment();
                            hidePointView();
                            cbIsPointPayment.setVisibility(View.GONE);
                        } else {
                            setupPointPayment();
                        }
                    }
                    break;
                }
                // With a fee payable in cash, a positive fee and a balance above the base total,
                // the balance pays the base and the card only the fee; otherwise the fee is added
                // and the balance covers as much as it can.
                case "PointPlusCash": {
                    cbIsPointPayment.setVisibility(View.GONE);
                    if (balanceType.equalsIgnoreCase("Cash") &&
                            processingFee > 0 && availableBalance > totalAmount) {
                        showFullPointPayment();
                    } else {
                        totalAmount = totalAmount + processingFee;
                        setupPointPayment();
                    }
                    break;
                }
                // When the fee has its own balance type, totalAmount stays without the fee here
                // and each branch adds it explicitly, so the fee can be assigned to one source.
                case "All": {
                    if (!TextUtils.isEmpty(balanceType) && processingFee > 0 && !balanceType.equalsIgnoreCase("All")) {
                        // Fee payable from points: with total 1000 and fee 20, a balance of 1500
                        // puts all 1020 on the balance, while a balance of 500 gives 500 from
                        // balance and 520 by card.
                        if (balanceType.equalsIgnoreCase("Points") && availableBalance >= totalAmount + processingFee) {
                            payByPointAmount = totalAmount + processingFee;
                            payByCardAmount = 0;
                            clPayByPointView.setVisibility(View.VISIBLE);
                            updatePointAmountViews();
                            hideCardView();
                        } else if (balanceType.equalsIgnoreCase("Points")
                                && availableBalance < totalAmount + processingFee) {
                            payByPointAmount = availableBalance;
                            payByCardAmount = Utils.roundOff((totalAmount + processingFee) - availableBalance);
                            clPayByPointView.setVisibility(View.VISIBLE);
                            clPayByCardView.setVisibility(View.VISIBLE);
                            updatePointAmountViews();
                            updateCashAmountView();
                            loadBinList();
                        } else if (balanceType.equalsIgnoreCase("Cash") &&
                                availableBalance >= totalAmount) {
                            // Fee payable in cash and a balance covering the base total: the
                            // balance pays 1000 and the card pays the 20 fee.
                            showFullPointPayment();
                        } else if (balanceType.equalsIgnoreCase("Cash") &&
                                availableBalance < totalAmount) {
                            // Balance short of the base total: e.g. 1000 plus a 20 fee minus a 700
                            // balance leaves 320 for the card.
                            payByPointAmount = availableBalance;
                            payByCardAmount = Utils.roundOff((totalAmount + processingFee) - availableBalance);
                            clPayByPointView.setVisibility(View.VISIBLE);
                            clPayByCardView.setVisibility(View.VISIBLE);
                            updatePointAmountViews();
                            updateCashAmountView();
                            loadBinList();
                        }
                    } else {
                        // No separate fee type or no fee: handled as in Point mode, fee folded in
                        // and balance used first.
                        totalAmount = totalAmount + processingFee;
                        setupPointPayment();
                    }
                    break;
                }
                default:
                    showErrorDialog(getString(R.string.generic_api_error));
            }
        } else {
            showErrorDialog(getString(R.string.generic_api_error));
        }

        // The fee row is hidden only when the model's fee is exactly zero.
        if (paymentDetails != null && paymentDetails.getProcessingFee() == 0) {
            mLinProcessingFee.setVisibility(View.GONE);
        } else {
            mLinProcessingFee.setVisibility(View.VISIBLE);
        }


        // These labels use the model's base amount and fee directly, not the adjusted totalAmount,
        // so they show the same figures whichever branch ran.
        textTotalPayableAmount.setText(getString(R.string.Rs) + " " + (paymentDetails.getTotalAmount() + paymentDetails.getProcessingFee()));
        textProductAmount.setText(getString(R.string.Rs) + " " + paymentDetails.getTotalAmount());
        textProcessingFee.setText(getString(R.string.Rs) + " " + paymentDetails.getProcessingFee());
        textAvailableAmount.setText("(" + getString(R.string.Rs) + " " + Utils.formatDecimal(Utils.getAvailableBalance(), "#.##") + ")");
        // The available balance is shown both as an amount formatted to two decimals and as points
        // converted with the module's conversion rate.
        textAvailablePoints.setText(Utils.formatDecimal(Utils.convertToPoints(Utils.getAvailableBalance(), Utils.getPointConversionRate(paymentDetails.getModuleId())), "#.##") + " " + getString(R.string.pts));

        // Expiry month and year come from drop-down lists filled by PaymentUtil, and the chosen
        // text is what buildCardInfo sends.
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, PaymentUtil.getMonths());
        autoTextExpiryMonth.setAdapter(monthAdapter);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, PaymentUtil.getExpiryYears());
        autoTextExpiryYear.setAdapter(yearAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate; requestOtp and submitPayment use it, so they
        // depend on the activity having been created.
        paymentApis = new PaymentApis(getActivity());
    }

    @OnCheckedChanged(R.id.cbIsPointPayment)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means use the balance: in All mode with a separate fee type and a positive fee
        // the split mirrors onCreateView's branches, e.g. Cash fee type, balance 700, total 1000,
        // fee 20 gives 700 and 320; other cases fall back to setupPointPayment.
        if (isChecked) {
            if (paymentMode.equalsIgnoreCase("All") &&
                    !TextUtils.isEmpty(balanceType) && processingFee > 0) {
                if (balanceType.equalsIgnoreCase("Cash")) {
                    if (availableBalance >= totalAmount) {
                        showFullPointPayment();
                    } else {
                        payByPointAmount = availableBalance;
                        payByCardAmount = Utils.roundOff((totalAmount + processingFee) - availableBalance);
                        clPayByPointView.setVisibility(View.VISIBLE);
                        clPayByCardView.setVisibility(View.VISIBLE);
                        updatePointAmountViews();
                        updateCashAmountView();
                    }
                } else if (balanceType.equalsIgnoreCase("Points")) {
                    if (availableBalance >= totalAmount + processingFee) {
                        payByPointAmount = totalAmount + processingFee;
                        payByCardAmount = 0;
                        clPayByPointView.setVisibility(View.VISIBLE);
                        hideCardView();
                        updatePointAmountViews();
                        updateCashAmountView();
                    } else {
                        payByPointAmount = availableBalance;
                        payByCardAmount = Utils.roundOff((totalAmount + processingFee) - availableBalance);
                        clPayByPointView.setVisibility(View.VISIBLE);
                        clPayByCardView.setVisibility(View.VISIBLE);
                        updatePointAmountViews();
                        updateCashAmountView();
                    }
                } else {
                    setupPointPayment();
                }
            } else {
                setupPointPayment();
            }
        } else {
            // Unchecked means lean on the card: with a Points fee type the balance still pays only
            // the fee and the card pays totalAmount; with a Cash fee type, or with no separate fee
            // type, the card pays everything.
            if (paymentMode.equalsIgnoreCase("All") &&
                    !TextUtils.isEmpty(balanceType) && processingFee > 0) {
                if (balanceType.equalsIgnoreCase("Points")) {
                    payByPointAmount = processingFee;
                    payByCardAmount = totalAmount;
                    clPayByPointView.setVisibility(View.VISIBLE);
                    clPayByCardView.setVisibility(View.VISIBLE);
                    updatePointAmountViews();
                    updateCashAmountView();
                    loadBinList();
                } else if (balanceType.equalsIgnoreCase("Cash")) {
                    payByCardAmount = totalAmount + processingFee;
                    payByPointAmount = 0;
                    clPayByCardView.setVisibility(View.VISIBLE);
                    viewSeparator.setVisibility(View.VISIBLE);
                    updatePointAmountViews();
                    updateCashAmountView();
                    loadBinList();
                } else {
                    showCashOnlyPayment();
                }
            } else {
                showCashOnlyPayment();
            }
        }
    }

    @OnTextChanged(value = R.id.etCardNo, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // Reject the card as soon as its first six digits are not in the allowed BIN list
        if (getResources().getBoolean(R.bool.bin_validation_payment)) {
            // Dashes are stripped before counting, so the check fires when the sixth digit is
            // typed; the list must have loaded for any prefix to pass.
            if (editable.toString().replace("-", "").length() == 6 &&
                    !validBins.contains(editable.toString().replace("-", ""))) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_invalid_card_no), null);
                // Clearing the field re-enters this watcher with empty text.
                etCardNo.setText("");
                return;
            }
        }
        // Replacing the editable inside afterTextChanged triggers this watcher again; the
        // formatted check is what stops that from repeating.
        if (!Validation.isCardNumberFormatted(editable)) {
            String formattedNumber = Validation.formatCardNumber(Validation.getCardDigits(editable));
            editable.replace(0, editable.length(), formattedNumber);
        }
        // Recomputed on every edit so the cardType sent by buildCardInfo follows the current
        // digits.
        cardType = PaymentUtil.updateCardIcon(getActivity(), etCardNo);
    }

    @OnClick({R.id.textTotalPayableAmount, R.id.textPayButton, R.id.imageDropDown})
    void onClickPaymentBreakup() {
        // Each tap turns the arrow a further 180 degrees so it flips in step with the breakup
        // panel; the pay button text and total label share this handler.
        imageDropDown.setRotation(imageDropDown.getRotation() + 180);
        if (llPaymentBreakup.getVisibility() == View.VISIBLE) {
            llPaymentBreakup.setVisibility(View.GONE);
        } else {
            llPaymentBreakup.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.etExpiryMonth)
    void onClickSelectMonth() {
        // The expiry fields open their suggestion lists on tap instead of waiting for typed text.
        autoTextExpiryMonth.showDropDown();
    }

    @OnClick(R.id.etExpiryYear)
    void onClickSelectYear() {
        autoTextExpiryYear.showDropDown();
    }

    @OnClick(R.id.btnPayNow)
    void onClickPayNow() {
        boolean isValid = false;
        Utils.hideKeyboard(getActivity());
        // Any card share needs a non-null PaymentUtil.getCpgSuccessUrl(); without it the user is
        // told card payment is unavailable and nothing is sent.
        if (payByCardAmount > 0 && PaymentUtil.getCpgSuccessUrl() == null) {
            Utils.showAlertDialog(getActivity(), getActivity().getResources().getString(R.string.card_payment_unavailable),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            return;
        }
        // Card fields are checked only when part of the amount goes to card, and only the first
        // failing rule is reported.
        if (payByCardAmount <= 0) {
            isValid = true;
        } else {
            if (etCardNo.getText().toString().isEmpty()) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_empty_card_no), null);
            } else if (etCardNo.getText().toString().length() < 16 ||
                    etCardNo.getText().toString().length() > 16 &&
                            etCardNo.getText().toString().length() < 19 ||
                    !Validation.isValidCardNumber(etCardNo.getText().toString().replace("-", "").trim())) {
                // Reached when the text is under 16 characters, exactly 17 or 18, or its dash-free
                // digits fail isValidCardNumber; lengths of 16 or of 19 and up move on to the next
                // rule.
                Utils.showAlertDialog(getActivity(), getString(R.string.error_invalid_card_no), null);
            } else if (etCardHolder.getText().toString().isEmpty()) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_card_holder), null);
            } else if (TextUtils.isEmpty(autoTextExpiryMonth.getText().toString())) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_select_expiry_month), null);
            } else if (TextUtils.isEmpty(autoTextExpiryYear.getText().toString())) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_select_expiry_year), null);
            } else if (etCvvNo.getText().toString().length() != 3) {
                Utils.showAlertDialog(getActivity(), getString(R.string.error_enter_valid_cvv), null);
            } else {
                isValid = true;
            }
        }
        if (isValid) {
            // The module's OTP type decides whether an OTP is needed: none when the type is empty
            // or names a source with no amount, e.g. type Cash with payByCardAmount 0 submits at
            // once; Point, Cash or All otherwise request an OTP first, and any other type shows
            // the closing error dialog.
            otpType = PaymentUtil.getOtpType(paymentDetails.getModuleId());
            if (!TextUtils.isEmpty(otpType)) {
                if ((otpType.equalsIgnoreCase("Point") && payByPointAmount <= 0)
                        || (otpType.equalsIgnoreCase("Cash") && payByCardAmount <= 0)) {
                    submitPayment();
                } else if (otpType.equalsIgnoreCase("Point") ||
                        otpType.equalsIgnoreCase("Cash") ||
                        otpType.equalsIgnoreCase("All")) {
                    requestOtp();
                } else {
                    showErrorDialog(getString(R.string.generic_api_error));
                }
            } else {
                submitPayment();
            }
        }
    }

    /**
     * Balance pays the base total and the card pays only the fee, e.g. 1000 and 20; callers use it
     * when the fee must be paid in cash and the balance covers the base amount.
     */
    private void showFullPointPayment() {
        payByPointAmount = totalAmount;
        payByCardAmount = processingFee;
        clPayByPointView.setVisibility(View.VISIBLE);
        clPayByCardView.setVisibility(View.VISIBLE);
        updatePointAmountViews();
        updateCashAmountView();
        loadBinList();
    }

    /**
     * Balance first: a balance below totalAmount is used in full with the rounded rest on card,
     * e.g. 1020 and 600 give 600 and 420; otherwise the balance pays everything and the card
     * section is hidden.
     */
    private void setupPointPayment() {
        if (availableBalance < totalAmount) {
            payByPointAmount = availableBalance;
            payByCardAmount = Utils.roundOff(totalAmount - availableBalance);
            clPayByPointView.setVisibility(View.VISIBLE);
            clPayByCardView.setVisibility(View.VISIBLE);
            loadBinList();
        } else {
            payByPointAmount = totalAmount;
            payByCardAmount = 0;
            clPayByPointView.setVisibility(View.VISIBLE);
            hideCardView();
        }
        updatePointAmountViews();
        updateCashAmountView();
    }

    private void hidePointView() {
        clPayByPointView.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
    }

    /**
     * The whole totalAmount goes to card; the balance labels are refreshed too so they read zero.
     */
    private void showCashOnlyPayment() {
        payByCardAmount = totalAmount;
        payByPointAmount = 0;
        clPayByCardView.setVisibility(View.VISIBLE);
        viewSeparator.setVisibility(View.VISIBLE);
        loadBinList();
        updatePointAmountViews();
        updateCashAmountView();
    }

    private void hideCardView() {
        clPayByCardView.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
    }

    /**
     * Shows the balance share as an amount and as points converted with the module's rate, so it
     * must run after payByPointAmount is set.
     */
    private void updatePointAmountViews() {
        textPayablePointAmount.setText(getString(R.string.Rs) + " " + payByPointAmount);
        textPayablePoints.setText(Utils.convertToPoints(payByPointAmount, Utils.getPointConversionRate(paymentDetails.getModuleId())) + " " + getString(R.string.pts));
    }

    private void updateCashAmountView() {
        textPayableCashAmount.setText(getString(R.string.Rs) + " " + payByCardAmount);
    }

    /**
     * Asks for allowed BIN prefixes only when the bin_validation_payment flag is on and the list
     * is still empty, so once filled, later calls do nothing; an error shows the dialog that
     * closes the screen.
     */
    private void loadBinList() {
        if (getResources().getBoolean(R.bool.bin_validation_payment)) {
            if (validBins.isEmpty())
                new BinValidationApi(getActivity(), new BinValidationApi.BinListResponseListener() {
                    @Override
                    public void onBinsLoaded(ArrayList<String> responseList) {
                        validBins.addAll(responseList);
                    }

                    @Override
                    public void onBinError(String errorMessage) {
                        showErrorDialog(errorMessage);
                    }
                });
        }
    }

    /**
     * Requests an OTP and, on the reference callback, stores the reference and shows one reused
     * bottom-sheet dialog. Entering a code stores it and submits; cancelling only dismisses. Retry
     * calls requestOtp again and counts the resend: resends one to three go through, and the
     * fourth retry dismisses the dialog and shows an alert that logs out on tap.
     */
    void requestOtp() {
        paymentApis.requestPaymentOtp(paymentDetails, new OtpReferenceListener() {
            @Override
            public void onOtpReferenceReceived(String otpRefId) {
                otpReferenceId = otpRefId;
                if (otpDialog == null)
                    otpDialog = new OtpBottomSheetDialogFragment(new OtpInputDialogListener() {
                        @Override
                        public void onOtpEntered(String otpValue) {
                            otp = otpValue;
                            otpDialog.dismiss();
                            submitPayment();
                        }

                        @Override
                        public void onOtpCancelled() {
                            otpDialog.dismiss();
                        }

                        @Override
                        public void onOtpRetry() {
                            if (otpResendCount == 3) {
                                otpDialog.dismiss();
                                Utils.showAlertDialog(getContext(), getString(R.string.otp_blocked_msg), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Utils.logout(getActivity());
                                    }
                                });
                            } else {
                                requestOtp();
                                otpResendCount++;
                            }
                        }
                    });

                // A resend can arrive while the dialog is still open, so it is shown only when not
                // already visible.
                if (!otpDialog.isVisible())
                    otpDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * Sends the request built from the current fields; this listener handles the failure result.
     */
    void submitPayment() {
        paymentApis.submitPayment(buildPaymentRequest(), paymentDetails.getModuleId(), new PaymentFailureListener() {
            @Override
            public void onPaymentFailure(String errorMessage) {
                // UI work is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Utils.showToast(getActivity(), errorMessage, Toast.LENGTH_LONG);
                    failedOtpAttempts++;
                    // Failures are counted for the fragment's life; the third shows an alert whose
                    // button logs out, earlier ones reopen the OTP dialog, when one exists, so a
                    // new code can be entered.
                    if (failedOtpAttempts == 3) {
                        Utils.showAlertDialog(getContext(), getString(R.string.invalid_otp_try), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.logout(getActivity());
                            }
                        });
                    } else {
                        if (otpDialog != null)
                            otpDialog.show(getActivity().getSupportFragmentManager(), "");
                    }
                }
            }
        });
    }

    /**
     * Combines the model's ids and fee with this screen's split and OTP state; OTP and reference
     * fall back to empty strings when no OTP was requested, and the member id comes from the
     * session.
     */
    private PaymentRequestModel buildPaymentRequest() {
        PaymentRequestModel paymentRequestModel = new PaymentRequestModel();
        paymentRequestModel.setOrderId(paymentDetails.getOrderId());
        paymentRequestModel.setRequestId(paymentDetails.getRequestId());
        paymentRequestModel.setOriginUrl("https://payments.example/V2/Request");
        paymentRequestModel.setOTP(otp == null ? "" : otp);
        paymentRequestModel.setOTPReferenceId(otpReferenceId == null ? "" : otpReferenceId);
        paymentRequestModel.setPayByPointAmount(payByPointAmount);
        paymentRequestModel.setPayByCardAmount(payByCardAmount);
        paymentRequestModel.setMemberId(SessionManager.getInstance().getApplicationData().getUniqueCustomerId());
        paymentRequestModel.setRedemptionType("");
        paymentRequestModel.setCardData(buildCardInfo());
        paymentRequestModel.setProcessingFeeAmount(paymentDetails.getProcessingFee());
        return paymentRequestModel;
    }

    /**
     * With no card share every card field is an empty string; otherwise the typed values are sent,
     * with the card number's dashes removed and the digits passed through Aes256Algorithm.encrypt
     * with CommonController.encryptionKey.
     */
    private PaymentRequestModel.CardInfo buildCardInfo() {
        PaymentRequestModel.CardInfo cardInfo = new PaymentRequestModel.CardInfo();
        if (payByCardAmount <= 0) {
            cardInfo.setCardCompany("");
            cardInfo.setCardHolderName("");
            cardInfo.setCardNumber("");
            cardInfo.setCVV("");
            cardInfo.setCardType("");
            cardInfo.setExpiryMonth("");
            cardInfo.setExpiryYear("");
        } else {
            cardInfo.setCardCompany("");
            cardInfo.setCardHolderName(etCardHolder.getText().toString().trim());
            cardInfo.setCVV(etCvvNo.getText().toString());
            cardInfo.setCardType(cardType);
            cardInfo.setExpiryMonth(autoTextExpiryMonth.getText().toString());
            cardInfo.setExpiryYear(autoTextExpiryYear.getText().toString());
            cardInfo.setCashPaymentReponseUrl("https://payments.example/V2/Request");
            try {
                cardInfo.setCardNumber(Aes256Algorithm.encrypt(etCardNo.getText().toString().replace("-", ""), CommonController.encryptionKey));
            } catch (Exception ignored) {
            }
        }
        return cardInfo;
    }

    /**
     * Every error routed here ends the screen: tapping the dialog button finishes the host
     * activity.
     */
    private void showErrorDialog(String message) {
        Utils.showAlertDialog(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }
}
