/*
 * Holds one page of offer results parsed by Gson from the Offers, TotalRecords, PreviousIndex and
 * NextIndex keys, and lets that page pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step. The typed list of OffersFeatureList
 * goes first, then each nullable Integer as a presence byte, followed by its int only when the
 * value is present.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OffersFeatureData implements Parcelable {
    public static final Creator<OffersFeatureData> CREATOR = new Creator<OffersFeatureData>() {
        @Override
        public OffersFeatureData createFromParcel(Parcel source) {
            return new OffersFeatureData(source);
        }

        @Override
        public OffersFeatureData[] newArray(int size) {
            return new OffersFeatureData[size];
        }
    };
    @Expose
    @SerializedName("Offers")
    private ArrayList<OffersFeatureList> offers = null;
    @Expose
    @SerializedName("TotalRecords")
    private Integer totalRecords;
    @Expose
    @SerializedName("PreviousIndex")
    private Integer previousIndex;
    @Expose
    @SerializedName("NextIndex")
    private Integer nextIndex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.offers);
        // Each boxed Integer gets a flag byte, 0 for null and 1 for present, so null survives the
        // trip. For example, totalRecords 25 and previousIndex null write byte 1, then int 25,
        // then a lone byte 0.
        if (this.totalRecords == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.totalRecords);
        }
        if (this.previousIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.previousIndex);
        }
        if (this.nextIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.nextIndex);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any nonzero flag byte
     * counts as present. Reordering either side shifts every later read.
     */
    protected OffersFeatureData(Parcel in) {
        this.offers = in.createTypedArrayList(OffersFeatureList.CREATOR);
        if (in.readByte() == 0) {
            this.totalRecords = null;
        } else {
            this.totalRecords = in.readInt();
        }
        if (in.readByte() == 0) {
            this.previousIndex = null;
        } else {
            this.previousIndex = in.readInt();
        }
        if (in.readByte() == 0) {
            this.nextIndex = null;
        } else {
            this.nextIndex = in.readInt();
        }
    }

    public ArrayList<OffersFeatureList> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<OffersFeatureList> offers) {
        this.offers = offers;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public Integer getPreviousIndex() {
        return previousIndex;
    }

    public void setPreviousIndex(Integer previousIndex) {
        this.previousIndex = previousIndex;
    }

    public Integer getNextIndex() {
        return nextIndex;
    }

    public void setNextIndex(Integer nextIndex) {
        this.nextIndex = nextIndex;
    }

    public static Creator<OffersFeatureData> getCREATOR() {
        return CREATOR;
    }

}
