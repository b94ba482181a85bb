/*
 * One offer from the list reply: its title, description, brand, category, channel and offer ids,
 * links, dates, validity, score, coupon code, provider and nested images. Values arrive through
 * Gson, which matches JSON keys to the capitalized field names. They are read back only through
 * getters, since the class has no setters. writeToParcel and the Parcel constructor move every
 * field in one fixed order that differs from the declaration order, so the two must change
 * together.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Offers implements Parcelable {

    public static final Creator<Offers> CREATOR = new Creator<Offers>() {
        @Override
        public Offers createFromParcel(Parcel in) {
            return new Offers(in);
        }

        @Override
        public Offers[] newArray(int size) {
            return new Offers[size];
        }
    };
    /**
     * Package-private, unlike the other fields. Holds the nested banner and thumbnail strings and
     * stays null when the reply has no Images key.
     */
    OfferImagesModel Images;
    private String OfferTitle;
    private String OfferDescription;
    private String BrandId;
    private String BannerImageUrl;
    private String OfferUrl;
    private String CatagoryId;
    private String CategoryImageUrl;
    private String OfferImageUrl;
    private String ChannelId;
    private String OfferId;
    private String StartDate;
    private String EndDate;
    private String Validity;
    private String BrandName;
    /**
     * Primitive int, so a missing Score key leaves 0 rather than null.
     */
    private int Score;
    private String CouponCode;
    private String ProviderName;


    /**
     * No-argument constructor used when an offer is built without a Parcel, such as by Gson.
     */
    public Offers() {
    }

    /**
     * Reads in the order writeToParcel uses, not the declaration order: ProviderName comes fourth
     * and CouponCode ninth. Reading in declaration order would shift strings into the wrong
     * fields.
     */
    protected Offers(Parcel in) {
        OfferTitle = in.readString();
        OfferDescription = in.readString();
        BrandId = in.readString();
        ProviderName = in.readString();
        OfferUrl = in.readString();
        BannerImageUrl = in.readString();
        CatagoryId = in.readString();
        CategoryImageUrl = in.readString();
        CouponCode = in.readString();
        OfferImageUrl = in.readString();
        ChannelId = in.readString();
        OfferId = in.readString();
        StartDate = in.readString();
        EndDate = in.readString();
        Validity = in.readString();
        BrandName = in.readString();
        // Score is the only int and is read after all sixteen strings; Images comes last.
        Score = in.readInt();
        // Uses the class loader of OfferImagesModel to find its CREATOR; a null Images written by
        // writeParcelable reads back as null.
        Images = in.readParcelable(OfferImagesModel.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OfferTitle);
        dest.writeString(OfferDescription);
        dest.writeString(BrandId);
        dest.writeString(ProviderName);
        dest.writeString(OfferUrl);
        dest.writeString(BannerImageUrl);
        dest.writeString(CatagoryId);
        dest.writeString(CategoryImageUrl);
        dest.writeString(CouponCode);
        dest.writeString(OfferImageUrl);
        dest.writeString(ChannelId);
        dest.writeString(OfferId);
        dest.writeString(StartDate);
        dest.writeString(EndDate);
        dest.writeString(Validity);
        dest.writeString(BrandName);
        dest.writeInt(Score);
        // The flags are passed on to the nested images.
        dest.writeParcelable(Images, flags);
    }

    public String getOfferTitle() {
        return OfferTitle;
    }

    public String getOfferDescription() {
        return OfferDescription;
    }

    public String getBrandId() {
        return BrandId;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public String getOfferUrl() {
        return OfferUrl;
    }

    public String getBannerImageUrl() {
        return BannerImageUrl;
    }

    public String getCatagoryId() {
        return CatagoryId;
    }

    public String getCategoryImageUrl() {
        return CategoryImageUrl;
    }

    public String getCouponCode() {
        return CouponCode;
    }

    public String getOfferImageUrl() {
        return OfferImageUrl;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public String getOfferId() {
        return OfferId;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getValidity() {
        return Validity;
    }

    public String getBrandName() {
        return BrandName;
    }

    public int getScore() {
        return Score;
    }

    public OfferImagesModel getImages() {
        return Images;
    }
}
