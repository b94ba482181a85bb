/*
 * Shows a full-screen dialog that cannot be cancelled, for when the device has no network. Its
 * retry button checks connectivity. Only when connected does it dismiss itself and return control
 * to the caller through the RetryRequest callback given to the constructor. Otherwise it shows a
 * short toast and stays open. ButterKnife.bind in onCreateView wires the retry click through the
 * binding class.
 */
package com.talletor.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iobrewardz.R;
import com.talletor.common.Application;
import com.talletor.networking.utility.NetworkUtil;
import com.talletor.utility.Utils;

public class NoConnectionDialogFragment extends DialogFragment {
    RetryRequest retryRequest;

    /**
     * The caller supplies the callback that resends its request after a retry succeeds.
     */
    public NoConnectionDialogFragment(RetryRequest retryRequest) {
        this.retryRequest = retryRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window exists by onStart, so resizing it here to match the parent in both directions
        // makes the dialog fill the screen.
        getDialog().getWindow().setLayout(width, height);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.no_connection_fragment, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps cannot close it, so onClickRetry's dismiss is the only
        // exit shown here.
        setCancelable(false);
        return view;
    }

    @OnClick(R.id.tvRetry)
    void onClickRetry() {
        // A null dialog also falls through to the toast, the same as having no connection.
        if (getDialog() != null && NetworkUtil.isConnected(Application.getInstance())) {
            // Dismiss runs before onRetry, so the dialog is already closing when the caller
            // resends its request.
            dismiss();
            retryRequest.onRetry();
        } else {
            Utils.showToast(getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT);
        }
    }

    public interface RetryRequest {
        void onRetry();
    }


}
