/*
 * Connects the account-number fragment's view fields and callbacks to the inflated layout, and
 * disconnects them again. The constructor looks up each view by id and assigns it into the
 * fragment's package-private fields. It also attaches a TextWatcher to the mobile field that
 * forwards to afterTextChanged, and a click listener on the know-more text that forwards to
 * onClick. It keeps the two listened views so that unbind can detach the listeners, and unbind may
 * run only once.
 */
package com.talletor.member.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iobrewardz.R;
import com.talletor.common.customviews.CustomTextView;

public class AccountNumberTabFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private AccountNumberTabFragment target;

    /**
     * Kept only so that unbind can detach the listeners from these views.
     */
    private View txtKnowMoreView;
    private TextWatcher etMobileNoTextWatcher;
    private View etMobileNoView;

    public AccountNumberTabFragment_ViewBinding(final AccountNumberTabFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, and uses the quoted description in that error.
        target.tilAccountNo = Utils.findRequiredViewAsType(source, R.id.tilAccountNo, "field 'tilAccountNo'", TextInputLayout.class);
        target.tilMobileNo = Utils.findRequiredViewAsType(source, R.id.tilMobileNo, "field 'tilMobileNo'", TextInputLayout.class);
        target.etAccountNo = Utils.findRequiredViewAsType(source, R.id.etAccountNo, "field 'etAccountNo'", TextInputEditText.class);
        // The mobile field is both bound into a field and given a listener, so it is looked up
        // once and cast separately.
        view = Utils.findRequiredView(source, R.id.etMobileNo, "field 'etMobileNo' and method 'afterTextChanged'");
        target.etMobileNo = Utils.castView(view, R.id.etMobileNo, "field 'etMobileNo'", TextInputEditText.class);
        etMobileNoView = view;
        etMobileNoTextWatcher = new TextWatcher() {
            // Only the after-change callback forwards to the fragment; the other two callbacks do
            // nothing.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {

                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etMobileNoTextWatcher);
        target.mRelKnowMore = Utils.findRequiredViewAsType(source, R.id.rel_know_more, "field 'mRelKnowMore'", RelativeLayout.class);
        target.tvMobileNoInfo  = Utils.findRequiredViewAsType(source, R.id.tvMobileNoInfo, "field 'tvMobileNoInfo'", CustomTextView.class);

        view = Utils.findRequiredView(source, R.id.txtKnowMore, "method 'onClick'");
        txtKnowMoreView = view;
        // The debouncing listener drops extra taps that arrive before the first tap is handled, so
        // onClick does not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountNumberTabFragment target = this.target;
        // A second unbind fails here instead of touching views that are already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling the fields releases the views, so the fragment must not use them after this
        // point.
        target.tilAccountNo = null;
        target.tilMobileNo = null;
        target.etAccountNo = null;
        target.etMobileNo = null;
        target.mRelKnowMore = null;
        target.tvMobileNoInfo = null;

        ((TextView) etMobileNoView).removeTextChangedListener(etMobileNoTextWatcher);
        // The watcher was removed just above, so these references are only released here.
        etMobileNoTextWatcher = null;
        etMobileNoView = null;

        // Removing the click listener stops the fragment from being called after unbind.
        txtKnowMoreView.setOnClickListener(null);
        txtKnowMoreView = null;
    }
}
