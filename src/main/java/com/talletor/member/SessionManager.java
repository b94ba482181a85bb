/*
 * Persists session data through CommonPreference, storing models as Gson JSON strings under fixed
 * keys and reading them back with fallbacks when nothing is stored. Most members are static and
 * call the static CommonPreference methods directly. The singleton matters for two reasons:
 * getConfiguration is an instance method, and clearSession acts only after getInstance has set the
 * preference field. clearSession wipes every stored value, but it carries over "is_dc_selected"
 * and marks the dialog as shown.
 */
package com.talletor.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.model.ApplicationDataModel;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.networking.tokenoperation.TokenOperator;
import com.talletor.recharge.model.RechargeHistoryModel;
import com.talletor.utility.Validation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionManager {

    private static CommonPreference preference;
    public static String applicationDataKey = "ApplicationData";
    public static String rechargeDataKey = "RechargeData";
    public static String configurationDataKey = "ConfigurationData";
    private static SessionManager instance;

    private SessionManager() {
    }

    /**
     * Creates the shared instance lazily, but replaces the preference field with a new
     * CommonPreference on every call. Until the first call, preference is null and clearSession
     * does nothing.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        preference = new CommonPreference();

        return instance;
    }

    /**
     * This function is used to save application data
     *
     * @param data : The data to be saved
     */
    public static void saveApplicationData(ApplicationDataModel data) {
        CommonPreference.putString(applicationDataKey, new Gson().toJson(data));
    }

    /**
     * This function is used to get application data
     *
     * @return ApplicationDataModel : The data to be returned
     */
    public static ApplicationDataModel getApplicationData() {
        // When nothing is stored, a fresh ApplicationDataModel is returned instead of null, so
        // callers can modify and save it without a null check.
        if (!Validation.isEmpty(
                CommonPreference.getString(applicationDataKey))) {
            return new Gson().fromJson(CommonPreference.getString
                            (applicationDataKey),
                    ApplicationDataModel.class);
        } else {
            return new ApplicationDataModel();
        }
    }

    /**
     * Same empty-value fallback as getApplicationData, applied to the recharge key.
     */
    public static RechargeHistoryModel getRechargeHistory() {
        if (!Validation.isEmpty(
                CommonPreference.getString(rechargeDataKey))) {
            return new Gson().fromJson(CommonPreference.getString(rechargeDataKey), RechargeHistoryModel.class);
        } else {
            return new RechargeHistoryModel();
        }
    }

    /**
     * The flag is read before clear() and written back afterwards, so it survives the wipe;
     * reversing that order would lose it. Tokens are cleared separately through TokenOperator.
     */
    public static void clearSession(Context context) {
        if (preference != null) {
            boolean dcSelected = CommonPreference.getBoolean("is_dc_selected");
            CommonPreference.clear();
            new TokenOperator(context).clearTokens();
            CommonPreference.putBoolean("is_dc_selected", dcSelected);
            // Set to true even if it was never stored before the clear.
            CommonPreference.putBoolean("is_dialog_shown", true);
        }
    }

    /**
     * Stores the list in ArrayList.toString form, so news and offers become "[news, offers]",
     * which getTopics parses back.
     */
    public static void saveTopics (ArrayList<String> topics) {
        CommonPreference.putString("topics", topics.toString());
    }

    /**
     * Reverses saveTopics by removing every bracket and splitting on comma plus space, so "[news,
     * offers]" yields news and offers. A topic containing "[", "]" or ", " does not round-trip.
     */
    public static ArrayList<String> getTopics() {
        String topics = CommonPreference.getString("topics");
        topics = topics.replace("[","");
        topics = topics.replace("]","");

        ArrayList<String> subscribedTopics =
                new ArrayList<>(Arrays.asList(topics.split(", ")));
        return subscribedTopics;
    }

    public static void saveCartCount(int count) {
        CommonPreference.putInt("cartCount", count);
    }

    public static int getCartCount() {
        return CommonPreference.getInt("cartCount");
    }

    public static void saveConfiguration(ArrayList<ProgramConfiguration.ProgramModuleConfigs> configuration) {
        CommonPreference.putString(configurationDataKey, new Gson().toJson(configuration));
    }

    /**
     * Returns null rather than an empty list when nothing is stored. The TypeToken keeps the
     * element type so Gson builds ProgramModuleConfigs objects instead of generic maps.
     */
    public final ArrayList<ProgramConfiguration.ProgramModuleConfigs> getConfiguration() {
        if (!Validation.isEmpty(CommonPreference.getString(configurationDataKey))) {
            Type configuration = new TypeToken<List<ProgramConfiguration.ProgramModuleConfigs>>() {
            }.getType();

            return new Gson().fromJson(CommonPreference.getString(configurationDataKey), configuration);
        } else {
            return null;
        }
    }

}
