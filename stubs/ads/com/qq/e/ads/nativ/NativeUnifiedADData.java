// Plain stand-in of the ad SDK in package com.qq.e, for running the app here; it is not the real SDK. Only the
// members the app's code uses.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    int getAppScore();

    String getIconUrl();
}
