// A replacement written for this project for the city picker library com.cretin.tools.cityselect;
// only the members the app calls.
package com.cretin.tools.cityselect.model;

/** A city in the picker: its name and whatever the app attaches to it (here the city code). */
public class CityModel {
    private final String cityName;
    private final Object extra;

    public CityModel(String cityName, Object extra) {
        this.cityName = cityName;
        this.extra = extra;
    }

    public String getCityName() {
        return cityName;
    }

    public Object getExtra() {
        return extra;
    }
}
