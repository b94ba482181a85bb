/*
 * Connects the card-number fragment's view fields and callbacks to the inflated layout, and
 * disconnects them again. The constructor looks up each view by id and assigns it into the
 * fragment's fields. It attaches one TextWatcher to the card field that forwards to
 * afterTextChanged, and one to the mobile field that forwards to afterMobileTextChanged. It also
 * adds a debouncing click listener on the know-more text. The listened views and their watchers
 * are kept so that unbind, which may run only once, can detach each of them.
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

public class CardNumberTabFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private CardNumberTabFragment target;

    private View txtKnowMoreView;
    /**
     * Each watcher is stored with its view so that unbind removes exactly the listener added here.
     */
    private View etCardNoView;
    private TextWatcher etCardNoTextWatcher;
    private View etMobileNoView;
    private TextWatcher etMobileNoTextWatcher;

    public CardNumberTabFragment_ViewBinding(final CardNumberTabFragment target, View source) {
        this.target = target;

        View view;
        // The card field is both bound into a field and given a listener, so it is looked up once;
        // a missing id throws, and the quoted description is used in the error.
        view = Utils.findRequiredView(source, R.id.etCardNo, "field 'etCardNo' and method 'afterTextChanged'");
        target.etCardNo = Utils.castView(view, R.id.etCardNo, "field 'etCardNo'", TextInputEditText.class);
        etCardNoView = view;
        etCardNoTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Forwards to afterTextChanged, which may replace the text and so run this watcher
            // again.
            public void afterTextChanged(Editable editable) {

                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etCardNoTextWatcher);
        view = Utils.findRequiredView(source, R.id.etMobileNo, "field 'etMobileNo' and method 'afterMobileTextChanged'");
        target.etMobileNo = Utils.castView(view, R.id.etMobileNo, "field 'etMobileNo'", TextInputEditText.class);
        etMobileNoView = view;
        etMobileNoTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Forwards mobile edits to afterMobileTextChanged, keeping them apart from the
            // card-formatting logic.
            public void afterTextChanged(Editable editable) {

                target.afterMobileTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etMobileNoTextWatcher);
        // These views get no listeners, so only the fragment's fields are set for them.
        target.tilMobileNo = Utils.findRequiredViewAsType(source, R.id.tilMobileNo, "field 'tilMobileNo'", TextInputLayout.class);
        target.tilCardNumber = Utils.findRequiredViewAsType(source, R.id.tilCardNumber, "field 'tilCardNumber'", TextInputLayout.class);
        target.mRelKnowMore = Utils.findRequiredViewAsType(source, R.id.rel_know_more, "field 'mRelKnowMore'", RelativeLayout.class);
        target.tvMobileNoInfo = Utils.findRequiredViewAsType(source, R.id.tvMobileNoInfo, "field 'tvMobileNoInfo'", CustomTextView.class);

        view = Utils.findRequiredView(source, R.id.txtKnowMore, "method 'onClick'");
        txtKnowMoreView = view;
        // Extra taps that arrive before the first tap is handled are dropped, so the info page
        // opens once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {

            public void doClick(View v) {

                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CardNumberTabFragment target = this.target;
        // A second unbind fails here instead of touching views that are already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so the guard above rejects any later unbind.
        this.target = null;

        target.etCardNo = null;
        target.etMobileNo = null;
        target.tilMobileNo = null;
        target.tilCardNumber = null;
        target.mRelKnowMore = null;
        target.tvMobileNoInfo = null;

        ((TextView) etCardNoView).removeTextChangedListener(etCardNoTextWatcher);
        // Removing the card watcher stops formatting and prefix checks from running after unbind.
        etCardNoTextWatcher = null;
        etCardNoView = null;
        ((TextView) etMobileNoView).removeTextChangedListener(etMobileNoTextWatcher);
        // The mobile watcher is removed as well, and then its references are released.
        etMobileNoTextWatcher = null;
        etMobileNoView = null;

        // Removing the click listener stops the fragment from being called after unbind.
        txtKnowMoreView.setOnClickListener(null);
        txtKnowMoreView = null;
    }
}
