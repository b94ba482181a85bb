package com.talletor.common.interfaces;

/**
 * Marks a screen that shows the redemption tiles of RedemptionOptionsList. The tiles open their
 * modules themselves, so the screen has nothing to implement.
 */
public interface OnClickRedemptionOption {
}
