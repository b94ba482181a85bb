/*
 * Wraps the departure part of a bus search reply and can be passed between components as a Parcel
 * that holds this one nested Parcelable.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of a bus search reply: {"Departure":{"Buses":[...]}}.
 */
public class BusListResponseModel implements Parcelable {

    public static final Creator<BusListResponseModel> CREATOR = new Creator<BusListResponseModel>() {
        @Override
        public BusListResponseModel createFromParcel(Parcel in) {
            return new BusListResponseModel(in);
        }

        @Override
        public BusListResponseModel[] newArray(int size) {
            return new BusListResponseModel[size];
        }
    };

    private BusDepartureModel Departure;

    public BusListResponseModel() {
    }

    protected BusListResponseModel(Parcel in) {
        // writeParcelable records the concrete class name, and reading finds that class's CREATOR
        // through BusDepartureModel's class loader. A null Departure reads back as null.
        Departure = in.readParcelable(BusDepartureModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Departure, flags);
    }

    public BusDepartureModel getmDepartureModel() {
        return Departure;
    }
}
