// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. What the app lets the SDK read from the device. The app overrides these; the stand-in only asks them
// once at init, to log the answers. Defaults: no OAID, IMEI, MAC or location; the permissions allowed.
package com.coohua.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.LocationProvider;

public class AdAuthCustomerController {
    public AdAuthCustomerController() {
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public LocationProvider getTTLocation() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
