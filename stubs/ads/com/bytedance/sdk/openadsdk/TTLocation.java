// Plain stand-in of the ad SDK in package com.bytedance.sdk.openadsdk, for running the app here; it is not the real
// SDK. Only the members the app's code uses.
package com.bytedance.sdk.openadsdk;

public class TTLocation implements LocationProvider {
    private final double latitude;
    private final double longitude;

    public TTLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "TTLocation{" + latitude + ", " + longitude + "}";
    }
}
