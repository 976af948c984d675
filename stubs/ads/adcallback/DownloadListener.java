// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
package adcallback;

public interface DownloadListener {
    void onDownloadActive(long totalBytes, long currentBytes);

    void onDownloadStart();

    void onDownloadFailed();

    void onDownloadFinished();

    void onInstalled();

    void onIdle();

    void onDownloadPaused(String fileName, String appName);
}
