// Plain stand-in of an id helper of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. The unique id of a rewarded video of the com.bytedance.sdk.openadsdk platform:
// here the identity of the ad object (the stand-in's ads carry no server id); null for no ad.
package adsdk;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class AdIdUtils {
    private AdIdUtils() {
    }

    public static String getUniqueId(TTRewardVideoAd ad) {
        if (ad == null) return null;
        return ad.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(ad));
    }
}
