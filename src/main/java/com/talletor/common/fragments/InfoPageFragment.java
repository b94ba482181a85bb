package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.member.activities.MemberActivity;

/**
 * A page with a title and its text, which also titles the host's toolbar. Utils.showInfoPage opens
 * it for overview, FAQs, terms, privacy and security; screens with nothing more to show extend it,
 * and the member forms extend it for the toolbar title with their own view.
 */
public class InfoPageFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";

    public static InfoPageFragment newInstance(String title, String text) {
        InfoPageFragment fragment = new InfoPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getPageTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    protected String getPageText() {
        return getArguments().getString(ARG_TEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info_page, container, false);
        ((TextView) root.findViewById(R.id.tvInfoTitle)).setText(getPageTitle());
        ((TextView) root.findViewById(R.id.tvInfoText)).setText(getPageText());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).tvToolbarTitle.setText(getPageTitle());
            ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        } else if (getActivity() instanceof MemberActivity) {
            ((MemberActivity) getActivity()).setToolbarTitle(getPageTitle());
            ((MemberActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
        }
    }
}
