/*
 * Wraps an OffersFeatureData value that Gson reads from the JSON key Data. The Parcelable methods
 * write and read nothing, so an instance created from a Parcel has data null.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferListFeatureResponse implements Parcelable {

    public static final Creator<OfferListFeatureResponse> CREATOR = new Creator<OfferListFeatureResponse>() {
        @Override
        public OfferListFeatureResponse createFromParcel(Parcel in) {
            return new OfferListFeatureResponse(in);
        }

        @Override
        public OfferListFeatureResponse[] newArray(int size) {
            return new OfferListFeatureResponse[size];
        }
    };
    /**
     * Expose only matters when the Gson instance excludes fields that lack it; SerializedName maps
     * the capitalized key to this field.
     */
    @SerializedName("Data")
    @Expose
    private OffersFeatureData data;

    protected OfferListFeatureResponse(Parcel in) {
    }

    public OffersFeatureData getData() {
        return data;
    }

    public void setData(OffersFeatureData data) {
        this.data = data;
    }

    /**
     * Returns the same static CREATOR object.
     */
    public static Creator<OfferListFeatureResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
