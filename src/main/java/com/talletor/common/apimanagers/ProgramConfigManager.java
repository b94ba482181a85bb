/*
 * Holds the listener and the public request fields for one program configuration call. On a
 * successful reply with data, its inner response handler replaces the in-memory configuration,
 * persists it through SessionManager and then asks the listener to refresh the home fragment.
 */
package com.talletor.common.apimanagers;

import androidx.appcompat.app.AppCompatActivity;

import com.talletor.common.interfaces.OnProgramSelectionClick;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.common.model.ProgramConfigurationRequest;
import com.talletor.member.SessionManager;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.utility.RetrofitException;

/**
 * Fetches the program's module configurations. The caller fills request and sends it with a
 * ProgramConfigurationResponse; the response type is ProgramConfigurationResponseType.
 */
public class ProgramConfigManager {

    public ProgramConfigurationRequest request;
    public AppCompatActivity activityContext;
    private OnProgramSelectionClick listener;

    public ProgramConfigManager(AppCompatActivity activityContext, OnProgramSelectionClick listener) {
        this.activityContext = activityContext;
        this.listener = listener;
    }

    /**
     * Stores the received configurations and tells the listener. On failure the cached
     * configurations stay in use.
     */
    public class ProgramConfigurationResponse implements RetrofitListener {

        @Override
        public void onSuccess(Object response) {
            // The cast assumes the call was made with ProgramConfigurationResponseType, so a
            // different response class would throw here.
            CommonJsonArrayModel<ProgramConfiguration.ProgramModuleConfigs> model = (CommonJsonArrayModel<ProgramConfiguration.ProgramModuleConfigs>) response;
            // A failed flag or missing data changes nothing and skips the refresh.
            if (model != null && model.isSuccess() && model.getData() != null) {
                // The singleton is updated before the listener runs, so the refreshed home
                // fragment reads the new configurations.
                ProgramConfiguration.getInstance().setProgramModuleConfigs(model.getData());
                SessionManager.saveConfiguration(model.getData());
                if (listener != null)
                    listener.refreshHomeFragment();
            }
        }

        @Override
        public void onFailure(RetrofitException exception) {
        }

        @Override
        public void onError(CommonJsonObjModel model) {
        }
    }
}
