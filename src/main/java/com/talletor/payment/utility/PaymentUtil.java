/*
 * Static helpers for the payment flow. placeOrder checks the point balance and sends the
 * create-order request; PaymentApis.CreateOrderResponseListener handles its reply and calls
 * validatePointBalance in turn. The payment-type, OTP-type, fee-type and CPG URL lookups each scan
 * ProgramConfiguration's module configs for a key and module id, and getModuleHeaders picks
 * request headers per module. The show methods open dialog fragments, and updateCardIcon guesses a
 * card brand from the typed prefix. Config, session and balance data are read from shared static
 * state at the time of each call.
 */
package com.talletor.payment.utility;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.member.SessionManager;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.payment.fragments.CashConfirmDialogFragment;
import com.talletor.payment.fragments.PaymentReceiptDialogFragment;
import com.talletor.payment.fragments.PaymentStatusDialogFragment;
import com.talletor.payment.models.ContactDetails;
import com.talletor.payment.models.CreateOrderRequestModel;
import com.talletor.payment.models.CreateOrderResponseModel;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

public class PaymentUtil {

    /**
     * Works in two stages: the current point balance is fetched first, and only its success
     * callback compares the balance and creates the order. A blank payment type from config stops
     * the flow with a generic alert before any fetch.
     */
    public static void placeOrder(Context context, PaymentDetailsModel paymentDetails) {
        String paymentType = PaymentUtil.getPaymentType(paymentDetails.getModuleId());
        if (TextUtils.isEmpty(paymentType)) {
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_something_went_wrong), null);
            return;
        }

        // canFetch is static state on PointBalancePresenter and is set just before this presenter
        // is built and fetchPointBalance runs.
        PointBalancePresenter.canFetch = true;
        PointBalancePresenter balancePresenter = new PointBalancePresenter(context,
                new PointBalancePresenter.MemberPointListener() {
                    @Override
                    public void onSuccess() {
                        // && binds tighter than ||, so this reads as (Point and balance below
                        // total) or (PointPlusCash and balance zero). For example, Point with
                        // balance 500 and total 600 is refused, while PointPlusCash with balance 1
                        // goes ahead.
                        if (paymentType.equalsIgnoreCase("Point") && Utils.getPointBalance() < paymentDetails.getTotalAmount() ||
                                paymentType.equalsIgnoreCase("PointPlusCash") && Utils.getPointBalance() == 0) {
                            Utils.showAlertDialog(context,
                                    context.getResources().getString(R.string.insufficient_point_error), null);
                        } else {
                            // A new PaymentApis shares this context, and the reply listener is
                            // created from it with the .new syntax, so the reply is handled with
                            // the same context.
                            PaymentApis paymentApis = new PaymentApis(context);
                            CreateOrderRequestModel requestModel = new CreateOrderRequestModel();
                            requestModel.setRequestId(paymentDetails.getRequestId());
                            requestModel.setDescription(paymentDetails.getDescription());
                            requestModel.setApplicationId("");
                            requestModel.setMemberIdentitfier(
                                    SessionManager.getInstance().getApplicationData().getUniqueCustomerId());
                            ContactDetails contactDetails = new ContactDetails();
                            contactDetails.setTelephone("");
                            contactDetails.setPrefix("Mr");
                            contactDetails.setFirstName(SessionManager.getInstance().getApplicationData().getFirstName());
                            contactDetails.setMobile(SessionManager.getInstance().getApplicationData().getMiddleName());
                            // An empty last name is sent as "." so that the field is never blank.
                            contactDetails.setLastName(TextUtils.isEmpty(
                                    SessionManager.getInstance().getApplicationData().getLastName()) ? "." :
                                    SessionManager.getInstance().getApplicationData().getLastName());
                            contactDetails.setEmail(paymentDetails.getEmailId());
                            contactDetails.setMobile(paymentDetails.getMobileNumber());
                            // The order carries one contact entry, built from session data and the
                            // payment details.
                            requestModel.setContactDetails(new ArrayList<>(Arrays.asList(contactDetails)));
                            // Reads the public context field of paymentApis, so this static
                            // request context is the same activity the listener will use.
                            CreateOrderRequestModel.setmActivityContext((AppCompatActivity) paymentApis.context);
                            requestModel.setBaseUrl("https://order-api.example/V2/");
                            requestModel.setUrl("Order");
                            requestModel.setHeaders(getModuleHeaders(paymentDetails.getModuleId()));
                            requestModel.setResponseType(new TypeToken<CommonJsonObjModel<CreateOrderResponseModel>>() {
                            });
                            NetworkService.getInstance().sendRequest(requestModel, paymentApis.new CreateOrderResponseListener(paymentDetails), true);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed balance fetch only shows a short toast, and no order is
                        // created.
                        Utils.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                }, true);
        // Starts the fetch; placeOrder returns before the balance arrives, so all later work
        // happens in the callbacks above.
        balancePresenter.fetchPointBalance();
    }

    /**
     * Returns the strings "1" through "12" without leading zeros.
     */
    public static ArrayList<String> getMonths() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            arrayList.add(String.valueOf(i));
        }
        return arrayList;
    }

    /**
     * Returns 21 year strings, from the current year Y through Y+20 inclusive.
     */
    public static ArrayList<String> getExpiryYears() {
        ArrayList<String> arrayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        for (int i = 0; i <= 20; i++) {
            arrayList.add("" + (currentYear + i)); //just to convert int to string
        }
        return arrayList;
    }

    /**
     * The first config with key PaymentType for this module wins, and its value is trimmed. When
     * no entry matches, the result is "All". Only when the config list itself is null does the one
     * listed module id fall back to "Point".
     */
    public static String getPaymentType(String moduleId) {
        String paymentType = "All";
        if (ProgramConfiguration.getInstance().getProgramModuleConfigs() != null) {
            for (ProgramConfiguration.ProgramModuleConfigs configs : ProgramConfiguration.getInstance()
                    .getProgramModuleConfigs()) {
                if (configs.getConfigKey().equalsIgnoreCase("PaymentType")
                        && configs.getModuleId().equalsIgnoreCase(moduleId)) {
                    return configs.getConfigValue().trim();
                }
            }
        } else if (moduleId.equals("53d0ad6e-2f5c-11e9-9b37-00155d360e1e")) {
            paymentType = "Point";
        }
        return paymentType;
    }

    /**
     * Differs from getPaymentType in one case: when configs are loaded but none matches, it
     * returns null instead of "All", so callers must handle null.
     */
    public static String getOtpType(String moduleId) {
        String otpType = "All";
        if (ProgramConfiguration.getInstance().getProgramModuleConfigs() != null) {
            for (ProgramConfiguration.ProgramModuleConfigs configs : ProgramConfiguration.getInstance()
                    .getProgramModuleConfigs()) {
                if (configs.getConfigKey().equalsIgnoreCase("OtpType")
                        && configs.getModuleId().equalsIgnoreCase(moduleId)) {
                    return configs.getConfigValue().trim();
                }
            }
            return null;
        } else if (moduleId.equals("53d0ad6e-2f5c-11e9-9b37-00155d360e1e")) {
            otpType = "Point";
        }
        return otpType;
    }

    /**
     * There is no module-specific fallback here; any miss, including configs that are not loaded,
     * gives "All".
     */
    public static String getPfPaymentType(String moduleId) {
        String paymentType = "All";
        if (ProgramConfiguration.getInstance().getProgramModuleConfigs() != null) {
            for (ProgramConfiguration.ProgramModuleConfigs configs : ProgramConfiguration.getInstance()
                    .getProgramModuleConfigs()) {
                if (configs.getConfigKey().equalsIgnoreCase("PFPaymentType")
                        && configs.getModuleId().equalsIgnoreCase(moduleId)) {
                    return configs.getConfigValue().trim();
                }
            }
        }
        return paymentType;
    }

    /**
     * Checks the balance against the pair of payment type and processing-fee type. On the first
     * rule that fails it shows an alert and returns false; any pair not covered passes. Example:
     * Point with fee type All, balance 90, total 80 and fee 15 needs 95, so it fails with the
     * fee-by-point message.
     */
    public static boolean validatePointBalance(Context context, String moduleId, double totalAmount, double processingFee) {
        String pfPaymentType = PaymentUtil.getPfPaymentType(moduleId);
        String paymentType = getPaymentType(moduleId);
        // A point-only order whose fee must be paid in cash is refused outright, whatever the
        // balance.
        if (paymentType.equalsIgnoreCase("Point") &&
                pfPaymentType.equalsIgnoreCase("Cash")) {
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_insufficient_point_balance), null);
            return false;
        } else if (paymentType.equalsIgnoreCase("Point") &&
                (pfPaymentType.equalsIgnoreCase("Points") ||
                        pfPaymentType.equalsIgnoreCase("All")) &&
                Utils.getPointBalance() < (totalAmount + processingFee)) {
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_error_pf_by_point), null);
            return false;
        } else if (paymentType.equalsIgnoreCase("Cash") &&
                pfPaymentType.equalsIgnoreCase("Points")) {
            // Reached for a Cash order whose fee must be paid in points; it is refused without
            // reading the balance.
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_insufficient_point_balance), null);
            return false;
        } else if (paymentType.equalsIgnoreCase("OnlyPointOnlyCash")
                && pfPaymentType.equalsIgnoreCase("Points")
                && Utils.getPointBalance() < (totalAmount + processingFee)) {
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_insufficient_point_balance), null);
            return false;
        } else if ((paymentType.equalsIgnoreCase("PointPlusCash")
                || paymentType.equalsIgnoreCase("All"))
                && pfPaymentType.equalsIgnoreCase("Points")
                && Utils.getPointBalance() < processingFee) {
            // Only the fee is compared with the balance here, since the rest can be paid in cash.
            // A balance of 10 against a fee of 12 fails, while a balance of 12 passes.
            Utils.showAlertDialog(context,
                    context.getResources().getString(R.string.txt_insufficient_point_balance), null);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps each listed module id to its header set from ModuleHeaderGenerator, and any other id
     * gives null. A null moduleId throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    public static HashMap<String, String> getModuleHeaders(String moduleId) {
        switch (moduleId) {
            case "825362de-db45-11e7-960e-00155dc90735":
                return ModuleHeaderGenerator.getAgaHeaders();
            case "53d0ad6e-2f5c-11e9-9b37-00155d360e1e":
                return ModuleHeaderGenerator.getLoyaltyHeaders();
            case "ba28f740-da29-11e7-960e-00155dc90735":
                return ModuleHeaderGenerator.getPayHeaders();
            case "df7691da-282f-11e8-931f-00155dc905b9":
                return ModuleHeaderGenerator.getWebSiteHeaders();
            case "99aff46f-bdfa-11e7-8376-00155d0a0867":
                return ModuleHeaderGenerator.getMmtHeaders();
            case "a875d9e5-f928-11e8-83a3-00155dc997a9":
                return ModuleHeaderGenerator.getWebkyneticHeaders();
            case "ac8469c0-d430-11e7-960e-00155dc90735":
                return ModuleHeaderGenerator.getPinesHeaders();
            case "e1427d3b-db3f-11e7-960e-00155dc90735":
                return ModuleHeaderGenerator.getElleElleHeaders();
            case "f5bd690b-d9cd-11e7-960e-00155dc90735":
                return ModuleHeaderGenerator.getChangiHeaders();
            case "3a0d3ee2-e422-11e8-9b38-00155dc9974a":
                return ModuleHeaderGenerator.getDcHeaders();
            default:
                return null;
        }
    }

    /**
     * The context must be a BaseActivity, since the dialog is shown through its support fragment
     * manager with an empty tag; the two show methods below have the same requirement.
     */
    public static void showPaymentStatusDialog(Context context, String moduleId, String orderId, boolean isSuccess) {
        PaymentStatusDialogFragment statusDialogFragment =
                new PaymentStatusDialogFragment(moduleId, orderId, isSuccess);
        statusDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }

    public static void showPaymentReceiptDialog(Context context, String orderId, String requestId,
                                                String productType, boolean isClickable) {
        PaymentReceiptDialogFragment receiptDialogFragment =
                new PaymentReceiptDialogFragment(orderId, requestId, productType, isClickable);
        receiptDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }

    public static void showCashConfirmDialog(Context context, String moduleId, String orderId, String htmlForm, String token) {
        CashConfirmDialogFragment cashConfirmDialogFragment =
                new CashConfirmDialogFragment(moduleId, orderId, htmlForm, token);
        cashConfirmDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }


    /**
     * Reads the field's text, sets the matching brand icon as its end drawable and returns the
     * brand name; otherwise it clears the icon and returns an empty string. Nothing is detected
     * until more than three characters are typed.
     */
    public static String updateCardIcon(Context context, TextInputEditText textInputEditText) {
        String cardNumber = textInputEditText.getText().toString();
        if (cardNumber.length() > 3) {
            String cardBrand = "Invalid";
            // The order of checks matters: "60" and "6521" are tested as RUPAY before the wider
            // "6" MAESTRO rule, so "6011" is RUPAY and "6200" is MAESTRO.
            if (cardNumber.startsWith("4")) {
                cardBrand = "VISA";
            } else if (cardNumber.startsWith("60") ||
                    cardNumber.startsWith("6521")) {
                cardBrand = "RUPAY";
            } else if ((cardNumber.startsWith("51") || cardNumber.startsWith("52") ||
                    cardNumber.startsWith("53") || cardNumber.startsWith("54") ||
                    cardNumber.startsWith("55")) ||
                    Integer.parseInt(cardNumber.substring(0, 4)) > 2220 &&
                            Integer.parseInt(cardNumber.substring(0, 4)) < 2721) {
                // Besides the 51–55 prefixes, the first four characters are read as an integer
                // that must fall between 2221 and 2720, so "2300" is MASTERCARD. Those characters
                // must be digits, because Integer.parseInt throws NumberFormatException otherwise.
                cardBrand = "MASTERCARD";
            } else if (cardNumber.startsWith("50") ||
                    cardNumber.startsWith("56") || cardNumber.startsWith("57") ||
                    cardNumber.startsWith("58") || cardNumber.startsWith("6")) {
                cardBrand = "MAESTRO";
            }

            // A brand still set to "Invalid" falls to the default case and clears the icon.
            switch (cardBrand) {
                case "VISA":
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, context.getResources()
                                    .getDrawable(R.drawable.ic_visa), null);
                    return "VISA";
                case "RUPAY":
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, context.getResources()
                                    .getDrawable(R.drawable.ic_rupay), null);
                    return "RUPAY";
                case "MASTERCARD":
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, context.getResources()
                                    .getDrawable(R.drawable.ic_master), null);
                    return "MASTERCARD";
                case "MAESTRO":
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, context.getResources()
                                    .getDrawable(R.drawable.ic_maestro), null);
                    return "MAESTRO";
                default:
                    textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, null);
                    return "";
            }
        }
        textInputEditText.setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
        return "";
    }

    /**
     * Looks up CPGSuccessUrl under one fixed module id rather than a caller-given one. It returns
     * the trimmed value, or null when configs are missing or hold no such entry.
     */
    public static String getCpgSuccessUrl() {
        if (ProgramConfiguration.getInstance().getProgramModuleConfigs() != null) {
            for (ProgramConfiguration.ProgramModuleConfigs configs : ProgramConfiguration.getInstance()
                    .getProgramModuleConfigs()) {
                if (configs.getConfigKey().equalsIgnoreCase("CPGSuccessUrl")
                        && configs.getModuleId().equalsIgnoreCase("94a6ff9c-bdfa-11e7-8376-00155d0a0867")) {
                    return configs.getConfigValue().trim();
                }
            }
        }
        return null;
    }

    /**
     * Uses the same lookup as getCpgSuccessUrl but for the CPGFailureUrl key, with the same null
     * result on a miss.
     */
    public static String getCpgFailureUrl() {
        if (ProgramConfiguration.getInstance().getProgramModuleConfigs() != null) {
            for (ProgramConfiguration.ProgramModuleConfigs configs : ProgramConfiguration.getInstance()
                    .getProgramModuleConfigs()) {
                if (configs.getConfigKey().equalsIgnoreCase("CPGFailureUrl")
                        && configs.getModuleId().equalsIgnoreCase("94a6ff9c-bdfa-11e7-8376-00155d0a0867")) {
                    return configs.getConfigValue().trim();
                }
            }
        }
        return null;
    }
}
