// A plain stand-in of the Baidu location SDK for running the app here: one location fix. The accessor names are the
// ones the app's code calls (app/location/LocationManager.kt); what they return is given next to each.
package com.baidu.location;

import lbs.LbsInfo;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final int locType;
    private final LbsInfo address;

    /** Made by the stand-in client lbs.LbsClient. A failed fix has Double.MIN_VALUE coordinates and type 62. */
    public BDLocation(double latitude, double longitude, int locType, LbsInfo address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.address = address != null ? address : new LbsInfo();
    }

    /** Latitude (Double.MIN_VALUE when there is no fix). */
    public double getLatitude() {
        return latitude;
    }

    /** Longitude (Double.MIN_VALUE when there is no fix). */
    public double getLongitude() {
        return longitude;
    }

    /** Location type: 61 from GPS, 161 from another provider, 62 when there is no fix. */
    public int getLocType() {
        return locType;
    }

    /** Address of the fix (never null; its fields stay null here, nothing is geocoded). */
    public LbsInfo getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "BDLocation{lat=" + latitude + ", lon=" + longitude + ", type=" + locType + ", address=" + address + "}";
    }
}
