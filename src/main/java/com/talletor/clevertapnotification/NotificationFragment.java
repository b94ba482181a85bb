package com.talletor.clevertapnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.common.fragments.BaseFragment;

/**
 * Lists saved notifications, or a no-records message when there are none, and sets up the home
 * toolbar for this screen. The list is read from NotificationDataMgr only when the view is
 * created. Notifications saved while the fragment is shown appear only after the view is built
 * again.
 */
public class NotificationFragment extends BaseFragment {



    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    @BindView(R.id.tvNoRecord)
    CustomTextView tvNoRecord;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);



        // Each getNotifications call parses storage again and returns a new list. The count check
        // uses one list, and the adapter receives a second one.
        if (NotificationDataMgr.getNotifications().size() > 0) {
            tvNoRecord.setVisibility(View.GONE);
            rvNotification.setVisibility(View.VISIBLE);
            rvNotification.setAdapter(new NotificationAdapter(getActivity(), NotificationDataMgr.getNotifications()));
        } else {
            tvNoRecord.setVisibility(View.VISIBLE);
            rvNotification.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Casts the host to HomeActivity, which fails with ClassCastException under any other
        // activity. For this screen, the toolbar elevation, search icon and cart icon are hidden,
        // and the title and back arrow are shown.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).getSupportActionBar().setElevation(0);
            ((HomeActivity) getActivity()).ivSearch.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).tvToolbarTitle.setText(R.string.text_notification);
            ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
            ((HomeActivity) getActivity()).hideCartIcon();
        }
    }




}
