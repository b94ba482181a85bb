/*
 * Lists topics through SubscriptionAdapter, which reports ticks and unticks back to this fragment.
 * Each event updates an in-memory list and saves the whole list at once. The list starts empty and
 * changes only through these two callbacks.
 */
package com.talletor.member.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.activity.HomeActivity;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.member.SessionManager;
import com.talletor.member.adapters.SubscriptionAdapter;

import java.util.ArrayList;

/**
 * The subscription topics (SubscriptionAdapter's rows). Each tick or untick saves the ticked
 * topics with SessionManager.saveTopics, so they come back ticked.
 */
public class SubscriptionFragment extends BaseFragment implements SubscriptionAdapter.OnTopicCheckedListener {

    /**
     * Kept in order of first tick; onTopicChecked keeps duplicates out.
     */
    private final ArrayList<String> subscribedTopics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subscription, container, false);
        RecyclerView rvSubscription = root.findViewById(R.id.rvSubscription);
        rvSubscription.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSubscription.setAdapter(new SubscriptionAdapter(getActivity(), this));
        return root;
    }

    /**
     * Sets the host's toolbar title and shows its back button each time the page resumes; the host
     * must be a HomeActivity, since it is cast without a check.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).tvToolbarTitle.setText(getString(R.string.text_subscription));
        ((HomeActivity) getActivity()).ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopicChecked(String topicName) {
        // The contains check stops a repeated tick from adding the topic twice.
        if (!subscribedTopics.contains(topicName)) {
            subscribedTopics.add(topicName);
        }
        SessionManager.saveTopics(subscribedTopics);
    }

    @Override
    public void onTopicUnchecked(String topicName) {
        // Removing a topic that isn't in the list changes nothing, but the list is still saved.
        subscribedTopics.remove(topicName);
        SessionManager.saveTopics(subscribedTopics);
    }
}
