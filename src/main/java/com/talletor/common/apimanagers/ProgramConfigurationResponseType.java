package com.talletor.common.apimanagers;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.ProgramConfiguration;
import com.talletor.networking.model.CommonJsonArrayModel;

/**
 * Response type of the ProgramConfiguration call, as HomeActivity sets it on the request.
 */
public class ProgramConfigurationResponseType extends TypeToken<CommonJsonArrayModel<ProgramConfiguration.ProgramModuleConfigs>> {
}
