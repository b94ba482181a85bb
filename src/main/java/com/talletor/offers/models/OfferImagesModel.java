/*
 * Holds the banner and thumbnail image strings of an offer and copies them through a Parcel,
 * writing and reading them in the same order.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferImagesModel implements Parcelable {

    public static final Creator<OfferImagesModel> CREATOR = new Creator<OfferImagesModel>() {
        @Override
        public OfferImagesModel createFromParcel(Parcel in) {
            return new OfferImagesModel(in);
        }

        @Override
        public OfferImagesModel[] newArray(int size) {
            return new OfferImagesModel[size];
        }
    };
    String bannerimg;
    String thumbimg;


    /**
     * Reads bannerimg and then thumbimg, the order writeToParcel uses; changing one side without
     * the other would swap the two values.
     */
    protected OfferImagesModel(Parcel in) {
        bannerimg = in.readString();
        thumbimg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(bannerimg);
        parcel.writeString(thumbimg);
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public String getThumbimg() {
        return thumbimg;
    }
}
