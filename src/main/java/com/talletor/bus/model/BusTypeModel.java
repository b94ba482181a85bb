/*
 * Holds a bus's type fields IsAc, Seating, Make and Axel, and parcels them in one fixed order that
 * the writer and the reader must share.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BusTypeModel implements Parcelable {

    public static final Creator<BusTypeModel> CREATOR = new Creator<BusTypeModel>() {
        @Override
        public BusTypeModel createFromParcel(Parcel in) {
            return new BusTypeModel(in);
        }

        @Override
        public BusTypeModel[] newArray(int size) {
            return new BusTypeModel[size];
        }
    };

    /**
     * IsAc is a primitive, so it is false when no value is ever set.
     */
    private boolean IsAc;
    private String Seating;
    private String Make;
    private String Axel;

    public BusTypeModel() {
    }

    protected BusTypeModel(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false, matching writeToParcel; any
        // nonzero byte reads back as true.
        IsAc = in.readByte() != 0;
        Seating = in.readString();
        Make = in.readString();
        Axel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (IsAc ? 1 : 0));
        dest.writeString(Seating);
        dest.writeString(Make);
        dest.writeString(Axel);
    }

    public boolean isAc() {
        return IsAc;
    }

    public String getSeating() {
        return Seating;
    }

    public String getMake() {
        return Make;
    }

    public String getAxel() {
        return Axel;
    }
}
