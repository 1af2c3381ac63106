package com.lorderel.api.data.geocode;

import com.google.gson.annotations.SerializedName;

/**
 * A point in the shape of a geocode "location" object: {"lat": ..., "lng": ...}.
 */
public class LatLngInfo {
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;

    public LatLngInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
