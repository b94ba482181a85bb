package com.talletor.bus.model;

import android.os.Parcel;

/**
 * A dropping point of a bus. Checked marks the point chosen in the dropping-point dialog.
 */
public class DropoffModel extends PickupModel {

    public static final Creator<DropoffModel> CREATOR = new Creator<DropoffModel>() {
        @Override
        public DropoffModel createFromParcel(Parcel in) {
            return new DropoffModel(in);
        }

        @Override
        public DropoffModel[] newArray(int size) {
            return new DropoffModel[size];
        }
    };

    public DropoffModel() {
    }

    protected DropoffModel(Parcel in) {
        super(in);
    }
}
