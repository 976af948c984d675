// A plain stand-in of the Baidu location SDK for running the app here: client options. The setter names are the ones
// the app's code calls (app/location/LocationManager.kt); the values are only kept for the log.
package com.baidu.location;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    private final Map<String, Object> values = new LinkedHashMap<>();

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        values.put("setLocationMode", mode);
    }

    public void zAgcwc8W(boolean value) {
        values.put("zAgcwc8W", value);
    }

    public void Wc2eiJmGD(String value) {
        values.put("Wc2eiJmGD", value);
    }

    public void r5ye90U7W(int value) {
        values.put("r5ye90U7W", value);
    }

    public void uj83yzQ7(boolean value) {
        values.put("uj83yzQ7", value);
    }

    public void PNxmH7(boolean value) {
        values.put("PNxmH7", value);
    }

    public void WI8ogeX(boolean value) {
        values.put("WI8ogeX", value);
    }

    public void Bsnvof24WO(boolean value) {
        values.put("Bsnvof24WO", value);
    }

    public void tRZJlep(int value) {
        values.put("tRZJlep", value);
    }

    public void Dq5Pt5q(boolean value) {
        values.put("Dq5Pt5q", value);
    }

    @Override
    public String toString() {
        return "LocationClientOption" + values;
    }
}
