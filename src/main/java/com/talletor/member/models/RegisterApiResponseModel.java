/*
 * Holds the register reply: the email and mobile lists on file, plus the email and mobile the user
 * picks. It can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order.
 */
package com.talletor.member.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of the Register reply: the emails and mobile numbers on file, and the ones the user picks
 * for the OTP.
 */
public class RegisterApiResponseModel implements Parcelable {

    private String[] Email;
    private String[] Mobile;
    private String SelectedMobileNo;
    private String SelectedEmailId;

    public RegisterApiResponseModel() {
    }

    /**
     * Reads back in the order writeToParcel wrote: Email, Mobile, SelectedMobileNo,
     * SelectedEmailId. Changing either side alone would shift every later field.
     */
    protected RegisterApiResponseModel(Parcel in) {
        Email = in.createStringArray();
        Mobile = in.createStringArray();
        SelectedMobileNo = in.readString();
        SelectedEmailId = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<RegisterApiResponseModel> CREATOR = new Creator<RegisterApiResponseModel>() {
        @Override
        public RegisterApiResponseModel createFromParcel(Parcel in) {
            return new RegisterApiResponseModel(in);
        }

        @Override
        public RegisterApiResponseModel[] newArray(int size) {
            return new RegisterApiResponseModel[size];
        }
    };

    /**
     * Returns the array held by this object, so changing its elements changes this model.
     */
    public final String[] getEmail() {
        return Email;
    }

    public final String[] getMobile() {
        return Mobile;
    }

    public final String getSelectedMobileNo() {
        return SelectedMobileNo;
    }

    public final void setSelectedMobileNo(String selectedMobileNo) {
        SelectedMobileNo = selectedMobileNo;
    }

    public final String getSelectedEmailId() {
        return SelectedEmailId;
    }

    public final void setSelectedEmailId(String selectedEmailId) {
        SelectedEmailId = selectedEmailId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(Email);
        dest.writeStringArray(Mobile);
        dest.writeString(SelectedMobileNo);
        dest.writeString(SelectedEmailId);
    }
}
