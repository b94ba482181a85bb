/*
 * Read-only result of an order lookup: a list of booking lines and one shipping address, with no
 * setters on either class.
 */
package com.talletor.common.model;

import java.util.List;

/**
 * An order's bookings and its shipping address.
 */
public class TrackOrderResponseModel {
    /**
     * Nothing here gives it a default, so it is null when the response has no bookings key, and
     * code that iterates it must check first.
     */
    private List<BookingDetailsModel> BookingDetail;
    private TrackShippingAddressModel ShippingAddress;

    public final List<BookingDetailsModel> getBookingDetail() {
        return BookingDetail;
    }

    public final TrackShippingAddressModel getShippingAddress() {
        return ShippingAddress;
    }

    /**
     * Static nested, so an address can be created without an outer TrackOrderResponseModel
     * instance.
     */
    public static class TrackShippingAddressModel {
        private String FullName;
        private String Address1;
        private String Address2;
        private String Landmark;
        private String City;
        private String State;
        /**
         * Kept as a String, so leading zeros in the code are preserved.
         */
        private String Pincode;
        private String ContactNo;

        public final String getFullName() {
            return FullName;
        }

        public final String getAddress1() {
            return Address1;
        }

        public final String getAddress2() {
            return Address2;
        }

        public final String getLandmark() {
            return Landmark;
        }

        public final String getCity() {
            return City;
        }

        public final String getState() {
            return State;
        }

        public final String getPincode() {
            return Pincode;
        }

        public final String getContactNo() {
            return ContactNo;
        }
    }
}
