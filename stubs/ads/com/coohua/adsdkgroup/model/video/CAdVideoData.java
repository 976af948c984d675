// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. A loaded rewarded video. showAd covers the activity with the placeholder ad ("AD" on a coloured shape)
// and calls the app's listener as a real rewarded video would: shown, clicked when the placeholder is clicked,
// and after PlaceholderAds.VIDEO_MS (the "video" played to its end) video complete, reward verified, closed.
package com.coohua.adsdkgroup.model.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.PlaceholderAds;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;

import adlistener.AdEventListener;

public class CAdVideoData<T> {
    private final BaseAdRequestConfig config;
    private final int renderType;
    private AdEventListener listener;
    private boolean shown;

    /** Made by the stand-in's SdkAdLoader (render type 1: the app calls showAd). */
    public CAdVideoData(BaseAdRequestConfig config, int renderType) {
        this.config = config;
        this.renderType = renderType;
    }

    public int getAdType() {
        return config.getAdType();
    }

    public int getRenderType() {
        return renderType;
    }

    public void showAd(Activity activity) {
        PlaceholderAds.log("CAdVideoData.showAd activity=" + activity + " " + config);
        if (shown) {
            PlaceholderAds.log("CAdVideoData.showAd: this video was shown already");
            return;
        }
        ViewGroup content = PlaceholderAds.contentOf(activity);
        if (content == null) {
            PlaceholderAds.post(() -> {
                AdEventListener l = listener;
                PlaceholderAds.log("CAdVideoData onAdError: no activity to show in" + (l == null ? " (no listener)" : ""));
                if (l != null) l.onAdError();
            });
            return;
        }
        shown = true;
        View view = PlaceholderAds.placeholder(activity, "rewarded video");
        view.setOnClickListener(v -> PlaceholderAds.post(() -> {
            AdEventListener l = listener;
            PlaceholderAds.log("CAdVideoData onAdClick" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdClick(v);
        }));
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        PlaceholderAds.post(() -> {
            AdEventListener l = listener;
            PlaceholderAds.log("CAdVideoData onAdShow" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdShow();
        });
        PlaceholderAds.postDelayed(() -> {
            AdEventListener l = listener;
            PlaceholderAds.log("CAdVideoData onVideoComplete, onReward, onAdClose" + (l == null ? " (no listener)" : ""));
            if (l != null) {
                l.onVideoComplete();
                l.onReward();
            }
            PlaceholderAds.detach(view);
            if (l != null) l.onAdClose();
        }, PlaceholderAds.VIDEO_MS);
    }

    public void setRewardAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** The price of the ad: 0, as no platform priced the placeholder. */
    public int getECPM() {
        return config.getAdExt().ecpm;
    }

    public BaseAdRequestConfig getConfig() {
        return config;
    }
}
