package com.talletor.member.models;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.talletor.common.CommonController;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.util.function.Consumer;

/**
 * Body of the sign-up OTP, forgot password, forgot user ID and change password requests. The user
 * ID, passwords and contacts go AES-encrypted with the client secret, as Login and Register send them.
 */
public class CredentialRequestModel extends Request {

    private String RequestSource = "ANDROID";
    private String Value;
    private String Mobile;
    private String Email;
    private String Otp;
    private String Password;
    private String NewPassword;

    public CredentialRequestModel(AppCompatActivity activity, String url) {
        setResponseType(new TypeReference<CommonJsonObjModel<String>>() {
        });
        setmActivityContext(activity);
        setBaseUrl("https://members.example/V2/");
        setUrl(url);
        setHeaders(ModuleHeaderGenerator.getHeaders());
    }

    public final void setValue(String value) {
        Value = encrypt(value);
    }

    public final void setMobile(String mobile) {
        Mobile = encrypt(mobile);
    }

    public final void setEmail(String email) {
        Email = encrypt(email);
    }

    public final void setOtp(String otp) {
        Otp = otp;
    }

    public final void setPassword(String password) {
        Password = encrypt(password);
    }

    public final void setNewPassword(String newPassword) {
        NewPassword = encrypt(newPassword);
    }

    private static String encrypt(String plain) {
        try {
            return plain == null ? null : Aes256Algorithm.encrypt(plain, CommonController.clientSecretHex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends this request. The text of a successful reply goes to onReply; any other reply's message
     * is toasted.
     */
    public final void send(Consumer<String> onReply) {
        send(onReply, message -> Utils.showToast(getmActivityContext(), message, Toast.LENGTH_SHORT));
    }

    /** Sends this request: the text of a successful reply goes to onReply, any other reply's message to onRefused. */
    public final void send(Consumer<String> onReply, Consumer<String> onRefused) {
        NetworkService.getInstance().sendRequest(this, new RetrofitListener() {
            @Override
            public void onSuccess(Object response) {
                CommonJsonObjModel<String> reply = (CommonJsonObjModel<String>) response;
                if (reply.isSuccess()) {
                    onReply.accept(reply.getData());
                } else {
                    onError(reply);
                }
            }

            @Override
            public void onFailure(RetrofitException exception) {
                onRefused.accept(exception.getMessage());
            }

            @Override
            public void onError(CommonJsonObjModel response) {
                onRefused.accept(response.getMessage());
            }
        }, true);
    }
}
