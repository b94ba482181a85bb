/*
 * Shows the account screen in one of two states, picked from the SessionManager login flag. When
 * logged in it shows name, email, points and balance with the logged-in option list; otherwise it
 * shows a sign-in row with the logged-out list. Rows report back through onOptionSelected, which
 * opens info pages, links, a share sheet, logout or child fragments. The program row opens
 * ProgramSelectionDialog, whose callbacks onProgramSelected and onProgramUpdated clear the
 * session, store the chosen program and restart home. These steps share the SessionManager
 * singleton, the "is_dc_selected" preference and the static currentProgram.
 */
package com.talletor.common.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.clevertapnotification.NotificationFragment;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.MyAccountAboutUsAdapter;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.interfaces.OnProgramSelectionClick;
import com.talletor.member.SessionManager;
import com.talletor.member.activities.MemberActivity;
import com.talletor.member.fragments.ChangePasswordFragment;
import com.talletor.member.fragments.SubscriptionFragment;
import com.talletor.utility.ProgramSelectionDialog;
import com.talletor.utility.Utils;

import java.util.List;

public class AccountFragment extends BaseFragment implements MyAccountAboutUsAdapter.OnClickAboutUsOrAccountOptions, OnProgramSelectionClick, ProgramSelectionDialog.ProgramSelectionListener {

