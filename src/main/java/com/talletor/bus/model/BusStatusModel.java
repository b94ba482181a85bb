/*
 * Keeps a bus's list of base fares and its total tax, and passes them between components as a
 * Parcel with the list first and the tax second.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusStatusModel implements Parcelable {

    public static final Creator<BusStatusModel> CREATOR = new Creator<BusStatusModel>() {
        @Override
        public BusStatusModel createFromParcel(Parcel in) {
            return new BusStatusModel(in);
        }

        @Override
        public BusStatusModel[] newArray(int size) {
            return new BusStatusModel[size];
        }
    };

    private ArrayList<Double> BaseFares;
    private double TotalTax;

    public BusStatusModel() {
    }

    protected BusStatusModel(Parcel in) {
        // The list is created here before readList fills it, so BaseFares is never null after
        // reading.
        BaseFares = new ArrayList<>();
        // Elements come back in the order they were written, each restored as a Double.
        in.readList(BaseFares, Double.class.getClassLoader());
        TotalTax = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(BaseFares);
        dest.writeDouble(TotalTax);
    }

    public ArrayList<Double> getBaseFares() {
        return BaseFares;
    }

    public double getTotalTax() {
        return TotalTax;
    }
}
