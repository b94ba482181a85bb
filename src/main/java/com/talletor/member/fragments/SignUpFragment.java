/*
 * Hosts registration tabs in a ViewPager, one tab for each enabled CommonConfiguration option. On
 * submit it builds a Register request from the tab on screen and sends it through NetworkService.
 * RegisterApiResponse handles the result: when there is one email and/or one mobile number, the
 * first of each is preselected and OtpFragmentSignUp opens; when either list has more than one
 * entry, MobileEmailForOtpFragment opens so the user can choose; when there are none, an error is
 * shown. Some failure codes show an alert or a toast, or open MissingQueueFragment with the
 * identifier typed in the tab that submitted, which selectedFragment records.
 */
package com.talletor.member.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.iobrewardz.R;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.CommonConfiguration;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.adapters.SignUpPagerTabAdapter;
import com.talletor.member.models.RegisterApiRequestModel;
import com.talletor.member.models.RegisterApiResponseModel;
import com.talletor.member.models.SignUpSignInTabFragModel;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.model.FailureReason;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.util.ArrayList;

public class SignUpFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Filled once by getTabList and kept when the view is recreated. Pager position equals list
     * index, which submitButton and onCreateView rely on.
     */
    ArrayList<SignUpSignInTabFragModel> tabFragments = new ArrayList<>();
    /**
     * Set on each submit to the tab fragment that built the request; onError code 40051 reads that
     * tab's input from it.
     */
    private Fragment selectedFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, root);

        //Creating view pager
        viewPager.setAdapter(new SignUpPagerTabAdapter(getChildFragmentManager(), tabFragments.isEmpty() ? getTabList() : tabFragments));
        tabLayout.setupWithViewPager(viewPager);

        // With a single enabled tab the tab strip is hidden; for example, if only pointsEnabled is
        // set, the one customer ID tab shows with no tab row.
        if (tabFragments.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // if mobile and membership numbers are passed, open the second tab
        if (getArguments() != null && getArguments().containsKey("mobile_number")
                && getArguments().containsKey("membership_number")) {
            // The customer ID tab's index depends on which tabs getTabList enabled before it.
            for (int i = 0; i < tabFragments.size(); i++)
                if (tabFragments.get(i).getFragment() instanceof CustomerIdTabFragment)
                    viewPager.setCurrentItem(i);
        }
        return root;
    }

    /**
     * Wired by the view binding as a debounced click on buttonSubmit. The request comes from
     * whichever of the three tab types is on screen.
     */
    @OnClick(R.id.buttonSubmit)
    void submitButton(View view) {
        Utils.hideKeyboard(getActivity());//hide softkeyboard
        RegisterApiRequestModel requestModel = null;
        //get selected fragment from viewPager pos
        selectedFragment = tabFragments.get(viewPager.getCurrentItem()).getFragment();
        if (selectedFragment instanceof CardNumberTabFragment) {
            //get the parameters to pass to api
            requestModel = ((CardNumberTabFragment) selectedFragment).getRequestModel();
        } else if (selectedFragment instanceof CustomerIdTabFragment) {
            //get the parameters to pass to api
            requestModel = ((CustomerIdTabFragment) selectedFragment).getRequestModel();
        } else if (selectedFragment instanceof AccountNumberTabFragment) {
            //get the parameters to pass to api
            requestModel = ((AccountNumberTabFragment) selectedFragment).getRequestModel();
        }
        // A null request, either from an unmatched tab type or from the tab's own getRequestModel,
        // means nothing is sent.
        if (requestModel != null) {
            RegisterApiRequestModel.setmActivityContext((AppCompatActivity) getActivity());
            // The reply is parsed as CommonJsonObjModel wrapping RegisterApiResponseModel, which
            // is the type RegisterApiResponse.onSuccess casts the data to.
            requestModel.setResponseType(new TypeReference<CommonJsonObjModel<RegisterApiResponseModel>>() {
            });
            requestModel.setBaseUrl("https://members.example/V2/");
            requestModel.setHeaders(ModuleHeaderGenerator.getHeaders());
            requestModel.setUrl("Register");
            requestModel.setRequestSource("ANDROID");
            // The outcome comes back on the RegisterApiResponse callbacks, which read
            // selectedFragment as set just above.
            NetworkService.getInstance().sendRequest(requestModel, new RegisterApiResponse(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MemberActivity) getActivity()).setToolbarTitle(getString(R.string.toolbar_signUp));
        ((MemberActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        // Toolbar elevation is set to zero only when the tab strip is visible, meaning more than
        // one tab; with a single tab the toolbar keeps its current elevation.
        if (tabFragments.size() > 1)
            ((MemberActivity) getActivity()).toolbar.setElevation(0f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Hide softKeyboard on fragment destory
        Utils.hideKeyboard(getActivity());
    }

    /**
     * Adds tabs in a fixed order: card number, customer ID, account number. Each one depends on
     * its own CommonConfiguration flag. The tabs are appended to the tabFragments field, which is
     * also returned; a recreated view reuses them.
     */
    private ArrayList<SignUpSignInTabFragModel> getTabList() {

        //Get configuration details
        CommonConfiguration commonConfiguration = new CommonConfiguration();

        //Card Number Tab is Visible if defaultMode or dcSelected is set
        if (commonConfiguration.defaultMode || commonConfiguration.dcSelected) {
            // The title passed with each tab is the label that tabLayout shows once
            // setupWithViewPager links it to the pager.
            tabFragments.add(new SignUpSignInTabFragModel(new CardNumberTabFragment(true), getString(R.string.card_number)));
        }

        //Customer Id Tab is Visible if pointsEnabled is set
        if (commonConfiguration.pointsEnabled) {
            Fragment customerIdTabFragment = new CustomerIdTabFragment(true);
            if (getArguments() != null && getArguments().containsKey("mobile_number")
                    && getArguments().containsKey("membership_number")) {
                // Arguments are forwarded only when both keys are present, the same test
                // onCreateView uses to select this tab.
                customerIdTabFragment.setArguments(getArguments());
            }
            tabFragments.add(new SignUpSignInTabFragModel(customerIdTabFragment, getString(R.string.customer_id)));
        }

        //Account Number Tab is Visible if showDialog is set
        if (commonConfiguration.showDialog) {
            tabFragments.add(new SignUpSignInTabFragModel(new AccountNumberTabFragment(true), getString(R.string.account_numb)));
        }

        return tabFragments;
    }

    /**
     * Handles the Register reply and, as a DialogInterface.OnClickListener, the buttons of the
     * alert shown for failure code 40041.
     */
    class RegisterApiResponse implements DialogInterface.OnClickListener, RetrofitListener {

        @Override
        public void onSuccess(Object response) {
            CommonJsonObjModel jsonObjectModel = (CommonJsonObjModel) response;
            // Both a success flag and a non-null payload are required; otherwise the server
            // message is shown as a toast.
            if (jsonObjectModel.isSuccess() && jsonObjectModel.getData() != null) {
                Utils.hideKeyboard(getActivity());//hide softKeyboard
                // Entered when at least one email or mobile entry exists; for example, one email
                // and an empty mobile list passes, while both null or empty shows the no-contact
                // error.
                if ((((RegisterApiResponseModel) jsonObjectModel.getData()).getEmail() != null
                        && ((RegisterApiResponseModel) jsonObjectModel.getData()).getEmail().length != 0)
                        || (((RegisterApiResponseModel) jsonObjectModel.getData()).getMobile() != null
                        && ((RegisterApiResponseModel) jsonObjectModel.getData()).getMobile().length != 0)) {

                    // More than one entry in either list, for example two emails and one mobile,
                    // means the user must choose, so MobileEmailForOtpFragment receives the whole
                    // model.
                    if ((((RegisterApiResponseModel) jsonObjectModel.getData()).getEmail() != null
                            && ((RegisterApiResponseModel) jsonObjectModel.getData()).getEmail().length > 1)
                            || (((RegisterApiResponseModel) jsonObjectModel.getData()).getMobile() != null
                            && ((RegisterApiResponseModel) jsonObjectModel.getData()).getMobile().length > 1)) {

                        RegisterApiResponseModel registerApiResponseModel = (RegisterApiResponseModel)
                                jsonObjectModel.getData();
                        MobileEmailForOtpFragment mobileEmailForOtpFragment = new MobileEmailForOtpFragment();
                        Bundle bundle = new Bundle();
                        //Sending Data bundle to be used in MobileEmailForOtpFragment
                        bundle.putParcelable("REGISTER_API_RESPONSE", registerApiResponseModel);
                        mobileEmailForOtpFragment.setArguments(bundle);
                        ((BaseActivity) getActivity()).addFragment(mobileEmailForOtpFragment,
                                R.id.containerBase, true);
                    } else {
                        RegisterApiResponseModel registerApiResponseModel = (RegisterApiResponseModel)
                                jsonObjectModel.getData();
                        // Here each list holds at most one entry, so that entry, when present, is
                        // preselected before OtpFragmentSignUp opens.
                        if (registerApiResponseModel.getMobile() != null
                                && registerApiResponseModel.getMobile().length > 0) {
                            registerApiResponseModel.setSelectedMobileNo(registerApiResponseModel.getMobile()[0]);
                        }
                        if (registerApiResponseModel.getEmail() != null
                                && registerApiResponseModel.getEmail().length > 0) {
                            registerApiResponseModel.setSelectedEmailId(registerApiResponseModel.getEmail()[0]);
                        }
                        OtpFragmentSignUp otpFragmentSignUp = new OtpFragmentSignUp();
                        Bundle bundle = new Bundle();//Sending Data bundle to be used in OtpFragmentSignUp
                        bundle.putParcelable("REGISTER_API_RESPONSE", registerApiResponseModel);
                        otpFragmentSignUp.setArguments(bundle);
                        ((BaseActivity) getActivity()).addFragment(otpFragmentSignUp,
                                R.id.containerBase, true);
                    }

                } else {
                    Utils.showToast(getActivity(), getString(R.string.error_no_mobile_email_found),
                            Toast.LENGTH_SHORT);
                }

            } else {
                Utils.showToast(getActivity(), jsonObjectModel.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFailure(RetrofitException retrofitError) {
            Utils.showToast(getActivity(), retrofitError.getMessage(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Dismissing the 40041 alert also clears the back stack through Utils.clearBackStack.
            dialogInterface.dismiss();
            Utils.clearBackStack(getActivity());
        }

        @Override
        public void onError(CommonJsonObjModel jsonObjectModel) {
            // Only the first failure reason is read, so the reply must contain at least one. Codes
            // not listed below show nothing.
            int reason = ((FailureReason) jsonObjectModel.getFailureReasons().get(0)).getCode();
            switch (reason) {
                case 40041:
                    Utils.showAlertDialog(getActivity(), ((FailureReason) jsonObjectModel.getFailureReasons()
                            .get(0)).getMessage(), this);
                    break;
                case 4007:
                    Utils.showToast(getActivity(), ((FailureReason) jsonObjectModel.getFailureReasons()
                            .get(0)).getMessage(), Toast.LENGTH_SHORT);
                    break;

                case 40051:
                    MissingQueueFragment missingQueueFragment = new MissingQueueFragment();
                    Bundle bundle = new Bundle();
                    // An identifier is passed only if the tab's isValid check passes, otherwise an
                    // empty string. Card numbers also lose their dashes, so 1234-5678 becomes
                    // 12345678.
                    if(selectedFragment instanceof CardNumberTabFragment){
                        bundle.putString("CARD_NO", ((CardNumberTabFragment)selectedFragment)
                                .isValid() ? ((CardNumberTabFragment)selectedFragment)
                                .etCardNo.getText().toString().replace("-", "")
                                .trim() : "");
                    } else if(selectedFragment instanceof CustomerIdTabFragment){
                        bundle.putString("CUSTOMER_ID", ((CustomerIdTabFragment)selectedFragment)
                                .isValid() ? ((CustomerIdTabFragment)selectedFragment)
                                .etCustomerId.getText().toString() : "");
                    } else if(selectedFragment instanceof AccountNumberTabFragment){
                        bundle.putString("ACCOUNT_NO", ((AccountNumberTabFragment)selectedFragment)
                                .isValid() ? ((AccountNumberTabFragment)selectedFragment)
                                .etAccountNo.getText().toString(): "");
                    }
                    missingQueueFragment.setArguments(bundle);
                    ((BaseActivity) getActivity()).addFragment(missingQueueFragment,
                            R.id.containerBase, true);
                    break;
            }
        }
    }
}
