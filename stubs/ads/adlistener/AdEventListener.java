// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
// Events of a rewarded video (CAdVideoData.setRewardAdListener).
package adlistener;

import android.view.View;

public interface AdEventListener {
    void onAdShow();

    void onAdClick(View view);

    void onAdError();

    void onReward();

    void onVideoComplete();

    void onAdSkip();

    void onAdClose();

    void onInstalled();

    void onDownloadFinished();

    void onDownloadProgress(long current, long total);
}
