/*
 * Shows a sign-in form for user ID and password, checks that both are non-empty, encrypts them
 * with Aes256Algorithm using CommonController.clientSecretHex, and sends a Login request through
 * NetworkService with a LoginResponse callback. On a successful reply the token is saved with
 * TokenOperator, the login data is flagged as logged in and stored in SessionManager. After that,
 * depending on the constructor flag, the point balance is fetched through PointBalancePresenter
 * before navigating, or Utils.navigateAfterLogin runs at once. The forgot-ID, forgot-password and
 * sign-up links each push another fragment onto containerBase through MemberActivity. Views are
 * bound in onCreateView, so the listeners are attached later, in onActivityCreated.
 */
package com.talletor.member.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.CommonController;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.commonapis.PointBalancePresenter;
import com.talletor.member.models.LoginRequestModel;
import com.talletor.member.models.LoginResponseModel;
import com.talletor.networking.encryptoperation.Aes256Algorithm;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;
import com.talletor.utility.Validation;

public class SignInFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.userID)
    TextInputEditText edtLoginUserId;
    @BindView(R.id.password)
    TextInputEditText edtLoginPassword;

    @BindView(R.id.forgetuserid)
    CustomTextView txtForgetLoginId;
    @BindView(R.id.forgetpswd)
    CustomTextView txtForgetLoginPswd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Captured in onCreateView and used by the click handler and LoginResponse for the keyboard,
     * resources, toasts and TokenOperator, so it is null until the view has been created.
     */
    private Activity activity;
    private String statusMessage = "";

    @BindView(R.id.inputUserID)
    TextInputLayout txtInputLoginUserId;
    @BindView(R.id.inputPassword)
    TextInputLayout txtInputLoginPassword;
    @BindView(R.id.text_sign_up)
    CustomTextView mTxtSignUp;

    /**
     * Created on the first successful login that needs a balance, then reused for later logins
     * handled by this fragment instance.
     */
    private PointBalancePresenter pointBalancePresenter;
    /**
     * Set only by the constructor: true makes a successful login fetch the point balance before
     * navigating, and false navigates right away.
     */
    private boolean fetchPointBalance;

    public SignInFragment(boolean fetchPointBalance) {
        this.fetchPointBalance = fetchPointBalance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root =
                inflater.inflate(R.layout.fragment_sign_in, container, false);
        activity = getActivity();
        // Binding fills every @BindView field from root, and they are null until it runs;
        // onActivityCreated and onResume both rely on this having happened.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Validation.applyInputFilter(edtLoginUserId);
        Validation.applyInputFilter(edtLoginPassword);
        // This fragment is the single listener for all four clickable views, and onClick tells
        // them apart by view ID.
        btnLogin.setOnClickListener(this);
        txtForgetLoginId.setOnClickListener(this);
        txtForgetLoginPswd.setOnClickListener(this);
        mTxtSignUp.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // The casts below require the host to be a MemberActivity; the toolbar gets the sign-in
        // title and elevation 10, and the back arrow is hidden.
        super.onResume();

        ((MemberActivity) getActivity()).setToolbarTitle(getString(R.string.toolbar_signin));
        ((MemberActivity) getActivity()).toolbar.setElevation(10f);
        ((MemberActivity) getActivity()).ivBack.setVisibility(View.GONE);
        // Both fields are cleared on every resume, so coming back from a pushed fragment such as
        // ForgotPasswordFragment shows an empty form with focus on the user ID.
        edtLoginUserId.setText("");
        edtLoginUserId.requestFocus();
        edtLoginPassword.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // The keyboard is hidden before validation, so field errors and toasts are not
                // covered by it.
                Utils.hideKeyboard(activity);
                // isValid stays false unless both checks pass, and only the first empty field gets
                // an error, checked user ID first; for example, with both fields empty only the
                // user ID error is shown.
                boolean isValid = false;
                if (Validation.isEmpty(edtLoginUserId.getText().toString().trim())) {
                    Utils.showFieldError(edtLoginUserId, activity.getResources().getString(R.string.error_enter_user_id));
                } else if (Validation.isEmpty(edtLoginPassword.getText().toString().trim())) {
                    Utils.showFieldError(edtLoginPassword, activity.getResources().getString(R.string.error_enter_password));
                } else {
                    isValid = true;
                    // Turning off error state on both layouts removes errors left over from an
                    // earlier failed attempt.
                    txtInputLoginUserId.setErrorEnabled(false);
                    txtInputLoginPassword.setErrorEnabled(false);
                }

                //CALLING LOGIN API
                if (isValid) {

                    LoginRequestModel loginRequestModel = new LoginRequestModel();
                    // The TypeReference makes the reply parse as CommonJsonObjModel wrapping
                    // LoginResponseModel.LoginData, which is the type LoginResponse.onSuccess
                    // casts the data to.
                    loginRequestModel.setResponseType(new TypeReference<CommonJsonObjModel<LoginResponseModel.LoginData>>() {
                    });
                    loginRequestModel.setmActivityContext((AppCompatActivity) getActivity());
                    loginRequestModel.setBaseUrl("https://members.example/V2/");
                    loginRequestModel.setUrl("Login");
                    loginRequestModel.setHeaders(ModuleHeaderGenerator.getHeaders());
                    loginRequestModel.setCommunicationModuleId("YOUR_COMMUNICATION_MODULE_ID");
                    loginRequestModel.setRequestSource("ANDROID");
                    // USERNAME matches sending the typed user ID in the value field below.
                    loginRequestModel.setCustomerIdentificationMethod("USERNAME");
                    try {
                        // Both inputs are trimmed and then encrypted with the same key, so leading
                        // or trailing spaces are never sent.
                        loginRequestModel.setValue(Aes256Algorithm.encrypt(edtLoginUserId.getText().toString().trim(), CommonController.clientSecretHex));
                        loginRequestModel.setPassword(Aes256Algorithm.encrypt(edtLoginPassword.getText().toString().trim(), CommonController.clientSecretHex));
                    } catch (Exception e) {
                    }
                    // The reply arrives on the LoginResponse callbacks, which are an inner class
                    // and so can reach this fragment's state.
                    NetworkService.getInstance().sendRequest(loginRequestModel, new LoginResponse(), true);

                }
                break;

            case R.id.forgetpswd:
                ((MemberActivity) getActivity()).addFragment(new ForgotPasswordFragment(), R.id.containerBase, true);
                break;

            case R.id.forgetuserid:
                ((MemberActivity) getActivity()).addFragment(new ForgotUserIdFragment(), R.id.containerBase, true);
                break;

            case R.id.text_sign_up:
                ((MemberActivity) getActivity()).addFragment(new SignUpFragment(), R.id.containerBase, true);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Hiding the keyboard here covers leaving the screen by any route, not only by the login
        // button.
        super.onDestroyView();
        //Hide soft keyboard on fragment destroy
        Utils.hideKeyboard(getActivity());
    }

    /**
     * Receives the Login reply through RetrofitListener and, when a balance is fetched, the
     * PointBalancePresenter result through MemberPointListener. Being an inner class, it reads the
     * fragment's activity, flag and presenter.
     */
    public class LoginResponse implements PointBalancePresenter.MemberPointListener, RetrofitListener {

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel commonModel = (CommonJsonObjModel) response;
            try {
                if (commonModel.isSuccess()) {
                    LoginResponseModel.LoginData loginData = (LoginResponseModel.LoginData) commonModel.getData();
                    // A success reply with null data is treated like a failure, and the server
                    // message is shown instead of signing in.
                    if (loginData != null && commonModel.isSuccess()) {
                        TokenOperator tokenOperator = new TokenOperator(activity);
                        // The token is stored first, then the data is flagged logged in and saved
                        // as session state, all before any navigation or balance fetch starts.
                        tokenOperator.saveToken(loginData.getToken());
                        loginData.setLogedin(true);
                        SessionManager.getInstance().saveApplicationData(loginData);
                        if (fetchPointBalance) {
                            if (pointBalancePresenter == null) {
                                // This LoginResponse is passed as the listener, so the presenter's
                                // result comes back to the no-argument onSuccess below.
                                pointBalancePresenter = new PointBalancePresenter(getActivity(), this, true);
                            }
                            pointBalancePresenter.fetchPointBalance();
                        } else {
                            Utils.navigateAfterLogin(getActivity());
                        }
                    } else {
                        Utils.showToast(activity, commonModel.getMessage(), Toast.LENGTH_SHORT);
                    }
                } else {
                    Utils.showToast(activity, commonModel.getMessage(), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(RetrofitException e) {
            // A transport failure only shows its message; the form keeps its input so the user can
            // retry.
            Utils.showToast(activity, e.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onError(CommonJsonObjModel customResponse) {
            Utils.showToast(activity, customResponse.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onSuccess() {
            // The null check covers the fragment being detached while the balance request was
            // still running.
            if (getActivity() != null) {
                Utils.navigateAfterLogin(getActivity());
            }
        }
    }

}
