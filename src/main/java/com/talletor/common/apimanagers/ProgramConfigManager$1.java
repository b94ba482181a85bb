package com.talletor.common.apimanagers;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.networking.model.CommonJsonArrayModel;

/**
 * Response type of the ProgramConfiguration call. Top-level under the binary name HomeActivity
 * uses for it.
 */
public class ProgramConfigManager$1 extends TypeToken<CommonJsonArrayModel<ProgramConfiguration.ProgramModuleConfigs>> {

    public ProgramConfigManager$1(ProgramConfigManager manager) {
    }
}
