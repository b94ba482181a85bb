package com.talletor.bus.interfaces;

import com.talletor.bus.model.DropoffModel;
import com.talletor.bus.model.PickupModel;

/**
 * Told of the boarding point chosen (null when none), then of the dropping point with the boarding
 * point chosen before it.
 */
public interface BusPointsSelectListener {

    void onPickupPointSelected(int seatCount, PickupModel pickupModel);

    void onDropoffPointSelected(int seatCount, DropoffModel dropoffModel, PickupModel pickupModel);
}
