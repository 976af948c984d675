// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
// A result callback in the same package (RemoteFlagCallback implements it; the reporting client hands it the result).
package callback;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailed(String message);
}
