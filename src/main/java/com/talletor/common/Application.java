package com.talletor.common;

import com.talletor.common.Preferences.CommonPreference;
import com.talletor.networking.preferences.NetworkPreference;

public class Application extends android.app.Application {
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preference holders are static, so they are opened once here for every screen.
        new CommonPreference();
        NetworkPreference.init(this);
        CommonController.loadEnvironmentConfig();
    }
}
