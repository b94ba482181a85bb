/*
 * Holds one address as eight strings and can pass between Android components as a Parcelable; only
 * Email can be changed after creation.
 */
package com.talletor.merchandise.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address of the member, as the Address call returns it.
 */
public class AddressModel implements Parcelable {

    /**
     * Android uses this to rebuild the object from a Parcel; newArray gives an array of nulls.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
    private String FullName;
    private String Address1;
    private String Address2;
    private String City;
    private String State;
    private String Pincode;
    private String ContactNo;
    private String Email;

    /**
     * Every field starts as null.
     */
    public AddressModel() {
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them, so adding or moving a
     * field means changing both, or values land in the wrong fields.
     */
    protected AddressModel(Parcel in) {
        FullName = in.readString();
        Address1 = in.readString();
        Address2 = in.readString();
        City = in.readString();
        State = in.readString();
        Pincode = in.readString();
        ContactNo = in.readString();
        Email = in.readString();
    }

    /**
     * Null strings are written and read back as null, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FullName);
        dest.writeString(Address1);
        dest.writeString(Address2);
        dest.writeString(City);
        dest.writeString(State);
        dest.writeString(Pincode);
        dest.writeString(ContactNo);
        dest.writeString(Email);
    }

    /**
     * Zero, since nothing in the object is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFullName() {
        return FullName;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
