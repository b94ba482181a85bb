package com.talletor.common.interfaces;

/**
 * Told about program changes. HomeActivity implements refreshHomeFragment (new program
 * configuration arrived) and AccountFragment implements onProgramUpdated, so each has an empty
 * default.
 */
public interface OnProgramSelectionClick {

    default void refreshHomeFragment() {
    }

    default void onProgramUpdated() {
    }
}
