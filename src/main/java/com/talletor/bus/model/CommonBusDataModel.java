/*
 * Collects the search, the chosen bus, its boarding and dropping points, the chosen seats and the
 * fare figures in one object that screens pass to each other as a Parcel. writeToParcel and the
 * Parcel constructor handle the twenty fields in the same order: eleven strings, two typed lists,
 * two single parcelables, four more strings, then the seat list. A Parcel keeps no names, so
 * editing one side without the same edit to the other shifts every later read. Every field starts
 * null until a setter gives it a value.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the bus screens hand on to each other. TravelDate is "dd MMM yy" for the results screen and
 * "yyyy-MM-dd" from the results screen on.
 */
public class CommonBusDataModel implements Parcelable {

    public static final Creator<CommonBusDataModel> CREATOR = new Creator<CommonBusDataModel>() {
        @Override
        public CommonBusDataModel createFromParcel(Parcel in) {
            return new CommonBusDataModel(in);
        }

        @Override
        public CommonBusDataModel[] newArray(int size) {
            return new CommonBusDataModel[size];
        }
    };

    private String TravelDate;
    private String FromCityId;
    private String ToCityId;
    private String FromCity;
    private String ToCity;
    private String BusName;
    private String BusId;
    private String DepartureTime;
    /**
     * Duration is held as text, unlike BusModel's Integer Duration, so a caller must turn it into
     * a String to store it.
     */
    private String Duration;
    private String TommorrowDate;
    private String DayAfterTommorrowDate;
    private ArrayList<PickupModel> BusPickupList;
    private ArrayList<DropoffModel> BusDropOffList;
    private PickupModel SelectedPickup;
    private DropoffModel SelectedDrop;
    /**
     * The chosen seats travel as one String in SeatList and their count as a String in SeatCount,
     * not as a list and an int.
     */
    private String SeatList;
    private String SeatCount;
    private String SingleFare;
    private String Tax;
    private ArrayList<BusSeatsAvailModel> Seats;

    public CommonBusDataModel() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. For example, reading SeatList before
     * SelectedDrop would take the wrong bytes for both fields and for every field after them.
     */
    protected CommonBusDataModel(Parcel in) {
        TravelDate = in.readString();
        FromCityId = in.readString();
        ToCityId = in.readString();
        FromCity = in.readString();
        ToCity = in.readString();
        BusName = in.readString();
        BusId = in.readString();
        DepartureTime = in.readString();
        Duration = in.readString();
        TommorrowDate = in.readString();
        DayAfterTommorrowDate = in.readString();
        // A list written as null reads back here as null, and each list is rebuilt through the
        // CREATOR of its own element type.
        BusPickupList = in.createTypedArrayList(PickupModel.CREATOR);
        BusDropOffList = in.createTypedArrayList(DropoffModel.CREATOR);
        // writeParcelable stores the object's class name, so the matching CREATOR is found by that
        // name through this class loader; a choice that was never set stays null.
        SelectedPickup = in.readParcelable(PickupModel.class.getClassLoader());
        SelectedDrop = in.readParcelable(DropoffModel.class.getClassLoader());
        SeatList = in.readString();
        SeatCount = in.readString();
        SingleFare = in.readString();
        Tax = in.readString();
        // The seats are rebuilt only through BusSeatsAvailModel.CREATOR, so BusRowColumnSeatModel
        // seats stored here come back as BusSeatsAvailModel objects after a round trip.
        Seats = in.createTypedArrayList(BusSeatsAvailModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TravelDate);
        dest.writeString(FromCityId);
        dest.writeString(ToCityId);
        dest.writeString(FromCity);
        dest.writeString(ToCity);
        dest.writeString(BusName);
        dest.writeString(BusId);
        dest.writeString(DepartureTime);
        dest.writeString(Duration);
        dest.writeString(TommorrowDate);
        dest.writeString(DayAfterTommorrowDate);
        dest.writeTypedList(BusPickupList);
        dest.writeTypedList(BusDropOffList);
        dest.writeParcelable(SelectedPickup, flags);
        dest.writeParcelable(SelectedDrop, flags);
        dest.writeString(SeatList);
        dest.writeString(SeatCount);
        dest.writeString(SingleFare);
        dest.writeString(Tax);
        dest.writeTypedList(Seats);
    }

    public String getTravelDate() {
        return TravelDate;
    }

    public void setTravelDate(String travelDate) {
        TravelDate = travelDate;
    }

    public String getFromCityId() {
        return FromCityId;
    }

    public void setFromCityId(String fromCityId) {
        FromCityId = fromCityId;
    }

    public String getToCityId() {
        return ToCityId;
    }

    public void setToCityId(String toCityId) {
        ToCityId = toCityId;
    }

    public String getFromCity() {
        return FromCity;
    }

    public void setFromCity(String fromCity) {
        FromCity = fromCity;
    }

    public String getToCity() {
        return ToCity;
    }

    public void setToCity(String toCity) {
        ToCity = toCity;
    }

    public String getBusName() {
        return BusName;
    }

    public void setBusName(String busName) {
        BusName = busName;
    }

    public String getBusId() {
        return BusId;
    }

    public void setBusId(String busId) {
        BusId = busId;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public void setTommorrowDate(String tommorrowDate) {
        TommorrowDate = tommorrowDate;
    }

    public void setDayAfterTommorrowDate(String dayAfterTommorrowDate) {
        DayAfterTommorrowDate = dayAfterTommorrowDate;
    }

    public ArrayList<PickupModel> getmBusPickupList() {
        return BusPickupList;
    }

    public void setmBusPickupList(ArrayList<PickupModel> busPickupList) {
        BusPickupList = busPickupList;
    }

    public ArrayList<DropoffModel> getmBusDropOffList() {
        return BusDropOffList;
    }

    public void setmBusDropOffList(ArrayList<DropoffModel> busDropOffList) {
        BusDropOffList = busDropOffList;
    }

    public PickupModel getmSelectedPickupModel() {
        return SelectedPickup;
    }

    /**
     * Stores the reference it is given, so a later setChecked on that PickupModel also changes the
     * one held here.
     */
    public void setmSelectedPickupModel(PickupModel selectedPickup) {
        SelectedPickup = selectedPickup;
    }

    public DropoffModel getmSelectedDropModel() {
        return SelectedDrop;
    }

    public void setmSelectedDropModel(DropoffModel selectedDrop) {
        SelectedDrop = selectedDrop;
    }

    public String getSeatList() {
        return SeatList;
    }

    public void setSeatList(String seatList) {
        SeatList = seatList;
    }

    public String getSeatCount() {
        return SeatCount;
    }

    public void setSeatCount(String seatCount) {
        SeatCount = seatCount;
    }

    public void setSingleFare(String singleFare) {
        SingleFare = singleFare;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public ArrayList<BusSeatsAvailModel> getmBusSeatsAvailModel() {
        // Returns the list itself, so changes the caller makes to it show up in this model.
        return Seats;
    }

    public void setmBusSeatsAvailModel(ArrayList<BusSeatsAvailModel> seats) {
        Seats = seats;
    }
}
