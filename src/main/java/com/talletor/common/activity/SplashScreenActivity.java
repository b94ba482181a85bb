/*
 * Entry screen. After the root check it loads the environment settings, opens the preferences, and
 * then either shows the non-cancelable program picker or goes straight to token validation. With a
 * stored token it waits splashDelayMillis and then calls Utils.proceedToNextScreen; without one,
 * TokenManager fetches a token and proceeds on success. Choosing a program saves it, closes the
 * dialog and continues on the same validation path.
 */
package com.talletor.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.iobrewardz.R;
import com.talletor.common.CommonController;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.networking.request.Request;
import com.talletor.networking.tokenoperation.TokenManager;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.utility.ProgramSelectionDialog;
import com.talletor.utility.Utils;

import java.util.HashMap;

public class SplashScreenActivity extends BaseActivity implements ProgramSelectionDialog.ProgramSelectionListener{

    private ProgramSelectionDialog programDialog;
    private static int splashDelayMillis = 1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's finish does not stop this method, so the root check is repeated here to
        // skip the layout and the rest of the setup.
        if(Utils.isDeviceRooted(this)) {
            Utils.showToast(this, getResources().getString(R.string.this_device_is_rooted), Toast.LENGTH_SHORT);
            finish();
        }else {
            setContentView(R.layout.activity_splash);
            CommonController.loadEnvironmentConfig();
            // Initialises the shared preferences
            new CommonPreference();
            // The picker shows only when the show_program_dialog integer is 1 and is_dialog_shown
            // has not been stored as true.
            if (CommonPreference.getBoolean("is_dialog_shown")
                    || getResources().getInteger(R.integer.show_program_dialog) != 1)
                validateTokenAndProceed();
            else {
                programDialog = new ProgramSelectionDialog(this, this, false);
                programDialog.show();
                // Back presses and outside touches cannot dismiss it, so onProgramSelected is the
                // only way forward.
                programDialog.setCancelable(false);
                programDialog.setCanceledOnTouchOutside(false);
            }
        }

    }

    private void navigateAfterDelay()
    {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs 1000 ms after posting, on the looper of the thread that created the
                        // Handler, here the main thread.
                        Utils.proceedToNextScreen(SplashScreenActivity.this);
                    }
                }, splashDelayMillis
        );
    }

    private void validateTokenAndProceed()
    {
        if (new TokenOperator(this).isTokenAvailable())
        {
            navigateAfterDelay();
        }
        else
        {
            TokenManager<HashMap<String, String>> tokenManager = new TokenManager<>(this, new Request<>(), new TokenManager.TokenValidityListener() {
                @Override
                public void onSuccess(HashMap<String, String> response) {
                    // Proceeds as soon as the token arrives, without the splash delay.
                    Utils.proceedToNextScreen(SplashScreenActivity.this);
                }
            });
            tokenManager.checkToken();
        }
    }

    @Override
    public final void onProgramSelected(int programId) {
        Utils.setSelectedProgram(programId);
        programDialog.dismiss();
        validateTokenAndProceed();
    }
}
