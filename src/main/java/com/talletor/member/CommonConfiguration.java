/*
 * Derives four feature flags once, at construction, from the build's application id. The first
 * switch maps the id to a preset number, and the second switch writes the flags for that preset.
 * Presets 2 and 10 also depend on runtime state: they choose between two flag sets from the stored
 * "is_dc_selected" preference, so instances created before and after that preference changes can
 * differ.
 */
package com.talletor.member;

import com.iobrewardz.BuildConfig;
import com.talletor.common.Preferences.CommonPreference;

public class CommonConfiguration {

    /**
     * Like the other three flags, this stays at the Java default of false when no preset case
     * matches.
     */
    public boolean dcSelected;
    public boolean defaultMode;
    public boolean pointsEnabled;
    public boolean showDialog;

    public CommonConfiguration() {
        // the application id picks one of the configuration presets below
        int index;
        // Only one id is recognised, and it maps to case 9, so every other preset is reached only
        // if another id is added here.
        switch (BuildConfig.APPLICATION_ID) {
            case "com.iobrewardz":
                index = 9;
                break;

            // Any other id gets -1, which no case below matches, so all four flags stay false.
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                dcSelected = false;
                defaultMode = true;
                pointsEnabled = false;
                showDialog = false;
                break;

            case 1:
                dcSelected = true;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = true;
                break;

            // Follows the last value written under "is_dc_selected": true gives dcSelected and
            // pointsEnabled true, false gives defaultMode true. showDialog is false either way.
            case 2:
                if (CommonPreference.getBoolean("is_dc_selected")) {
                    dcSelected = true;
                    defaultMode = false;
                    pointsEnabled = true;
                    showDialog = false;
                }
                else {
                    dcSelected = false;
                    defaultMode = true;
                    pointsEnabled = false;
                    showDialog = false;
                }
                break;

            case 3:
                dcSelected = false;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            case 4:
                dcSelected = true;
                defaultMode = true;
                pointsEnabled = false;
                showDialog = false;
                break;

            case 5:
                dcSelected = true;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            case 6:
                dcSelected = false;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            case 7:
                dcSelected = false;
                defaultMode = true;
                pointsEnabled = false;
                showDialog = false;
                break;

            case 8:
                dcSelected = true;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            // The preset for the recognised id. dcSelected is true and the other three flags are
            // false, so points and the dialog stay off whatever the stored preferences say.
            case 9:
                dcSelected = true;
                defaultMode = false;
                pointsEnabled = false;
                showDialog = false;
                break;

            // Same two-way choice as case 2, with identical flag sets.
            case 10:
                if (CommonPreference.getBoolean("is_dc_selected")) {
                    dcSelected = true;
                    defaultMode = false;
                    pointsEnabled = true;
                    showDialog = false;
                }
                else {
                    dcSelected = false;
                    defaultMode = true;
                    pointsEnabled = false;
                    showDialog = false;
                }
                break;

            case 11:
                dcSelected = true;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            case 12:
                dcSelected = false;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            // Besides case 1, the only preset that turns showDialog on, and the only one that sets
            // all four flags true.
            case 13:
                dcSelected = true;
                defaultMode = true;
                pointsEnabled = true;
                showDialog = true;
                break;

            case 14:
                dcSelected = false;
                defaultMode = false;
                pointsEnabled = true;
                showDialog = false;
                break;

            // Reached by the -1 from an unknown id; the fields are left untouched.
            default:
                break;
        }
    }
}
