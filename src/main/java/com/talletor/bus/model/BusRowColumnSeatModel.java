package com.talletor.bus.model;

/**
 * A seat as placed in a seat row of the chart, copied from BusSeatsAvailModel.
 */
public class BusRowColumnSeatModel {

    private String SeatNo;
    private int RowNo;
    private int ColumnNo;
    private int Width;
    private int Height;
    private String SeatStatus;
    private String Deck;
    private String SeatType;
    private double BaseFare;
    private double SeatFare;
    private double Tax;
    private double Concession;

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
