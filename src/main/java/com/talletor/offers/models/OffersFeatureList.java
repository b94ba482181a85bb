/*
 * Describes a single offer: title, description, brand and provider names, several URLs, category
 * and channel ids, coupon code, offer id, start and end date strings, validity, a nullable score
 * and a redirection URL. Gson fills it from the keys named in each @SerializedName.
 * OffersFeatureData holds a list of these and parcels it through CREATOR, so each entry is written
 * by writeToParcel and rebuilt by the Parcel constructor. Every value except score is kept as the
 * String received, and nothing here parses dates or ids.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersFeatureList implements Parcelable {
    /**
     * Used by OffersFeatureData's createTypedArrayList to rebuild each list entry. newArray only
     * allocates the array and leaves its slots null.
     */
    public static final Creator<OffersFeatureList> CREATOR = new Creator<OffersFeatureList>() {
        @Override
        public OffersFeatureList createFromParcel(Parcel source) {
            return new OffersFeatureList(source);
        }

        @Override
        public OffersFeatureList[] newArray(int size) {
            return new OffersFeatureList[size];
        }
    };
    @Expose
    @SerializedName("OfferTitle")
    private String offerTitle;

    @Expose
    @SerializedName("OfferDescription")
    private String offerDescription;

    @Expose
    @SerializedName("BrandId")
    private String brandId;

    @Expose
    @SerializedName("ProviderName")
    private String providerName;

    @Expose
    @SerializedName("OfferUrl")
    private String offerUrl;

    @Expose
    @SerializedName("BannerImageUrl")
    private String bannerImageUrl;

    /**
     * The key is matched exactly, spelling included, so this field fills only when the response
     * uses CatagoryId. CategoryImageUrl below is a separate key.
     */
    @Expose
    @SerializedName("CatagoryId")
    private String catagoryId;

    @Expose
    @SerializedName("CategoryImageUrl")
    private String categoryImageUrl;

    @Expose
    @SerializedName("CouponCode")
    private String couponCode;

    @Expose
    @SerializedName("OfferImageUrl")
    private String offerImageUrl;

    @Expose
    @SerializedName("ChannelId")
    private String channelId;

    @Expose
    @SerializedName("OfferId")
    private String offerId;

    @Expose
    @SerializedName("StartDate")
    private String startDate;

    @Expose
    @SerializedName("EndDate")
    private String endDate;

    @Expose
    @SerializedName("Validity")
    private String validity;

    @Expose
    @SerializedName("BrandName")
    private String brandName;

    /**
     * Boxed so that a missing or null Score stays null instead of defaulting to 0. The parcel code
     * keeps that distinction with a flag byte.
     */
    @Expose
    @SerializedName("Score")
    private Integer score;

    @Expose
    @SerializedName("RedirectionUrl")
    private String redirectionUrl;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings are positional and carry no keys, so the seventeen strings and the score
        // must be read back in this same order. writeString accepts null, and readString returns
        // it as null.
        dest.writeString(this.offerTitle);
        dest.writeString(this.offerDescription);
        dest.writeString(this.brandId);
        dest.writeString(this.providerName);
        dest.writeString(this.offerUrl);
        dest.writeString(this.bannerImageUrl);
        dest.writeString(this.catagoryId);
        dest.writeString(this.categoryImageUrl);
        dest.writeString(this.couponCode);
        dest.writeString(this.offerImageUrl);
        dest.writeString(this.channelId);
        dest.writeString(this.offerId);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.validity);
        dest.writeString(this.brandName);
        // Score is written as a flag byte plus an int only when present. For score 7 the stream
        // gets byte 1 then int 7, for null just byte 0, and redirectionUrl follows in either case.
        if (this.score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.score);
        }
        dest.writeString(this.redirectionUrl);
    }

    /**
     * Mirrors writeToParcel field for field. Adding a field means inserting its write and its read
     * at the same position; otherwise every later field reads shifted data.
     */
    protected OffersFeatureList(Parcel in) {
        this.offerTitle = in.readString();
        this.offerDescription = in.readString();
        this.brandId = in.readString();
        this.providerName = in.readString();
        this.offerUrl = in.readString();
        this.bannerImageUrl = in.readString();
        this.catagoryId = in.readString();
        this.categoryImageUrl = in.readString();
        this.couponCode = in.readString();
        this.offerImageUrl = in.readString();
        this.channelId = in.readString();
        this.offerId = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.validity = in.readString();
        this.brandName = in.readString();
        // Any nonzero flag means an int follows. Reading the int unconditionally would consume the
        // start of redirectionUrl whenever score was null.
        if (in.readByte() == 0) {
            this.score = null;
        } else {
            this.score = in.readInt();
        }
        this.redirectionUrl = in.readString();
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(String catagoryId) {
        this.catagoryId = catagoryId;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getOfferImageUrl() {
        return offerImageUrl;
    }

    public void setOfferImageUrl(String offerImageUrl) {
        this.offerImageUrl = offerImageUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    /**
     * Returns the same static CREATOR instance that the public field exposes directly.
     */
    public static Creator<OffersFeatureList> getCREATOR() {
        return CREATOR;
    }

}
