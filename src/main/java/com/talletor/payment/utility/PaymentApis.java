/*
 * Sends the payment-flow requests through NetworkService and handles their replies, using the
 * constructor's Context for toasts, dialogs and finishing the screen. requestPaymentOtp passes an
 * OTP reference back through OtpReferenceListener. Order creation, started by
 * PaymentUtil.placeOrder, ends in CreateOrderResponseListener, which fills in the order id and fee
 * and then opens PaymentActivity. submitPayment then either shows the card form dialog or sends
 * the order Confirm request straight away, and OrderConfirmResponseListener ends each confirm with
 * a status dialog. The listeners are inner classes, so they read the outer context field when a
 * reply arrives.
 */
package com.talletor.payment.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.member.SessionManager;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.payment.activity.PaymentActivity;
import com.talletor.payment.interfaces.OtpReferenceListener;
import com.talletor.payment.interfaces.PaymentFailureListener;
import com.talletor.payment.models.CancelOrderRequest;
import com.talletor.payment.models.CancelOrderResponse;
import com.talletor.payment.models.CreateOrderResponseModel;
import com.talletor.payment.models.OrderConfirmResponseModel;
import com.talletor.payment.models.PaymentDetailsModel;
import com.talletor.payment.models.PaymentOtpRequest;
import com.talletor.payment.models.PaymentOtpResponse;
import com.talletor.payment.models.PaymentRequestModel;
import com.talletor.payment.models.PaymentResponseModel;
import com.talletor.utility.Utils;

import java.util.HashMap;

public class PaymentApis {

    /**
     * Every inner listener reads this field, and PaymentUtil.placeOrder reads it directly. The
     * request setup casts it to AppCompatActivity and the listeners cast it to Activity, so it
     * must be an activity rather than an application context.
     */
    public Context context;

    public PaymentApis(Context context) {
        this.context = context;
    }

    /**
     * Builds an OTP request for the PAYMENT purpose. The communication module id comes from
     * paymentDetails, and the mobile number and customer id come from the current session, so the
     * session must already hold application data. otpListener is called only when the reply
     * succeeds and carries data.
     */
    public final void requestPaymentOtp(PaymentDetailsModel paymentDetails, OtpReferenceListener otpListener) {
        PaymentOtpRequest request = new PaymentOtpRequest();
        request.setmActivityContext((AppCompatActivity) context);
        request.setResponseType(new TypeToken<CommonJsonObjModel<PaymentOtpResponse>>() {
        });
        request.setBaseUrl("https://member-api.example/V2/");
        request.setHeaders(ModuleHeaderGenerator.getCommunicationHeaders());
        request.setCommunicationModuleId(paymentDetails.getModuleId());
        request.setUrl("SendOTP/PAYMENT/WEB/Anonymous");
        request.setMobile(SessionManager.getInstance().getApplicationData().getMobileNumber());
        request.setUniqueCustomerId(SessionManager.getInstance().getApplicationData().getUniqueCustomerId());
        NetworkService.getInstance().sendRequest(request, new OtpApiResponseListener(otpListener), true);
    }

    /**
     * The server message is toasted whether the request succeeded or not. otpListener fires only
     * for a successful reply that carries data, and failures and error replies only show a toast.
     */
    class OtpApiResponseListener implements RetrofitListener {

        private OtpReferenceListener otpListener;

