// Plain stand-in of the ad SDK in package com.bytedance.sdk.openadsdk, for running the app here; it is not the real
// SDK. getAdManager() hands out a manager whose ad-native loads "ads" without any network: a slot with a code id
// yields placeholder ads (a view with "AD" on a coloured shape); a missing/empty code id fails through onError.
// Results arrive on the main thread after the call returns. Logs under the tag "AdStandIn".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the real SDK, which fetches ads over the network, every load here builds local
 * placeholder ads and posts them to the main looper; a null slot or an empty code id gets
 * onError(-1, "empty code id") instead.
 */
public final class TTAdSdk {
    private static final String TAG = "AdStandIn";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final TTAdManager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }

    private static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            log("TTAdManager.createAdNative context=" + context);
            return new Native(context);
        }
    }

    private static final class Native implements TTAdNative {
        private final Context context;

        Native(Context context) {
            this.context = context;
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            // The listener type declares no callback, so there is nothing to report back.
            log("TTAdNative.loadSplashAd " + slot + " timeout=" + timeout + " (no callback to call)");
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            log("TTAdNative.loadFullScreenVideoAd " + slot);
            String codeId = codeIdOf(slot);
            if (codeId == null) {
                MAIN.post(() -> listener.onError(-1, "empty code id"));
                return;
            }
            FullScreenAd ad = new FullScreenAd(UUID.randomUUID().toString(), codeId);
            MAIN.post(() -> {
                // With no video to download, both cached callbacks fire at once, right after the
                // load.
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            log("TTAdNative.loadFeedAd " + slot);
            if (codeIdOf(slot) == null) {
                MAIN.post(() -> listener.onError(-1, "empty code id"));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount(); i++) ads.add(new NativeAd(context));
            MAIN.post(() -> listener.onFeedAdLoad(ads));
        }

        @Override
        public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
            log("TTAdNative.loadDrawFeedAd " + slot);
            if (codeIdOf(slot) == null) {
                MAIN.post(() -> listener.onError(-1, "empty code id"));
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount(); i++) ads.add(new NativeAd(context));
            MAIN.post(() -> listener.onDrawFeedAdLoad(ads));
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            log("TTAdNative.loadNativeExpressAd " + slot);
            loadExpress(slot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            log("TTAdNative.loadExpressDrawFeedAd " + slot);
            loadExpress(slot, listener);
        }

        private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
            if (codeIdOf(slot) == null) {
                MAIN.post(() -> listener.onError(-1, "empty code id"));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount(); i++) ads.add(new ExpressAd());
            MAIN.post(() -> listener.onNativeExpressAdLoad(ads));
        }

        private static String codeIdOf(AdSlot slot) {
            String codeId = slot != null ? slot.codeId() : null;
            return codeId == null || codeId.isEmpty() ? null : codeId;
        }
    }

    /** A feed / draw ad: its view is the placeholder; no app-store score and no icon image. */
    private static final class NativeAd implements TTFeedAd, TTDrawFeedAd {
        private final Context context;
        private View view;

        NativeAd(Context context) {
            this.context = context;
        }

        @Override
        public View getAdView() {
            if (view == null && context != null) {
                TextView tv = new TextView(context);
                tv.setText("AD");
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                tv.setGravity(Gravity.CENTER);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(0xFF00897B);
                shape.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        context.getResources().getDisplayMetrics()));
                tv.setBackground(shape);
                tv.setContentDescription("placeholder native ad (stand-in)");
                tv.setOnClickListener(v -> log("TTNativeAd placeholder clicked"));
                view = tv;
            }
            return view;
        }

        @Override
        public int getAppScore() {
            // A fixed 0 and an icon whose URL is null.
            return 0;
        }

        @Override
        public TTImage getIcon() {
            return () -> null;
        }
    }

    private static final class ExpressAd implements TTNativeExpressAd {
    }

    /** A full-screen video: its extra info holds the request id (made here) and the tag id (the code id). */
    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private final Map<String, Object> extra;

        FullScreenAd(String requestId, String codeId) {
            Map<String, Object> m = new HashMap<>();
            m.put("request_id", requestId);
            m.put("tag_id", codeId);
            this.extra = Collections.unmodifiableMap(m);
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }
    }
}
