package com.talletor.bus.model;

/**
 * A city the bus search serves.
 */
public class BusCityModel {
    private String CityId;
    private String CityName;

    public final String getCityId() {
        return CityId;
    }

    public final String getCityName() {
        return CityName;
    }
}
