/*
 * Fills the title, description, image and date fields of a notification row holder from its item
 * view, and clears them on unbind. The constructor requires each id to be present with the
 * expected view class or binding fails. Unbind clears the holder reference first, so a second call
 * throws.
 */
package com.talletor.clevertapnotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder
{

    private NotificationAdapter.ViewHolder target;

    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'",
          CustomTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'",
          CustomTextView.class);
        target.ivNotification = Utils.findRequiredViewAsType(source, R.id.ivNotification,
          "field 'ivNotification'", CustomImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'",
          CustomTextView.class);
    }

    @Override
    public void unbind()
    {
        NotificationAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran for this binding object, so the fields are
        // already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.ivNotification = null;
        target.tvDate = null;
    }
}
