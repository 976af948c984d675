// Plain stand-in of a callback type of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. Only the members the app's code uses.
// Events of a loaded insert / native ad (CAdData.setAdEventListener).
package adcallback;

import android.view.View;

public interface AdEventListener {
    void onAdShow();

    void onRenderFail();

    void onAdClick(View view);

    void onAdSkip();

    void onVideoComplete();

    void onAdClose();

    void onADStatusChanged();
}
