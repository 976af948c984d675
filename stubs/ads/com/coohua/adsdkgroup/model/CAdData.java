// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. A loaded insert / native ad. It shows the placeholder ad ("AD" on a coloured shape) where the app asks
// it to render, and calls the app's listener as a real ad would: shown once it is on screen, clicked when the
// placeholder (or a view registered for clicks) is clicked, closed when a full-screen placeholder goes away.
// No download and no dislike happen, so those listeners are only kept.
package com.coohua.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.coohua.adsdkgroup.PlaceholderAds;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

import adcallback.AdEventListener;
import adcallback.DislikeListener;
import adcallback.DownloadListener;

public class CAdData<T> {

    public static final class InteractionType {
        public static final int DOWNLOAD = 4;

        private InteractionType() {
        }
    }

    private final BaseAdRequestConfig config;
    private final int renderType;
    private AdEventListener eventListener;
    private DownloadListener downloadListener;
    private DislikeListener dislikeListener;
    private View placeholder;
    private Runnable closeTask;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;

    /** Made by the stand-in's SdkAdLoader (render type 3: the SDK renders the creative into the app's container). */
    public CAdData(BaseAdRequestConfig config, int renderType) {
        this.config = config;
        this.renderType = renderType;
    }

    public String getTitle() {
        return "AD";
    }

    public String getDesc() {
        return "placeholder ad";
    }

    public int getAdType() {
        return config != null ? config.getAdType() : 0;
    }

    /** Not a video (10001): the placeholder is a still view. */
    public int getMaterialType() {
        return 0;
    }

    /** The placeholder has no image to fetch. */
    public String getImageUrl() {
        return null;
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return 0;
    }

    public int getRenderType() {
        return renderType;
    }

    public void renderTemplate(ViewGroup container) {
        renderInto(container, "template");
    }

    public void renderDraw(ViewGroup container) {
        renderInto(container, "draw");
    }

    public void renderScreen(Activity activity) {
        PlaceholderAds.log("CAdData.renderScreen activity=" + activity + " " + config);
        if (destroyed) {
            PlaceholderAds.log("CAdData.renderScreen: ad already destroyed");
            return;
        }
        ViewGroup content = PlaceholderAds.contentOf(activity);
        if (content == null) {
            renderFailed();
            return;
        }
        PlaceholderAds.detach(placeholder);
        View view = PlaceholderAds.placeholder(activity, "full-screen insert");
        view.setOnClickListener(this::clicked);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder = view;
        markShown();
        PlaceholderAds.cancel(closeTask);
        closeTask = this::closeScreen;
        PlaceholderAds.postDelayed(closeTask, PlaceholderAds.SCREEN_MS);
    }

    public void resume() {
        PlaceholderAds.log("CAdData.resume");
    }

    public void destroy() {
        PlaceholderAds.log("CAdData.destroy");
        destroyed = true;
        PlaceholderAds.cancel(closeTask);
        closeTask = null;
        PlaceholderAds.detach(placeholder);
        placeholder = null;
    }

    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        int count = 0;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(this::clicked);
                    count++;
                }
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) {
                    v.setOnClickListener(this::clicked);
                    count++;
                }
            }
        }
        PlaceholderAds.log("CAdData.registerClickView container=" + container + " views=" + count);
    }

    public void setAdEventListener(AdEventListener listener) {
        this.eventListener = listener;
    }

    public void setDownLoadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void setDislikeListener(DislikeListener listener) {
        this.dislikeListener = listener;
    }

    private void renderInto(ViewGroup container, String kind) {
        PlaceholderAds.log("CAdData.render " + kind + " container=" + container + " " + config);
        if (destroyed) {
            PlaceholderAds.log("CAdData.render: ad already destroyed");
            return;
        }
        if (container == null) {
            renderFailed();
            return;
        }
        PlaceholderAds.detach(placeholder);
        View view = PlaceholderAds.placeholder(container.getContext(), kind);
        view.setOnClickListener(this::clicked);
        int width = config != null && config.getAdWidth() > 0
                ? PlaceholderAds.dp(container.getContext(), config.getAdWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = config != null && config.getAdHight() > 0
                ? PlaceholderAds.dp(container.getContext(), config.getAdHight()) : PlaceholderAds.dp(container.getContext(), 150);
        container.addView(view, new ViewGroup.LayoutParams(width, height));
        placeholder = view;
        markShown();
    }

    private void markShown() {
        if (shown) return;
        shown = true;
        PlaceholderAds.post(() -> {
            AdEventListener l = eventListener;
            PlaceholderAds.log("CAdData onAdShow" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdShow();
        });
    }

    private void renderFailed() {
        PlaceholderAds.post(() -> {
            AdEventListener l = eventListener;
            PlaceholderAds.log("CAdData onRenderFail: nowhere to render" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onRenderFail();
        });
    }

    private void clicked(View view) {
        PlaceholderAds.post(() -> {
            AdEventListener l = eventListener;
            PlaceholderAds.log("CAdData onAdClick" + (l == null ? " (no listener)" : ""));
            if (l != null) l.onAdClick(view);
        });
    }

    private void closeScreen() {
        closeTask = null;
        if (closed || destroyed) return;
        closed = true;
        PlaceholderAds.detach(placeholder);
        placeholder = null;
        AdEventListener l = eventListener;
        PlaceholderAds.log("CAdData onAdClose" + (l == null ? " (no listener)" : ""));
        if (l != null) l.onAdClose();
    }
}
