/*
 * Sends the app's current version with the configuration call.
 */
package com.talletor.common.model;

import com.google.gson.annotations.Expose;
import com.talletor.networking.request.Request;

/**
 * Request body of the ProgramConfiguration call.
 */
public class ProgramConfigurationRequest extends Request {

    @Expose
    private String CurrentVersion;

    public final void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }
}
