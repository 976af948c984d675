// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. Loads "ads" without any network: a request with an ad id and an initialised SDK (AdSdkManager.init was
// called) yields a placeholder ad; a missing/empty ad id, or no init, fails through the app's fail callback.
// Results arrive on the main thread after the call returns, as a real SDK's would.
package com.coohua.adsdkgroup.loader;

import android.app.Activity;

import com.coohua.adsdkgroup.PlaceholderAds;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.coohua.adsdkgroup.model.CAdData;
import com.coohua.adsdkgroup.model.splash.CAdSplashData;
import com.coohua.adsdkgroup.model.video.CAdVideoData;

import adcallback.AdLoadCallback;
import adsdk.AdSdkManager;

public final class SdkAdLoader {
    /** Native render types as the app reads them: 1 native (app binds), 2 draw, 3 template, 4 full screen. */
    private static final int RENDER_SHOW = 1;
    private static final int RENDER_TEMPLATE = 3;

    private SdkAdLoader() {
    }

    public static void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdData<?>> callback) {
        PlaceholderAds.log("SdkAdLoader.loadInsertAd activity=" + activity + " " + config);
        String problem = config == null || config.getAdid() <= 0 ? "empty ad id" : notReady();
        if (problem != null) {
            fail(callback, "loadInsertAd failed: " + problem);
            return;
        }
        CAdData<Object> data = new CAdData<>(config, RENDER_TEMPLATE);
        deliver(callback, data, "loadInsertAd loaded a placeholder ad, posId=" + config.getAdid());
    }

    public static void loadSplash(Activity activity, int posId, boolean hot, String adPage, int splashType,
                                  AdLoadCallback<CAdSplashData<?>> callback) {
        PlaceholderAds.log("SdkAdLoader.loadSplash activity=" + activity + " posId=" + posId + " hot=" + hot
                + " page=" + adPage + " type=" + splashType);
        String problem = posId <= 0 ? "empty ad id" : notReady();
        if (problem != null) {
            fail(callback, "loadSplash failed: " + problem);
            return;
        }
        CAdSplashData<Object> data = new CAdSplashData<>(posId, adPage);
        deliver(callback, data, "loadSplash loaded a placeholder splash, posId=" + posId);
    }

    public static void loadVideo(Activity activity, BaseAdRequestConfig config, AdLoadCallback<CAdVideoData<?>> callback) {
        PlaceholderAds.log("SdkAdLoader.loadVideo activity=" + activity + " " + config);
        String problem = config == null || config.getAdid() <= 0 ? "empty ad id" : notReady();
        if (problem != null) {
            fail(callback, "loadVideo failed: " + problem);
            return;
        }
        CAdVideoData<Object> data = new CAdVideoData<>(config, RENDER_SHOW);
        deliver(callback, data, "loadVideo loaded a placeholder rewarded video, posId=" + config.getAdid());
    }

    private static String notReady() {
        return AdSdkManager.getInstance().getContext() == null ? "ad SDK not initialised (AdSdkManager.init not called)" : null;
    }

    private static <T> void deliver(AdLoadCallback<T> callback, T data, String message) {
        PlaceholderAds.post(() -> {
            PlaceholderAds.log(message);
            if (callback != null) callback.onAdLoad(data);
        });
    }

    private static void fail(AdLoadCallback<?> callback, String message) {
        PlaceholderAds.post(() -> {
            PlaceholderAds.log(message);
            if (callback != null) callback.onAdFail(message);
        });
    }
}
