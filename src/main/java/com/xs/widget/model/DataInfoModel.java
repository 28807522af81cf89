package com.xs.widget.model;

/**
 * A hot (or located) city shown above the list.
 */
public class DataInfoModel {

    private final String cityName;

    /**
     * cityName is both the shown text and the key matched against bank names.
     */
    public DataInfoModel(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
