/*
 * Full details of a single offer. Gson reads them from the JSON keys named in the SerializedName
 * annotations into camel-case fields, and the class can also be copied through a Parcel. Three
 * fields, bannerImageUrl, offerImageUrl and stepToRedeem, are typed Object and are left out of
 * both Parcel methods, so a copy made through a Parcel has them null. channelId is the only boxed
 * number and is written with a presence byte so that null survives the copy. The only constructor
 * takes a Parcel; other values are set through the setters.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OffersDetailModel implements Parcelable {

    /**
     * Rebuilds instances from Parcels through the protected constructor; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<OffersDetailModel> CREATOR = new Creator<OffersDetailModel>() {
        @Override
        public OffersDetailModel createFromParcel(Parcel in) {
            return new OffersDetailModel(in);
        }

        @Override
        public OffersDetailModel[] newArray(int size) {
            return new OffersDetailModel[size];
        }
    };
    @SerializedName("OfferTitle")
    @Expose
    private String offerTitle;
    @SerializedName("OfferId")
    @Expose
    private String offerId;
    @SerializedName("OfferDescription")
    @Expose
    private String offerDescription;
    @SerializedName("BrandId")
    @Expose
    private String brandId;
    /**
     * Typed Object, so Gson stores whatever the key holds: a String for text, a Double for a
     * number, a map or list for nested JSON, or null.
     */
    @SerializedName("BannerImageUrl")
    @Expose
    private Object bannerImageUrl;
    @SerializedName("OfferUrl")
    @Expose
    private String offerUrl;
    @SerializedName("CategoryId")
    @Expose
    private String categoryId;
    @SerializedName("CategoryImageUrl")
    @Expose
    private String categoryImageUrl;
    @SerializedName("OfferImageUrl")
    @Expose
    private Object offerImageUrl;
    /**
     * Boxed so that a missing or null ChannelId stays null instead of becoming 0.
     */
    @SerializedName("ChannelId")
    @Expose
    private Integer channelId;
    /**
     * Object, like the two image links, so its JSON shape is not fixed by this class.
     */
    @SerializedName("StepToRedeem")
    @Expose
    private Object stepToRedeem;
    @SerializedName("BrandName")
    @Expose
    private String brandName;
    /**
     * Mapped from the key TnC.
     */
    @SerializedName("TnC")
    @Expose
    private String tnC;
    @SerializedName("Validity")
    @Expose
    private String validity;
    @SerializedName("CouponCode")
    @Expose
    private String couponCode;
    @SerializedName("StartDate")
    @Expose
    private String startDate;
    @SerializedName("EndDate")
    @Expose
    private String endDate;
    /**
     * Nested banner and thumbnail strings, read through OfferImagesModel.
     */
    @SerializedName("Images")
    @Expose
    private OfferImagesModel images;

    /**
     * Reads fields in the order writeToParcel uses and skips the three Object fields, which stay
     * null.
     */
    protected OffersDetailModel(Parcel in) {
        offerTitle = in.readString();
        offerId = in.readString();
        offerDescription = in.readString();
        brandId = in.readString();
        offerUrl = in.readString();
        categoryId = in.readString();
        categoryImageUrl = in.readString();
        // Presence byte from writeToParcel: 0 means channelId was null and no int follows, and any
        // other value is followed by the int. For channelId 5 the Parcel holds byte 1 then 5; for
        // null it holds only byte 0.
        if (in.readByte() == 0) {
            channelId = null;
        } else {
            channelId = in.readInt();
        }
        brandName = in.readString();
        tnC = in.readString();
        validity = in.readString();
        couponCode = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // Images is read last, with the class loader of OfferImagesModel locating its CREATOR.
        images = in.readParcelable(OfferImagesModel.class.getClassLoader());
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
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

    /**
     * Returns whatever Gson produced for BannerImageUrl, so callers must check the runtime type
     * before using it as text.
     */
    public Object getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(Object bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    public void setOfferUrl(String offerUrl) {
        this.offerUrl = offerUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public Object getOfferImageUrl() {
        return offerImageUrl;
    }

    public void setOfferImageUrl(Object offerImageUrl) {
        this.offerImageUrl = offerImageUrl;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public Object getStepToRedeem() {
        return stepToRedeem;
    }

    public void setStepToRedeem(Object stepToRedeem) {
        this.stepToRedeem = stepToRedeem;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTnC() {
        return tnC;
    }

    public void setTnC(String tnC) {
        this.tnC = tnC;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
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

    public OfferImagesModel getImages() {
        return images;
    }

    public void setImages(OfferImagesModel images) {
        this.images = images;
    }

    /**
     * Returns the same static CREATOR object.
     */
    public static Creator<OffersDetailModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads; a new field must be added at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerTitle);
        dest.writeString(offerId);
        dest.writeString(offerDescription);
        dest.writeString(brandId);
        dest.writeString(offerUrl);
        dest.writeString(categoryId);
        dest.writeString(categoryImageUrl);
        // Writes byte 0 alone for null, or byte 1 followed by the value, matching the check in the
        // reader.
        if (channelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(channelId);
        }
        dest.writeString(brandName);
        dest.writeString(tnC);
        dest.writeString(validity);
        dest.writeString(couponCode);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeParcelable(images, flags);
    }
}
