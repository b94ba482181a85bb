/*
 * Connects MemberActivity's views to its fields by ID. The constructor looks up the toolbar, the
 * title and the back icon in a source view, then attaches a debounced click listener that calls
 * onClickBackButton. unbind reverses this once, clearing the fields and the listener; a second
 * call throws IllegalStateException.
 */
package com.talletor.member.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    private View view7f0a0213;

    public MemberActivity_ViewBinding(MemberActivity target) {
        // With only the activity given, the window's decor view is the search root, so all three
        // IDs must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public MemberActivity_ViewBinding(final MemberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing or the view has another type; the
        // quoted text names the field in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClickBackButton'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // Kept so unbind can remove the listener from the same view.
        view7f0a0213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the null check above makes any repeated unbind fail.
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ivBack = null;

        view7f0a0213.setOnClickListener(null);
        view7f0a0213 = null;
    }
}
