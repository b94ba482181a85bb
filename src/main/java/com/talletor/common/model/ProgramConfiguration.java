package com.talletor.common.model;

import java.util.ArrayList;

/**
 * The program's settings for this run: the point rate and the per-module configuration rows.
 */
public class ProgramConfiguration {
    private static ProgramConfiguration instance;
    private double redemptionPointRate;
    private ArrayList<ProgramModuleConfigs> programModuleConfigs;

    public static ProgramConfiguration getInstance() {
        if (instance == null) {
            instance = new ProgramConfiguration();
        }
        return instance;
    }

    public final double getRedemptionPointRate() {
        return redemptionPointRate;
    }

    public final void setRedemptionPointRate(double redemptionPointRate) {
        this.redemptionPointRate = redemptionPointRate;
    }

    /** Null until configurations are set. */
    public final ArrayList<ProgramModuleConfigs> getProgramModuleConfigs() {
        return programModuleConfigs;
    }

    public final void setProgramModuleConfigs(ArrayList<ProgramModuleConfigs> programModuleConfigs) {
        this.programModuleConfigs = programModuleConfigs;
    }

    /** One configuration row: a key and its value for one module. */
    public static class ProgramModuleConfigs {
        private String ModuleId;
        private String ConfigKey;
        private String ConfigValue;

        public final String getModuleId() {
            return ModuleId;
        }

        public final String getConfigKey() {
            return ConfigKey;
        }

        public final String getConfigValue() {
            return ConfigValue;
        }
    }
}
