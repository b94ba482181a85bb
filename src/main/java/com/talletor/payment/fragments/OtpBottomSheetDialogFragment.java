/*
 * Inflates a bottom sheet with an OTP field and three controls, and forwards each control's click
 * to the listener given at construction. Apart from that listener, the sheet keeps no state of its
 * own.
 */
package com.talletor.payment.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.iobrewardz.R;
import com.talletor.payment.interfaces.OtpInputDialogListener;

/**
 * Takes the payment OTP. Submit, resend and cancel are handed to the listener, which dismisses
 * this sheet itself.
 */
public class OtpBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private OtpInputDialogListener listener;

    public OtpBottomSheetDialogFragment(OtpInputDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_bottom_sheet, container, false);
        EditText etOtp = view.findViewById(R.id.etOtp);
        view.findViewById(R.id.buttonSubmit).setOnClickListener(v -> {
            // Whitespace is trimmed before the check, so " 1234 " is passed on as "1234", and
            // input made only of spaces counts as empty and the click does nothing.
            String otp = etOtp.getText().toString().trim();
            if (!TextUtils.isEmpty(otp)) {
                listener.onOtpEntered(otp);
            }
        });
        // Resend and cancel pass no value on, and neither of them reads or clears the OTP field.
        view.findViewById(R.id.textResendOtp).setOnClickListener(v -> listener.onOtpRetry());
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> listener.onOtpCancelled());
        return view;
    }
}
