/*
 * Lists the topic titles from a string array resource, each with a checkbox that is ticked when
 * the title appears in the topics saved by SessionManager. Every bind reports the row's saved
 * state to the listener, and every click reports the new state. The saved list is read only once,
 * in the constructor, so later saves do not show until a new adapter is built.
 */
package com.talletor.member.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.member.SessionManager;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter {

    String[] topicTitles;
    Context context;
    OnTopicCheckedListener listener;
    ArrayList<String> subscribedTopics;

    public SubscriptionAdapter(Context context, OnTopicCheckedListener listener) {
        this.context = context;
        this.listener = listener;
        // Matching is by exact string, so a saved topic must equal its resource title, including
        // case and spacing.
        this.subscribedTopics = SessionManager.getInstance().getTopics();
        this.topicTitles = context.getResources().getStringArray(R.array.redemption_title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder
            (ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription,
                        parent, false);
        return new SubscriptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        SubscriptionViewHolder subscriptionHolder =
                (SubscriptionViewHolder) holder;

        // position indexes topicTitles directly, matching the count from getItemCount.
        subscriptionHolder.tvTopicName.setText(topicTitles[position]);

        if (subscribedTopics.contains(topicTitles[position])) {
            subscriptionHolder.cbSubscribe.setChecked(true);
            // Reported on every bind, so a rebound row announces its state again from
            // subscribedTopics, which clicks do not change.
            listener.onTopicChecked(topicTitles[position]);
        } else {
            subscriptionHolder.cbSubscribe.setChecked(false);
            listener.onTopicUnchecked(topicTitles[position]);
        }

        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // above do not fire a callback. The CheckBox toggles before the click is delivered.
        subscriptionHolder.cbSubscribe.setOnClickListener(v ->
                handleCheckChange
                        (subscriptionHolder, position));
    }

    /**
     * Runs after the click has toggled the box, so isChecked gives the new state.
     */
    private void handleCheckChange
            (SubscriptionAdapter.SubscriptionViewHolder viewHolder, int position) {
        if (viewHolder.cbSubscribe.isChecked())
           listener.onTopicChecked(topicTitles[position]);
        else
            listener.onTopicUnchecked(topicTitles[position]);
    }

    @Override
    public int getItemCount() {
        // Equal to topicTitles.length, since an array length is never negative.
        return topicTitles.length > 0 ? topicTitles.length : 0;
    }

    class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cbSubscribe)
        CheckBox cbSubscribe;
        @BindView(R.id.tvTopicName)
        TextView tvTopicName;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTopicCheckedListener {
        void onTopicChecked(String topicName);
        void onTopicUnchecked(String topicName);
    }
}
