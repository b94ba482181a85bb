/*
 * Shows a two-option program picker and reports a tap as a program id. onCreate calls
 * requestWindowFeature before setContentView, because Android rejects window features once content
 * has been set. Both radio buttons use this dialog as their click listener, and onClick maps the
 * tapped view to 1 or 0 for ProgramSelectionListener.
 */
package com.talletor.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.iobrewardz.R;
import com.talletor.common.Preferences.CommonPreference;

/**
 * Lets the user pick program 0 or program 1 (the DC program). The pick goes to the listener, which
 * dismisses the dialog.
 */
public class ProgramSelectionDialog extends Dialog implements View.OnClickListener {

    private final ProgramSelectionListener listener;
    private final boolean showCurrentProgram;

    /**
     * @param showCurrentProgram true ticks the program chosen earlier (is_dc_selected)
     */
    public ProgramSelectionDialog(Context context, ProgramSelectionListener listener, boolean showCurrentProgram) {
        super(context);
        this.listener = listener;
        this.showCurrentProgram = showCurrentProgram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_program_selection);
        RadioButton rbProgram = findViewById(R.id.rbProgram);
        RadioButton rbDcProgram = findViewById(R.id.rbDcProgram);
        rbProgram.setOnClickListener(this);
        rbDcProgram.setOnClickListener(this);
        // When this is false, neither button is checked at open, so the user sees no current
        // choice.
        if (showCurrentProgram) {
            (CommonPreference.getBoolean("is_dc_selected") ? rbDcProgram : rbProgram).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tapped view other than rbDcProgram reports 0.
        listener.onProgramSelected(v.getId() == R.id.rbDcProgram ? 1 : 0);
    }

    public interface ProgramSelectionListener {
        void onProgramSelected(int programId);
    }
}
