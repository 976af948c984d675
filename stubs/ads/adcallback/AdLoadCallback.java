// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
// One type for the three spellings the app used (callback., adcallback., adlistener.AdLoadCallback).
package adcallback;

public interface AdLoadCallback<T> {
    void onAdLoad(T data);

    void onAdFail(String message);
}
