/*
 * Describes one bus with its boarding points, dropping points, type and fare status. writeToParcel
 * flattens it into a Parcel and the Parcel constructor rebuilds it, and both walk the same nine
 * fields in the same order. A Parcel keeps no field names, so adding, dropping or reordering a
 * field on one side only shifts every later read.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One bus of a search result. DepartureTime and ArrivalTime are "HH:mm" (the list sorts them as
 * strings); Duration is in minutes.
 */
public class BusModel implements Parcelable {

    public static final Creator<BusModel> CREATOR = new Creator<BusModel>() {
        @Override
        public BusModel createFromParcel(Parcel in) {
            return new BusModel(in);
        }

        @Override
        public BusModel[] newArray(int size) {
            return new BusModel[size];
        }
    };

    private String BusId;
    private String CompanyName;
    private String DepartureTime;
    private String ArrivalTime;
    /**
     * Duration is a boxed Integer rather than an int, so a missing duration stays null instead of
     * becoming 0.
     */
    private Integer Duration;
    private ArrayList<PickupModel> Pickups;
    private ArrayList<DropoffModel> Dropoffs;
    private BusTypeModel BusType;
    private BusStatusModel BusStatus;

    public BusModel() {
    }

    protected BusModel(Parcel in) {
        BusId = in.readString();
        CompanyName = in.readString();
        DepartureTime = in.readString();
        ArrivalTime = in.readString();
        // writeValue tags the value with its type and also handles null, so this cast gets back
        // either an Integer or null. readInt could not carry the null.
        Duration = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null for a list that was written as null, so Pickups and
        // Dropoffs stay null after a round trip.
        Pickups = in.createTypedArrayList(PickupModel.CREATOR);
        Dropoffs = in.createTypedArrayList(DropoffModel.CREATOR);
        BusType = in.readParcelable(BusTypeModel.class.getClassLoader());
        BusStatus = in.readParcelable(BusStatusModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BusId);
        dest.writeString(CompanyName);
        dest.writeString(DepartureTime);
        dest.writeString(ArrivalTime);
        dest.writeValue(Duration);
        dest.writeTypedList(Pickups);
        dest.writeTypedList(Dropoffs);
        dest.writeParcelable(BusType, flags);
        dest.writeParcelable(BusStatus, flags);
    }

    public String getBusId() {
        return BusId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public Integer getDuration() {
        return Duration;
    }

    public ArrayList<PickupModel> getPickups() {
        return Pickups;
    }

    public ArrayList<DropoffModel> getDropoffs() {
        return Dropoffs;
    }

    public BusTypeModel getBusType() {
        return BusType;
    }

    public BusStatusModel getBusStatus() {
        return BusStatus;
    }
}
