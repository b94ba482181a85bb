/*
 * Carries the filters for an offer list query to Gson serialization and between Android components
 * as a Parcelable. The filters cover location as strings, MemberId, IsLinked, RandomNumber,
 * category, brand and offer id lists, a search keyword, ChannelId, distance sorting and paging.
 * Instances come from the public no-arg constructor plus setters, and every field stays null until
 * set. writeToParcel and the Parcel constructor share one positional layout, in which nullable
 * Integers and Booleans are encoded through leading marker bytes.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.talletor.networking.request.Request;

import java.util.ArrayList;

public class OffersListRequest extends Request implements Parcelable {


    public static final Creator<OffersListRequest> CREATOR = new Creator<OffersListRequest>() {
        @Override
        public OffersListRequest createFromParcel(Parcel source) {
            return new OffersListRequest(source);
        }

        @Override
        public OffersListRequest[] newArray(int size) {
            return new OffersListRequest[size];
        }
    };
    @Expose
    private String Longitude;
    @Expose
    private String Latitude;
    @Expose
    private Integer MemberId;
    @Expose
    private Boolean IsLinked;
    @Expose
    private Integer RandomNumber;
    @Expose
    private ArrayList<String> CategoryIds;
    @Expose
    private ArrayList<String> BrandIds;
    @Expose
    private ArrayList<String> OfferIds;
    @Expose
    private String OfferSearchKeyword;
    @Expose
    private Integer ChannelId;
    @Expose
    private Boolean SortByDistance;
    @Expose
    private Integer PageNumber;
    @Expose
    private Integer ItemCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
        if (this.MemberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.MemberId);
        }
        // Booleans use a three-way byte: 0 for null, 1 for true and 2 for false. IsLinked false
        // therefore writes 2, which reads back as false because 2 is neither 0 nor 1.
        dest.writeByte(this.IsLinked == null ? (byte) 0 : this.IsLinked ? (byte) 1 : (byte) 2);
        if (this.RandomNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.RandomNumber);
        }
        // writeStringList records the size before the strings and writes a null list as -1.
        // createStringArrayList then restores it as null rather than as an empty list.
        dest.writeStringList(this.CategoryIds);
        dest.writeStringList(this.BrandIds);
        dest.writeStringList(this.OfferIds);
        dest.writeString(this.OfferSearchKeyword);
        if (this.ChannelId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.ChannelId);
        }
        // Uses the same three-way encoding as IsLinked, so an unset SortByDistance comes back
        // null, not false.
        dest.writeByte(this.SortByDistance == null ? (byte) 0 : this.SortByDistance ? (byte) 1 : (byte) 2);
        if (this.PageNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.PageNumber);
        }
        if (this.ItemCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.ItemCount);
        }
    }

    /**
     * Starts with every field null. Nothing has to be set before parceling, because each nullable
     * field has its own null encoding.
     */
    public OffersListRequest() {
    }

    /**
     * Reads in the same order writeToParcel writes. The order is two strings, the MemberId flag,
     * the IsLinked byte, the RandomNumber flag, three string lists, the keyword, the ChannelId
     * flag, the SortByDistance byte, then the PageNumber and ItemCount flags. Only the fields
     * declared here are restored, and nothing comes from the superclass.
     */
    protected OffersListRequest(Parcel in) {
        this.Longitude = in.readString();
        this.Latitude = in.readString();
        if (in.readByte() == 0) {
            this.MemberId = null;
        } else {
            this.MemberId = in.readInt();
        }
        byte tmpIsLinked = in.readByte();
        // A byte of 0 yields null and exactly 1 yields true. Every other value, including the 2
        // written for false, yields false.
        this.IsLinked = tmpIsLinked == 0 ? null : tmpIsLinked == 1;
        if (in.readByte() == 0) {
            this.RandomNumber = null;
        } else {
            this.RandomNumber = in.readInt();
        }
        this.CategoryIds = in.createStringArrayList();
        this.BrandIds = in.createStringArrayList();
        this.OfferIds = in.createStringArrayList();
        this.OfferSearchKeyword = in.readString();
        if (in.readByte() == 0) {
            this.ChannelId = null;
        } else {
            this.ChannelId = in.readInt();
        }
        byte tmpSortByDistance = in.readByte();
        this.SortByDistance = tmpSortByDistance == 0 ? null : tmpSortByDistance == 1;
        if (in.readByte() == 0) {
            this.PageNumber = null;
        } else {
            this.PageNumber = in.readInt();
        }
        if (in.readByte() == 0) {
            this.ItemCount = null;
        } else {
            this.ItemCount = in.readInt();
        }
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public Integer getMemberId() {
        return MemberId;
    }

    public void setMemberId(Integer memberId) {
        MemberId = memberId;
    }

    /**
     * These accessors drop the Is prefix, but Gson takes its key from the field IsLinked, not from
     * the method names.
     */
    public Boolean getLinked() {
        return IsLinked;
    }

    public void setLinked(Boolean linked) {
        IsLinked = linked;
    }

    public Integer getRandomNumber() {
        return RandomNumber;
    }

    public void setRandomNumber(Integer randomNumber) {
        RandomNumber = randomNumber;
    }

    public ArrayList<String> getCategoryIds() {
        return CategoryIds;
    }

    public void setCategoryIds(ArrayList<String> categoryIds) {
        CategoryIds = categoryIds;
    }

    public ArrayList<String> getBrandIds() {
        return BrandIds;
    }

    public void setBrandIds(ArrayList<String> brandIds) {
        BrandIds = brandIds;
    }

    public ArrayList<String> getOfferIds() {
        return OfferIds;
    }

    public void setOfferIds(ArrayList<String> offerIds) {
        OfferIds = offerIds;
    }

    public String getOfferSearchKeyword() {
        return OfferSearchKeyword;
    }

    public void setOfferSearchKeyword(String offerSearchKeyword) {
        OfferSearchKeyword = offerSearchKeyword;
    }

    public Integer getChannelId() {
        return ChannelId;
    }

    public void setChannelId(Integer channelId) {
        ChannelId = channelId;
    }

    public Boolean getSortByDistance() {
        return SortByDistance;
    }

    public void setSortByDistance(Boolean sortByDistance) {
        SortByDistance = sortByDistance;
    }

    public Integer getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        PageNumber = pageNumber;
    }

    public Integer getItemCount() {
        return ItemCount;
    }

    public void setItemCount(Integer itemCount) {
        ItemCount = itemCount;
    }

    public static Creator<OffersListRequest> getCREATOR() {
        return CREATOR;
    }

}