        public OtpApiResponseListener(OtpReferenceListener otpListener) {
            this.otpListener = otpListener;
        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<PaymentOtpResponse> model = (CommonJsonObjModel<PaymentOtpResponse>) response;
            // With a null context there is nowhere to show a toast, so the reply is dropped; a
            // null model is also dropped silently.
            if (context == null || model == null) {
                return;
            }
            if (model.isSuccess() && model.getData() != null) {
                Utils.showToast(context, model.getMessage(), Toast.LENGTH_LONG);
                otpListener.onOtpReferenceReceived(model.getData().getOtpReference());
            } else {
                Utils.showToast(context, model.getMessage(), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(context, error.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            Utils.showToast(context, commonJsonObjModel.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Handles the create-order reply for the paymentDetails object it was built with, and changes
     * that same object before passing it on.
     */
    class CreateOrderResponseListener implements RetrofitListener {

        private PaymentDetailsModel paymentDetails;

        public CreateOrderResponseListener(PaymentDetailsModel paymentDetails) {
            this.paymentDetails = paymentDetails;
        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<CreateOrderResponseModel> model = (CommonJsonObjModel<CreateOrderResponseModel>) response;
            if (model != null) {
                if (model.isSuccess() && model.getData() != null) {
                    // A successful reply without an order id cannot go on. The alert's dismiss
                    // listener finishes the current activity, so the user leaves the screen.
                    if (TextUtils.isEmpty(model.getData().getOrderId())) {
                        Utils.showAlertDialog(context,
                                context.getResources().getString(R.string.txt_something_went_wrong),
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ((Activity) context).finish();
                                    }
                                });
                        return;
                    }

                    // The server's order id and processing fee are written into paymentDetails
                    // before the balance check, because validatePointBalance needs the fee and
                    // PaymentActivity receives this filled-in model.
                    paymentDetails.setOrderId(model.getData().getOrderId());
                    paymentDetails.setProcessingFee(model.getData().getProcessingFee());

                    // When the check fails it has already shown its own alert, so nothing more
                    // happens here and PaymentActivity is not opened.
                    if (PaymentUtil.validatePointBalance(context, paymentDetails.getModuleId(),
                            paymentDetails.getTotalAmount(), paymentDetails.getProcessingFee())) {
                        Intent intent = new Intent(context, PaymentActivity.class);
                        intent.putExtra("PaymentDetailsModel", paymentDetails);
                        context.startActivity(intent);
                    }
                } else {
                    Utils.showToast(context, model.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                Utils.showToast(context, context.getResources().getString(R.string.txt_something_went_wrong), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(context, error.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            Utils.showToast(context, commonJsonObjModel.getMessage(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Submits the payment to the Payment endpoint with headers chosen by moduleId. The order id
     * and card amount are read from payRequest now and kept in the listener, because the next step
     * depends on them.
     */
    public final void submitPayment(PaymentRequestModel payRequest, String moduleId, PaymentFailureListener failureListener) {
        PointBalancePresenter.canFetch = true;
        // This is called on the class, so the activity context is class-wide state that each
        // submit replaces.
        PaymentRequestModel.setmActivityContext((AppCompatActivity) context);
        payRequest.setBaseUrl("https://payment-api.example/V2/");
        payRequest.setUrl("Payment");
        payRequest.setHeaders(PaymentUtil.getModuleHeaders(moduleId));
        payRequest.setResponseType(new TypeToken<CommonJsonObjModel<PaymentResponseModel>>() {
        });
        NetworkService.getInstance().sendRequest(payRequest,
                new PaymentResponseListener(moduleId, payRequest.getOrderId(), payRequest.getPayByCardAmount(), failureListener),
                true);
    }

    /**
     * Picks the next step from payByCardAmount. A positive card amount needs the card form; zero
     * or less means nothing is charged by card, so the order is confirmed at once. Each failure
     * path reports its message through failureListener.
     */
    class PaymentResponseListener implements RetrofitListener {

        private String orderId;
        private String moduleId;
        private double payByCardAmount;
        private PaymentFailureListener failureListener;

        public PaymentResponseListener(String moduleId, String orderId, double payByCardAmount,
                                       PaymentFailureListener failureListener) {
            this.moduleId = moduleId;
            this.orderId = orderId;
            this.payByCardAmount = payByCardAmount;
            this.failureListener = failureListener;
        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<PaymentResponseModel> model = (CommonJsonObjModel<PaymentResponseModel>) response;
            // A null model does nothing, and failureListener is not called. A card share needs the
            // card form from the reply's data; a reply without it fails.
            if (model != null) {
                // For example, with payByCardAmount 0 a successful reply with null data still
                // confirms the order, while with 250.0 the same reply goes to failureListener.
                if (model.isSuccess() && (payByCardAmount <= 0 || model.getData() != null)) {
                    if (payByCardAmount > 0) {//success and transaction amount greater than zero
                        PaymentUtil.showCashConfirmDialog(context, moduleId, orderId, model.getData().getHtmlForm(), model.getData().getToken());
                    } else {
                        // Sends the same Confirm request as CashConfirmResponseListener.
                        // OrderConfirmResponseListener handles the result and always ends in a
                        // status dialog.
                        Request request = new Request<>();
                        Request.setmActivityContext((AppCompatActivity) context);
                        request.setBaseUrl("https://order-api.example/V2/");
                        request.setUrl("Order/" + orderId + "/Confirm");
                        request.setHeaders(PaymentUtil.getModuleHeaders(moduleId));
                        request.setResponseType(new TypeToken<CommonJsonObjModel<OrderConfirmResponseModel>>() {
                        });
                        NetworkService.getInstance().sendRequest(request, new OrderConfirmResponseListener(moduleId, orderId), true);
                    }
                } else {
                    failureListener.onPaymentFailure(model.getMessage());
                }
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            failureListener.onPaymentFailure(error.getMessage());
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            failureListener.onPaymentFailure(commonJsonObjModel.getMessage());
        }
    }

    /**
     * Handles the reply that follows the card form step. A successful reply triggers the order
     * Confirm request; any other reply toasts its message.
     */
    public class CashConfirmResponseListener implements RetrofitListener {

        private String moduleId;
        private String orderId;

        public CashConfirmResponseListener(String moduleId, String orderId) {
            this.moduleId = moduleId;
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<String> model = (CommonJsonObjModel<String>) response;
            if (model != null) {
                if (model.isSuccess()) {
                    Request request = new Request<>();
                    Request.setmActivityContext((AppCompatActivity) context);
                    request.setBaseUrl("https://order-api.example/V2/");
                    request.setUrl("Order/" + orderId + "/Confirm");
                    request.setHeaders(PaymentUtil.getModuleHeaders(moduleId));
                    request.setResponseType(new TypeToken<CommonJsonObjModel<OrderConfirmResponseModel>>() {
                    });
                    NetworkService.getInstance().sendRequest(request, new OrderConfirmResponseListener(moduleId, orderId), true);
                } else {
                    Utils.showToast(context, model.getMessage(), Toast.LENGTH_LONG);
                }
            }
            // The progress dialog is hidden on every path, including a null model, and only after
            // any confirm request has been sent.
            Utils.hideProgressDialog((Activity) context);
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(context, error.getMessage(), Toast.LENGTH_LONG);
            Utils.hideProgressDialog((Activity) context);
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            Utils.showToast(context, commonJsonObjModel.getMessage(), Toast.LENGTH_LONG);
            Utils.hideProgressDialog((Activity) context);
        }
    }

    /**
     * Turns the Confirm reply into a success or failure status dialog for this module and order.
     * Only a status equal to Successful, ignoring case, counts as success: "SUCCESSFUL" passes,
     * while "Pending", a missing status or missing data does not.
     */
    class OrderConfirmResponseListener implements RetrofitListener {

        private String moduleId;
        private String orderId;

        public OrderConfirmResponseListener(String moduleId, String orderId) {
            this.moduleId = moduleId;
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<OrderConfirmResponseModel> model = (CommonJsonObjModel<OrderConfirmResponseModel>) response;
            if (model != null && model.getData() != null && model.getData().getStatus() != null) {
                if (model.getData().getStatus().equalsIgnoreCase("Successful")) {
                    PaymentUtil.showPaymentStatusDialog(context, moduleId, orderId, true);
                } else {
                    PaymentUtil.showPaymentStatusDialog(context, moduleId, orderId, false);
                }
            } else {
                PaymentUtil.showPaymentStatusDialog(context, moduleId, orderId, false);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            // Network failures and error replies also end in the failure dialog, so the user
            // always sees an outcome.
            PaymentUtil.showPaymentStatusDialog(context, moduleId, orderId, false);
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            PaymentUtil.showPaymentStatusDialog(context, moduleId, orderId, false);
        }
    }

    /**
     * Cancels an order using headers supplied by the caller rather than module headers from
     * PaymentUtil. requestId and cancellationRequestId are set on the request alongside the order
     * id in the path.
     */
    public final void cancelOrder(String orderId, String requestId, String cancellationRequestId, HashMap<String, String> headers) {
        CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
        CancelOrderRequest.setmActivityContext((AppCompatActivity) context);
        cancelOrderRequest.setHeaders(headers);
        cancelOrderRequest.setBaseUrl("https://order-api.example/V2/");
        cancelOrderRequest.setUrl("Order/" + orderId + "/Cancel");
        cancelOrderRequest.setCancellationRequestId(cancellationRequestId);
        cancelOrderRequest.setRequestId(requestId);
        cancelOrderRequest.setResponseType(new TypeToken<CommonJsonObjModel<CancelOrderResponse>>() {
        });
        NetworkService.getInstance().sendRequest(cancelOrderRequest, new CancelOrderResponseListener(), true);
    }

    /**
     * A successful reply shows a confirmation alert and finishes the activity when it is
     * dismissed. A failed reply, a network failure or an error reply only toasts and leaves the
     * screen open.
     */
    private class CancelOrderResponseListener implements RetrofitListener {

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel<CancelOrderResponse> model = (CommonJsonObjModel<CancelOrderResponse>) response;
            if (context == null || model == null) {
                return;
            }
            if (model.isSuccess()) {
                Utils.showAlertDialog(context, context.getString(R.string.booking_cancelled_successfully), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((Activity) context).finish();
                    }
                });
            } else {
                Utils.showToast(context, model.getMessage(), Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(RetrofitException error) {
            Utils.showToast(context, error.getMessage(), Toast.LENGTH_LONG);
        }

        @Override
        public void onError(CommonJsonObjModel commonJsonObjModel) {
            Utils.showToast(context, commonJsonObjModel.getMessage(), Toast.LENGTH_LONG);
        }
    }
}
