// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. A loaded splash ad. renderSplash puts the placeholder ad ("AD" on a coloured shape) into the container
// the app passes and calls the app's listener as a real splash would: shown, clicked when the placeholder is
// clicked, and time over after PlaceholderAds.SPLASH_MS.
package com.coohua.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.PlaceholderAds;

import adcallback.SplashAdListener;

public class CAdSplashData<T> {
    private final int posId;
    private final String adPage;
    private SplashAdListener listener;
    private View placeholder;
    private ViewGroup container;
    private Runnable timeOver;
    private boolean ended;

    /** Made by the stand-in's SdkAdLoader. */
    public CAdSplashData(int posId, String adPage) {
        this.posId = posId;
        this.adPage = adPage;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void renderSplash(Activity activity, ViewGroup container) {
        PlaceholderAds.log("CAdSplashData.renderSplash posId=" + posId + " page=" + adPage + " activity=" + activity
                + " container=" + container);
        if (container == null) {
            PlaceholderAds.post(() -> {
                SplashAdListener l = listener;
                PlaceholderAds.log("CAdSplashData onError: no container" + (l == null ? " (no listener)" : ""));
                if (l != null) l.onError("no container to render the splash ad into");
            });
            return;
        }
        if (placeholder != null) {
            // Rendered before: the one splash stays on screen, moved if the container changed.
            if (container != this.container) {
                PlaceholderAds.detach(placeholder);
                container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                this.container = container;
                PlaceholderAds.log("CAdSplashData: already rendered, moved to the new container");
            } else {
                PlaceholderAds.log("CAdSplashData: already rendered in this container");
            }
            return;
        }
        View view = PlaceholderAds.placeholder(container.getContext(), "splash");
        view.setOnClickListener(v -> PlaceholderAds.post(() -> {
            SplashAdListener l = listener;
            PlaceholderAds.log("CAdSplashData onAdClicked" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdClicked();
        }));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder = view;
        this.container = container;
        PlaceholderAds.post(() -> {
            SplashAdListener l = listener;
            PlaceholderAds.log("CAdSplashData onAdShow" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdShow();
        });
        timeOver = () -> {
            if (ended) return;
            ended = true;
            SplashAdListener l = listener;
            PlaceholderAds.log("CAdSplashData onAdTimeOver" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdTimeOver();
        };
        PlaceholderAds.postDelayed(timeOver, PlaceholderAds.SPLASH_MS);
    }
}