    /**
     * These bound views are assigned by AccountFragment_ViewBinding during ButterKnife.bind in
     * onCreateView.
     */
    @BindView(R.id.txtName)
    CustomTextView txtName;
    @BindView(R.id.txtEmail)
    CustomTextView txtEmail;
    @BindView(R.id.txtPoints)
    CustomTextView txtPoints;
    @BindView(R.id.txtAmount)
    CustomTextView txtAmount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llCustomerDetail)
    LinearLayout llCustomerDetail;
    @BindView(R.id.llSignIn)
    LinearLayout llSignIn;
    @BindView(R.id.llPointsDetails)
    LinearLayout llPointsDetails;
    /**
     * Set only when the program row is chosen; every branch of onProgramSelected dismisses it, so
     * that callback relies on this case having run first.
     */
    private ProgramSelectionDialog programDialog;
    /**
     * Replaced each time updateAccountView runs; onProgramUpdated refreshes it when no user is
     * logged in.
     */
    private MyAccountAboutUsAdapter adapter;
    /**
     * Static, so it is shared by all instances; it is written only when a logged-in user confirms
     * a program change, and it is read by onProgramUpdated.
     */
    private static int currentProgram;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because it writes to the bound views.
        updateAccountView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar setup needs a HomeActivity host; the null check skips it while detached.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).getSupportActionBar().setElevation(10f);
            ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).ivBankLogo.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setText(getString(R.string.account_tab_txt));
            ((HomeActivity) getActivity()).ivBack.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).tvPoints.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).hideCartIcon();
        }

        // Rebuild the view if the user logged in while the sign-in layout was shown
        if (SessionManager.getInstance().getApplicationData().isLogedin() && llSignIn.getVisibility() == View.VISIBLE) {
            // updateAccountView is called again only when the sign-in layout is still visible, so
            // an already built logged-in view is not rebuilt on every resume.
            updateAccountView();
        }
        // onResume runs after onCreateView, so these formatted values replace the raw ones written
        // by updateAccountView; they are also written when logged out, into the hidden points
        // layout.
        txtPoints.setText(Utils.formatAmount(SessionManager.getInstance().getApplicationData().getAvailablePoints(), "#.##") + " " + getString(R.string.pts));
        txtAmount.setText(getString(R.string.Rs) + " " + Utils.formatAmount(SessionManager.getInstance().getApplicationData().getUserAvailableBalance(), "#.##"));
    }

    /**
     * Wired to the llSignIn click by the binding class; when MemberActivity returns, onResume sees
     * the new login and rebuilds the view.
     */
    @OnClick(R.id.llSignIn)
    void onClickSignIn(View view) {
        Intent intent = new Intent(getActivity(), MemberActivity.class);
        intent.putExtra("CALL_POINT_BALANCE", true);
        startActivity(intent);
    }

    /**
     * Picks the visible layouts and the option arrays together, so the list always matches the
     * login state; the previous adapter is dropped.
     */
    private void updateAccountView() {
        if (SessionManager.getInstance().getApplicationData().isLogedin()) {
            llCustomerDetail.setVisibility(View.VISIBLE);
            llPointsDetails.setVisibility(View.VISIBLE);
            llSignIn.setVisibility(View.GONE);
            // A null last name becomes an empty string, so first name "A" with no last name shows
            // "A " with a trailing space.
            txtName.setText(SessionManager.getInstance().getApplicationData().getFirstName() + " " + (SessionManager.getInstance().getApplicationData().getLastName() != null ? SessionManager.getInstance().getApplicationData().getLastName() : ""));
            txtEmail.setText(SessionManager.getInstance().getApplicationData().getEmailId());
            txtPoints.setText(SessionManager.getInstance().getApplicationData().getAvailablePoints() + " " + getString(R.string.pts));
            txtAmount.setText(getString(R.string.Rs) + " " + SessionManager.getInstance().getApplicationData().getUserAvailableBalance());
            adapter = new MyAccountAboutUsAdapter(getActivity(), getActivity().getResources().obtainTypedArray(R.array.my_acc_login_title), getActivity().getResources().obtainTypedArray(R.array.my_acc_login_icons), this);
        } else {
            llSignIn.setVisibility(View.VISIBLE);
            llCustomerDetail.setVisibility(View.GONE);
            llPointsDetails.setVisibility(View.GONE);
            adapter = new MyAccountAboutUsAdapter(getActivity(), getActivity().getResources().obtainTypedArray(R.array.my_acc_logout_title), getActivity().getResources().obtainTypedArray(R.array.my_acc_logout_icons), this);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onOptionSelected(final int stringId) {
        // Keys are the string resource ids the adapter reports for each row; an id with no case
        // does nothing.
        switch (stringId) {

            case R.string.title_program_dialog:
                // The dialog is built with this fragment as its listener and kept in programDialog
                // so onProgramSelected can dismiss it; back press and outside touch do not close
                // it.
                programDialog = new ProgramSelectionDialog(getActivity(), this, true);
                programDialog.show();
                programDialog.setCancelable(false);
                programDialog.setCanceledOnTouchOutside(false);
                break;

            case R.string.text_overview:
                Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.overview), getString(R.string.text_overview));
                break;
            case R.string.text_faqs:
                Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.faq), getString(R.string.text_faqs));
                break;

            case R.string.text_terms_condition:
                Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.tnc), getString(R.string.text_terms_condition));
                break;

            case R.string.text_privacy_policy:
                Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.privacy_policy), getString(R.string.text_privacy_policy));
                break;

            case R.string.text_security:
                Utils.showInfoPage((AppCompatActivity) getActivity(), getString(R.string.security), getString(R.string.text_security));
                break;

            case R.string.text_contact_us:
                ((BaseActivity) getActivity()).addFragment(new ContactUsFragment(), R.id.containerBase, true);
                break;

            case R.string.text_like:
                // The page is first tried through the app link scheme; if no installed activity
                // resolves it with MATCH_DEFAULT_ONLY, the data is switched to the https page
                // before starting.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("fb://page/1000000000000000"));
                PackageManager packageManager = getActivity().getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() == 0) {
                    intent.setData(Uri.parse("https://www.facebook.com/pages/Example-Rewards/1000000000000000"));
                }
                startActivity(intent);
                break;

            case R.string.text_rate_us:
                try {
                    // The store link is built from this app's package name; startActivity throws
                    // ActivityNotFoundException when nothing handles it, which the catch below
                    // absorbs.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                } catch (Exception e) {
                    // Ignored when the link cannot be opened
                }
                break;

            case R.string.text_refer_and_earn:
                break;

            case R.string.text_share: {
                // The subject and body are built from string resources; the body ends with the
                // same store link as Rate us, so the recipient gets a download address.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_msg_get_the) + " "
                        + getString(R.string.app_name) + " " + getString(R.string.share_msg_redeem_pts));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg_redeem_now) + " "
                        + getString(R.string.app_name) + " "
                        + getString(R.string.text_points) + " "
                        + getString(R.string.share_text_easy_with)
                        + getResources().getString(R.string.app_name)
                        + " " + getString(R.string.share_text_download_from)
                        + " https://play.google.com/store/apps/details?id="
                        + getContext().getPackageName());
                getActivity().startActivity(sharingIntent);
            }
            break;

            case R.string.text_logout:
                // Cancelable confirmation: yes clears the session and restarts home, no does
                // nothing.
                Utils.showConfirmationDialog(getActivity(), getString(R.string.text_logout), getString(R.string.logout_confirmation_message),
                        getString(R.string.yes_btn_txt), getString(R.string.no_btn_txt), true, new ConfirmationDialogFragment.OnConfirmationListener() {
                            @Override
                            public void onConfirm() {
                                SessionManager.getInstance().clearSession(getActivity()); // clear user session on logout
                                Utils.restartHome(getActivity());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;

            // Child screens are stacked into containerBase through the HomeActivity cast, so these
            // rows also need a HomeActivity host.
            case R.string.text_transaction_history:
                ((HomeActivity) getActivity()).addFragment(new TransactionHistoryFragment(), R.id.containerBase, true);
                break;
            case R.string.text_subscription:
                ((HomeActivity) getActivity()).addFragment(new SubscriptionFragment(), R.id.containerBase, true);
                break;
            case R.string.text_change_password:
                ((HomeActivity) getActivity()).addFragment(new ChangePasswordFragment(), R.id.containerBase, true);
                break;
            case R.string.text_notification:
                ((HomeActivity) getActivity()).addFragment(new NotificationFragment(), R.id.containerBase, true);
                break;
        }
    }


    /**
     * Any exception from the session chain, such as a null application data object, counts as
     * logged out instead of crashing.
     */
    private static boolean isLoggedIn() {
        try {
            return SessionManager.getInstance().getApplicationData().isLogedin();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void onProgramSelected(final int program) {
        // A choice equal to the current program ends here: with "is_dc_selected" true, program 1
        // matches and only the dialog closes with a toast, while program 0 goes on to switch.
        if ((program == 0 && !CommonPreference.getBoolean("is_dc_selected"))
                || (program == 1 && CommonPreference.getBoolean("is_dc_selected"))) {
            programDialog.dismiss();
            Toast.makeText(getActivity(), R.string.already_in_same_program, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoggedIn()) {
            // A logged-in user must confirm because the switch clears their session.
            Utils.showConfirmationDialog(getActivity(), getString(R.string.txt_alert), getString(R.string.txt_program_selection_alert),
                    getString(R.string.button_ok), getString(R.string.cancel_btn_txt), true, new ConfirmationDialogFragment.OnConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            currentProgram = program;
                            // The session is cleared before setSelectedProgram, and the dialog is
                            // dismissed before restartHome.
                            SessionManager.getInstance().clearSession(getActivity());
                            Utils.setSelectedProgram(program);
                            // The sign-in layout is shown before restarting home.
                            llSignIn.setVisibility(View.VISIBLE);
                            llCustomerDetail.setVisibility(View.GONE);
                            llPointsDetails.setVisibility(View.GONE);
                            programDialog.dismiss();
                            Utils.restartHome(getActivity());
                        }

                        @Override
                        public void onCancel() {
                            // Cancel only closes the program dialog; the program and session stay
                            // unchanged.
                            programDialog.dismiss();
                        }
                    });
        } else {
            // With no user logged in the switch happens without confirmation, and currentProgram
            // is not updated on this path.
            SessionManager.getInstance().clearSession(getActivity());
            Utils.setSelectedProgram(program);
            programDialog.dismiss();
            Utils.restartHome(getActivity());
        }
    }

    @Override
    public final void onProgramUpdated() {
        // When a user is logged in, the session is cleared and the program last stored in the
        // static currentProgram is applied before restarting home.
        Utils.showMessage(getActivity(), "Program updated successfully", Toast.LENGTH_LONG);
        if (isLoggedIn()) {
            //logout user
            SessionManager.getInstance().clearSession(getActivity());

            Utils.setSelectedProgram(currentProgram);
            Utils.restartHome(getActivity());
        } else {
            // adapter is null only if updateAccountView has never run for this instance.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
