/*
 * Holds a boarding point's name, time, address and selection flag, and parcels them in one order.
 * DropoffModel reuses this layout by calling the protected Parcel constructor, so a change here
 * changes how both types are written and read.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A boarding point of a bus. Checked marks the point chosen in the boarding-point dialog.
 */
public class PickupModel implements Parcelable {

    public static final Creator<PickupModel> CREATOR = new Creator<PickupModel>() {
        @Override
        public PickupModel createFromParcel(Parcel in) {
            return new PickupModel(in);
        }

        @Override
        public PickupModel[] newArray(int size) {
            return new PickupModel[size];
        }
    };

    private String Name;
    private String Time;
    private String Address;
    private boolean Checked;

    public PickupModel() {
    }

    protected PickupModel(Parcel in) {
        Name = in.readString();
        Time = in.readString();
        Address = in.readString();
        // Checked is sent as a byte, 1 or 0 as written below, and any nonzero byte reads back as
        // true.
        Checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Time);
        dest.writeString(Address);
        dest.writeByte((byte) (Checked ? 1 : 0));
    }

    public String getName() {
        return Name;
    }

    public String getTime() {
        return Time;
    }

    public String getAddress() {
        return Address;
    }

    public boolean isChecked() {
        return Checked;
    }

    /**
     * This is the only setter, so Checked is the only field that changes after the point is built,
     * and its state travels with the model when it is parcelled.
     */
    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
