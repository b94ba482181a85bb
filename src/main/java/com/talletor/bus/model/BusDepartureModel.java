/*
 * Holds the list of buses in the departure part of a search reply, and lets that list cross
 * Android component boundaries as a Parcel. The Parcel carries only that list, which writeToParcel
 * writes and the Parcel constructor reads back through BusModel.CREATOR.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusDepartureModel implements Parcelable {

    public static final Creator<BusDepartureModel> CREATOR = new Creator<BusDepartureModel>() {
        @Override
        public BusDepartureModel createFromParcel(Parcel in) {
            return new BusDepartureModel(in);
        }

        @Override
        public BusDepartureModel[] newArray(int size) {
            return new BusDepartureModel[size];
        }
    };

    private ArrayList<BusModel> Buses;

    public BusDepartureModel() {
    }

    protected BusDepartureModel(Parcel in) {
        // A list written as null by writeTypedList reads back here as null, not as an empty list.
        Buses = in.createTypedArrayList(BusModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Buses);
    }

    public ArrayList<BusModel> getBuses() {
        return Buses;
    }
}
