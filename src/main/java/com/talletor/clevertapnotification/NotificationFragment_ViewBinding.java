package com.talletor.clevertapnotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

/**
 * Binds the notification list and the empty-state text of NotificationFragment from its root view,
 * and releases them on unbind. Unbind nulls the target reference before the fields, so a repeated
 * call throws.
 */
public class NotificationFragment_ViewBinding implements Unbinder
{
    private NotificationFragment target;

    public NotificationFragment_ViewBinding(NotificationFragment target, View source)
    {
        this.target = target;

        target.rvNotification = Utils.findRequiredViewAsType(source, R.id.rvNotification,
          "field 'rvNotification'", RecyclerView.class);
        // Required like the list: a missing id, or a view that is not a CustomTextView, fails the
        // binding.
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord,
          "field 'tvNoRecord'", CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        NotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvNotification = null;
            target.tvNoRecord = null;
        }
    }
}
