/*
 * Fetches the member's point balance from the points service and stores it in the saved
 * application data. fetchPointBalance either sends one request, guarded by the shared canFetch
 * flag, or reports success at once. The inner MemberPointResponse handles the reply: it clamps
 * negative values, updates ApplicationDataModel and ProgramConfiguration, and notifies the
 * listener. Every failure path sets canFetch back to true so a later call retries, while a
 * successful reply leaves it false.
 */
package com.talletor.member.commonapis;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.member.SessionManager;
import com.talletor.member.models.MemberPointResponseModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;

public class PointBalancePresenter {

    Context context;
    MemberPointListener listener;
    private boolean showProgress;
    /**
     * Static, so it is shared by every presenter. A request that fails sets it back to true, so the
     * next call asks again.
     */
    public static boolean canFetch = true;

    /**
     * showProgress goes to NetworkService with the request. listener may be null only on the
     * no-request path, since the response handlers call it without a check.
     */
    public PointBalancePresenter(Context context, MemberPointListener listener, boolean showProgress) {
        this.context = context;
        this.listener = listener;
        this.showProgress = showProgress;
    }

    /**
     * This function is used to get
     * available points of the user
     */
    public final void fetchPointBalance() {
        // Only a call while canFetch is set (by the splash, sign-in and payment screens, or by a
        // failed request) sends a
        // request. Other calls skip the network and report success
        // straight away, leaving callers to read the stored data.
        if (canFetch) {
            // Cleared before the request is sent, so a second call made while it is in flight
            // reports success without sending another.
            canFetch = false;
            // Built from the unique customer id in the saved application data; for example, id 42
            // gives Member/42/GetPointBalance, relative to the base URL.
            String pointsApiUrl = "Member/" +
                    SessionManager.getInstance().getApplicationData()
                            .getUniqueCustomerId()
                    + "/GetPointBalance";

            Request request = new Request<MemberPointResponseModel>();
            // The context is cast to AppCompatActivity, so the presenter must be created with an
            // activity, otherwise this throws ClassCastException.
            request.setmActivityContext((AppCompatActivity) context);
            request.setBaseUrl("https://memb9.points-service.example/V2/");
            request.setUrl(pointsApiUrl);
            request.setHeaders(ModuleHeaderGenerator.getHeaders());
            request.setResponseType(new TypeToken<MemberPointResponseModel>() {
            });
            // The reply goes to MemberPointResponse, an inner class, so it can read this
            // presenter's listener and context.
            NetworkService.getInstance().sendRequest(request, new MemberPointResponse(), showProgress);
        }
        else if (listener != null){
            listener.onSuccess();
        }
    }

    public interface MemberPointListener {
        void onSuccess();

        void onError(String message);
    }

    /**
     * This is a response class for Member Points API
     */
    class MemberPointResponse implements RetrofitListener {

        @Override
        public final void onSuccess(Object response) {
            // The reply is cast to CommonJsonObjModel and its data to PointBalanceData, matching
            // the response type set on the request.
            CommonJsonObjModel balanceResponse = (CommonJsonObjModel) response;
            if (balanceResponse != null) {
                if (balanceResponse.isSuccess()){
                    if(balanceResponse.getData() != null)
                    {
                        SessionManager sessionManager = SessionManager.getInstance();
                        ApplicationDataModel data = sessionManager.getApplicationData();

                        // If either point or amount is negative, both are set to zero: point -5
                        // with amount 20 is stored as 0 and 0. A negative pointRate is left as it
                        // is.
                        if (((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getPoint() < 0
                                || ((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getAmount() < 0) {
                            ((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).setPoint(0);
                            ((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).setAmount(0);
                        }

                        // The whole data object and its three values are copied onto the saved
                        // model, which is then written back through SessionManager.
                        data.setMemberPointInfo((MemberPointResponseModel.PointBalanceData) balanceResponse.getData());
                        data.setAvailablePoints(((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getPoint());
                        data.setUserAvailableBalance(((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getAmount());
                        data.setRedemptionPointRate(((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getPointRate());
                        SessionManager.getInstance().saveApplicationData(data);
                        // The point rate is also pushed to the ProgramConfiguration singleton, so
                        // code reading it there sees the new value without reloading the saved
                        // data.
                        ProgramConfiguration.getInstance().setRedemptionPointRate(((MemberPointResponseModel.PointBalanceData) balanceResponse.getData()).getPointRate());
                        listener.onSuccess();
                    }
                    else {
                        // A successful reply without data counts as a failure and re-enables
                        // fetching.
                        canFetch = true;
                        listener.onError(balanceResponse.getMessage());
                    }
                }else{
                    canFetch = true;
                    listener.onError(balanceResponse.getMessage());
                }
            } else {
                // A null reply falls back to the generic error text resource.
                canFetch = true;
                listener.onError(context.getResources().getString(R.string.error_text));
            }
        }

        @Override
        public final void onFailure(RetrofitException exception) {
            // A transport failure; the exception's message is passed on to the listener.
            canFetch = true;
            listener.onError(exception.getMessage());
        }

        @Override
        public final void onError(CommonJsonObjModel object) {
            canFetch = true;
            listener.onError(object.getMessage());
        }

    }

}
