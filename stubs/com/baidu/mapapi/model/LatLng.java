/*
 * Stand-in for the Baidu map SDK, which no registry serves; written for this app from its callers.
 * A point on the map, in degrees.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
