package com.talletor.common.model;

import java.util.List;

/**
 * An order's bookings and its shipping address.
 */
public class TrackOrderResponseModel {
    private List<BookingDetailsModel> BookingDetail;
    private TrackShippingAddressModel ShippingAddress;

    public final List<BookingDetailsModel> getBookingDetail() {
        return BookingDetail;
    }

    public final TrackShippingAddressModel getShippingAddress() {
        return ShippingAddress;
    }

    public static class TrackShippingAddressModel {
        private String FullName;
        private String Address1;
        private String Address2;
        private String Landmark;
        private String City;
        private String State;
        private String Pincode;
        private String ContactNo;

        public final String getFullName() {
            return FullName;
        }

        public final void setFullName(String fullName) {
            FullName = fullName;
        }

        public final String getAddress1() {
            return Address1;
        }

        public final void setAddress1(String address1) {
            Address1 = address1;
        }

        public final String getAddress2() {
            return Address2;
        }

        public final void setAddress2(String address2) {
            Address2 = address2;
        }

        public final String getLandmark() {
            return Landmark;
        }

        public final String getCity() {
            return City;
        }

        public final void setCity(String city) {
            City = city;
        }

        public final String getState() {
            return State;
        }

        public final void setState(String state) {
            State = state;
        }

        public final String getPincode() {
            return Pincode;
        }

        public final void setPincode(String pincode) {
            Pincode = pincode;
        }

        public final String getContactNo() {
            return ContactNo;
        }

        public final void setContactNo(String contactNo) {
            ContactNo = contactNo;
        }
    }
}
