/*
 * Holds one seat's place, size, status, deck, type and fare figures, with a setter for every field
 * and a Parcel form. writeToParcel and the Parcel constructor walk the twelve fields in the same
 * order, and that order must stay matched: a Parcel keeps no names, so a change on one side shifts
 * every later read. BusRowColumnSeatModel inherits all of this without its own CREATOR or Parcel
 * constructor.
 */
package com.talletor.bus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One seat of a seat chart. RowNo and ColumnNo are 0-based; SeatStatus "Available" marks a bookable
 * seat, any other value (e.g. "Booked") a taken one.
 */
public class BusSeatsAvailModel implements Parcelable {

    /**
     * This CREATOR always builds the base type, so a BusRowColumnSeatModel written to a Parcel
     * comes back as a plain BusSeatsAvailModel when read through it.
     */
    public static final Creator<BusSeatsAvailModel> CREATOR = new Creator<BusSeatsAvailModel>() {
        @Override
        public BusSeatsAvailModel createFromParcel(Parcel in) {
            return new BusSeatsAvailModel(in);
        }

        @Override
        public BusSeatsAvailModel[] newArray(int size) {
            return new BusSeatsAvailModel[size];
        }
    };

    private String SeatNo;
    /**
     * These are primitive ints, so an unset row or column reads as 0, which cannot be told apart
     * from a seat really at row 0 or column 0.
     */
    private int RowNo;
    private int ColumnNo;
    private int Width;
    private int Height;
    private String SeatStatus;
    private String Deck;
    private String SeatType;
    /**
     * The fare figures are doubles, each 0.0 when unset; this class does not combine them into a
     * total.
     */
    private double BaseFare;
    private double SeatFare;
    private double Tax;
    private double Concession;

    public BusSeatsAvailModel() {
    }

    /**
     * Reads in write order: two strings, then four ints, then three strings, then four doubles.
     * Reading an int where a string was written corrupts every field after it.
     */
    protected BusSeatsAvailModel(Parcel in) {
        SeatNo = in.readString();
        RowNo = in.readInt();
        ColumnNo = in.readInt();
        Width = in.readInt();
        Height = in.readInt();
        SeatStatus = in.readString();
        Deck = in.readString();
        SeatType = in.readString();
        BaseFare = in.readDouble();
        SeatFare = in.readDouble();
        Tax = in.readDouble();
        Concession = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SeatNo);
        dest.writeInt(RowNo);
        dest.writeInt(ColumnNo);
        dest.writeInt(Width);
        dest.writeInt(Height);
        dest.writeString(SeatStatus);
        dest.writeString(Deck);
        dest.writeString(SeatType);
        dest.writeDouble(BaseFare);
        dest.writeDouble(SeatFare);
        dest.writeDouble(Tax);
        dest.writeDouble(Concession);
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public int getColumnNo() {
        return ColumnNo;
    }

    public void setColumnNo(int columnNo) {
        ColumnNo = columnNo;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getSeatStatus() {
        return SeatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        SeatStatus = seatStatus;
    }

    public String getDeck() {
        return Deck;
    }

    public void setDeck(String deck) {
        Deck = deck;
    }

    public String getSeatType() {
        return SeatType;
    }

    public void setSeatType(String seatType) {
        SeatType = seatType;
    }

    public double getBaseFare() {
        return BaseFare;
    }

    public void setBaseFare(double baseFare) {
        BaseFare = baseFare;
    }

    public double getSeatFare() {
        return SeatFare;
    }

    public void setSeatFare(double seatFare) {
        SeatFare = seatFare;
    }

    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public double getConcession() {
        return Concession;
    }

    public void setConcession(double concession) {
        Concession = concession;
    }
}
