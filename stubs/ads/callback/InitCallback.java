// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
package callback;

public interface InitCallback {
    void onSuccess(boolean success);

    void onFailed(String message);
}
