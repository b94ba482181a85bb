/*
 * Connects the five views of TrackOrderDialogFragment's layout to its fields by id and checks each
 * one's type. unbind nulls them again. No listeners are attached here, so no extra view references
 * are kept.
 */
package com.talletor.common.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomStepView;
import com.talletor.common.customviews.CustomTextView;

public class TrackOrderDialogFragment_ViewBinding implements Unbinder {
    private TrackOrderDialogFragment target;

    public TrackOrderDialogFragment_ViewBinding(TrackOrderDialogFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", CustomTextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", CustomTextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", CustomStepView.class);
        // The field btnClose is bound to the id ivClose. The field name and the id differ.
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'btnClose'", CustomImageView.class);
    }

    @Override
    public void unbind() {
        TrackOrderDialogFragment target = this.target;
        // A second call finds target null and throws, so unbind may run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAddress = null;
        target.tvContact = null;
        target.stepView = null;
        target.btnClose = null;
    }
}
