/*
 * Shows a dialog with an optional title, message and up to two buttons, using values passed
 * through the constructor and held in fields. onCreateView hides each part whose text is null or
 * empty, and onStart sizes the window, insets its background and applies the cancelable flag. Each
 * button dismisses the dialog first and then calls the matching OnConfirmationListener method, if
 * a listener was given.
 */
package com.talletor.common.fragments;

import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

public class ConfirmationDialogFragment extends DialogFragment {

    @BindView(R.id.textTitle)
    CustomTextView textTitle;
    @BindView(R.id.textMessage)
    CustomTextView textMessage;
    @BindView(R.id.firstButton)
    CustomButton firstButton;
    @BindView(R.id.secondButton)
    CustomButton secondButton;
    /**
     * Applied only in onStart, to the underlying Dialog, so it controls whether back press closes
     * the dialog.
     */
    private boolean cancelable;
    private String title;
    private String message;
    private String firstButtonText;
    private String secondButtonText;
    /**
     * May be null; then the buttons only dismiss the dialog.
     */
    private OnConfirmationListener listener;


    /**
     * Values are kept in fields and read later, in onCreateView and onStart.
     */
    public ConfirmationDialogFragment(String title, String message, String firstButtonText, String secondButtonText, boolean cancelable, OnConfirmationListener listener) {
        this.title = title;
        this.message = message;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation_dialog, container, false);
        ButterKnife.bind(this, view);

        // TextUtils.isEmpty is true for null and "", so passing a null second button text, for
        // example, gives a one-button dialog.
        if (TextUtils.isEmpty(title))
            textTitle.setVisibility(View.GONE);
        else
            textTitle.setText(title);

        if (TextUtils.isEmpty(message))
            textMessage.setVisibility(View.GONE);
        else
            textMessage.setText(message);

        if (TextUtils.isEmpty(firstButtonText))
            firstButton.setVisibility(View.GONE);
        else
            firstButton.setText(firstButtonText);

        if (TextUtils.isEmpty(secondButtonText))
            secondButton.setVisibility(View.GONE);
        else
            secondButton.setText(secondButtonText);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window takes full width and wraps its height; the inset background below keeps a
            // visible margin around it.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // InsetDrawable pads the rounded background by 40 pixels on every side.
            InsetDrawable inset = new InsetDrawable(getResources().getDrawable(R.drawable.bg_round_corner_home), 40);
            getDialog().getWindow().setBackgroundDrawable(inset);
            getDialog().setCancelable(this.cancelable);
        }
    }

    // The second button reports a cancel, the first one a confirmation
    @OnClick(R.id.secondButton)
    void onClickCancelButton() {
        // The dialog is dismissed before the listener runs, so a listener that restarts the screen
        // does not leave the dialog showing.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @OnClick(R.id.firstButton)
    void onClickConfirmButton() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Callers pass this to tell a confirm apart from a cancel.
     */
    public interface OnConfirmationListener {
        void onConfirm();
        void onCancel();
    }
}
