/*
 * One page of the offer list reply: the record total, the previous and next index, and that page's
 * offers. OffersListFragment reads NextIndex as the page number for its next request and appends
 * Offers to its list. The Parcel code writes and reads all four fields in one order.
 */
package com.talletor.offers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OfferListResponse implements Parcelable {

    public static final Creator<OfferListResponse> CREATOR = new Creator<OfferListResponse>() {
        @Override
        public OfferListResponse createFromParcel(Parcel in) {
            return new OfferListResponse(in);
        }

        @Override
        public OfferListResponse[] newArray(int size) {
            return new OfferListResponse[size];
        }
    };
    /**
     * With no SerializedName annotations, Gson matches these fields to JSON keys by their exact
     * names, so the capitals must stay as they are.
     */
    private int TotalRecords;
    private int PreviousIndex;
    private int NextIndex;
    private ArrayList<Offers> Offers;

    /**
     * Public no-argument constructor for building an empty page.
     */
    public OfferListResponse() {
    }

    protected OfferListResponse(Parcel in) {
        TotalRecords = in.readInt();
        PreviousIndex = in.readInt();
        NextIndex = in.readInt();
        // Pairs with writeTypedList and rebuilds each element through Offers.CREATOR; a null list
        // that was written out comes back as null.
        Offers = in.createTypedArrayList(com.talletor.offers.models.Offers.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(TotalRecords);
        dest.writeInt(PreviousIndex);
        dest.writeInt(NextIndex);
        dest.writeTypedList(Offers);
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

    public int getPreviousIndex() {
        return PreviousIndex;
    }

    public void setPreviousIndex(int previousIndex) {
        PreviousIndex = previousIndex;
    }

    public int getNextIndex() {
        return NextIndex;
    }

    public void setNextIndex(int nextIndex) {
        NextIndex = nextIndex;
    }

    public ArrayList<Offers> getOffers() {
        return Offers;
    }

    public void setOffers(ArrayList<Offers> offers) {
        Offers = offers;
    }
}
