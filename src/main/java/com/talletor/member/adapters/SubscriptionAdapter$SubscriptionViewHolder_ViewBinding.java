/*
 * Binds a SubscriptionViewHolder's checkbox and topic text view from its item view, and clears
 * both fields on unbind. A second unbind throws IllegalStateException.
 */
package com.talletor.member.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;

public class SubscriptionAdapter$SubscriptionViewHolder_ViewBinding implements Unbinder {
    private SubscriptionAdapter.SubscriptionViewHolder target;

    public SubscriptionAdapter$SubscriptionViewHolder_ViewBinding(SubscriptionAdapter.SubscriptionViewHolder target,
                                                                  View source) {
        this.target = target;

        // Both IDs must be present in the item layout with these view types, or the lookup throws.
        target.cbSubscribe = Utils.findRequiredViewAsType(source, R.id.cbSubscribe, "field 'cbSubscribe'", CheckBox.class);
        target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscriptionAdapter.SubscriptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes the check above fail on a repeated call.
        this.target = null;

        target.cbSubscribe = null;
        target.tvTopicName = null;
    }
}
