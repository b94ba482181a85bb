/*
 * Shows the about-us menu as a RecyclerView list whose titles and icons come from two typed-array
 * resources. The adapter gets this fragment as its click listener, so a tapped row comes back to
 * onOptionSelected with that row's string id. Five ids open an info page through
 * Utils.showInfoPage, and the contact id stacks ContactUsFragment into containerBase. onResume
 * sets up the host activity's toolbar each time the fragment becomes visible, and the host must be
 * a HomeActivity.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.adapters.MyAccountAboutUsAdapter;
import com.talletor.utility.Utils;

public class AboutUsFragment extends BaseFragment implements MyAccountAboutUsAdapter.OnClickAboutUsOrAccountOptions {

    /**
     * Filled in by ButterKnife.bind in onCreateView and null before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding has to happen before the adapter is set below, or recyclerView would still be
        // null.
        ButterKnife.bind(this, view);

        // Titles come from about_us_title and icons from about_us_icons; passing this as the
        // listener routes row taps to onOptionSelected.
        recyclerView.setAdapter(new MyAccountAboutUsAdapter(getActivity(),getActivity().getResources().obtainTypedArray(R.array.about_us_title),getActivity().getResources().obtainTypedArray(R.array.about_us_icons),this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null once the fragment is detached, so the toolbar is touched only
        // while attached; the casts throw ClassCastException if the host is not a HomeActivity.
        if (getActivity() != null) {
            ((HomeActivity)getActivity()).getSupportActionBar().setElevation(10f);
            ((HomeActivity)getActivity()).tvPoints.setVisibility(View.GONE);
            ((HomeActivity)getActivity()).ivSearch.setVisibility(View.GONE);
            ((HomeActivity)getActivity()).ivBankLogo.setVisibility(View.GONE);
            ((HomeActivity)getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity)getActivity()).tvToolbarTitle.setText(getString(R.string.aboutus_tab_txt));
            ((HomeActivity)getActivity()).ivBack.setVisibility(View.GONE);
            ((HomeActivity)getActivity()).hideCartIcon();
        }
    }

    @Override
    public final void onOptionSelected(int stringId) {
        // Keys are string resource ids from about_us_title. An id with no case does nothing. Info
        // pages get their text string and the row's own string as their title.
        switch (stringId) {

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

            // Contact us is the only row here that opens a fragment instead of an info page, and
            // it needs a BaseActivity host.
            case R.string.text_contact_us:
                ((BaseActivity)getActivity()).addFragment(new ContactUsFragment(),R.id.containerBase,true);
                break;
        }
    }
}
