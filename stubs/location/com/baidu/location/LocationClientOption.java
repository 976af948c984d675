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

    public void setIsNeedAddress(boolean value) {
        values.put("setIsNeedAddress", value);
    }

    public void setCoorType(String value) {
        values.put("setCoorType", value);
    }

    public void setScanSpan(int value) {
        values.put("setScanSpan", value);
    }

    public void setOpenGps(boolean value) {
        values.put("setOpenGps", value);
    }

    public void setLocationNotify(boolean value) {
        values.put("setLocationNotify", value);
    }

    public void setIgnoreKillProcess(boolean value) {
        values.put("setIgnoreKillProcess", value);
    }

    public void SetIgnoreCacheException(boolean value) {
        values.put("SetIgnoreCacheException", value);
    }

    public void setWifiCacheTimeOut(int value) {
        values.put("setWifiCacheTimeOut", value);
    }

    public void setEnableSimulateGps(boolean value) {
        values.put("setEnableSimulateGps", value);
    }

    @Override
    public String toString() {
        return "LocationClientOption" + values;
    }
}
