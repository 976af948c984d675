package app.ads.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.coohua.adsdkgroup.config.AdConfigData;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.coohua.adsdkgroup.utils.Ui;

import java.util.ArrayList;
import java.util.List;

import adsdk.AdSdkManager;
import adcallback.AdLoadCallback;
import utils.ListUtils;
import utils.TextUtils2;
import adstatus.AdStatusHolder;

/**
 * Loads ads from one ad SDK for a single request config and keeps the extra ads from each batch in
 * per-format pools.
 */
public class TtAdLoader {

    public TTAdManager adManager;
    public TTAdNative adNative;
    public AdSlot expressSlot;
    public AdSlot feedSlot;
    public AdSlot fullScreenSlot;
    public List<TTFeedAd> feedAds;
    public List<TTDrawFeedAd> drawFeedAds;
    public List<TTNativeExpressAd> drawExpressAds;
    public List<TTNativeExpressAd> expressAds;

    public AdSlot drawSlot;
    public BaseAdRequestConfig config;

    public TtAdLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        initAdComponents();
    }

    /**
     * Each part is created only when still null. The ad-native object is built from the manager,
     * so the manager must exist first.
     */
    public final void initAdComponents() {
        if (adManager == null) {
            initAdManager(AdSdkManager.getInstance().getContext());
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(AdSdkManager.getInstance().getContext());
        }
    }

    public final synchronized void initAdManager(Context context) {
        adManager = TTAdSdk.getAdManager();
    }


    /**
     * Builds a new ad-native object and slot on every call, so splash requests share no cached
     * state with the other formats.
     */
    public void loadSplashAd(String posId, @NonNull TTAdNative.CSJSplashAdListener listener) {
        TTAdNative ttan = adManager.createAdNative(AdSdkManager.getInstance().getContext());
        // The accepted image height is the screen height minus 90dp.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Ui.getScreenWidth(AdSdkManager.getInstance().getContext()), Ui.getScreenHeight(AdSdkManager.getInstance().getContext()) - Ui.dp2px(90))
                .setAdCount(1)
                .build();
        // Strategy 2 marks the request as a preload.
        if (AdConfigData.getInstance().getConfig().strategyId == 2){
            slot.setAdLoadType(TTAdLoadType.PRELOAD);
            AdStatusHolder.log("adSdk 开屏 预加载 "+AdConfigData.getInstance().getConfig().strategyId);
        }
        // Load timeout in milliseconds.
        int timeout = 2000;
        ttan.loadSplashAd(slot,listener,timeout);
    }

    /**
     * The slot is built once and cached. Later calls return it unchanged and ignore codeId.
     */
    public final AdSlot buildFullScreenSlot(String codeId) {
        if (null == fullScreenSlot) {
            int type = config.getAdType();

            // Strips trailing digits from the ad type so it can be compared with 1016. For
            // example, 101601 / 100 = 1016, 10160 / 10 = 1016, and 1016012 / 100 = 10160, then /
            // 10 = 1016.
            if (type > 100000) {
                type = type / 100;
            }

            if (type > 10000) {
                type = type / 10;
            }

            // 1016: 模板全屏视频；方向 1 为竖屏
            if (config != null && type == 1016) {
                // The template variant also sets the express view size to the full window.
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getWindowWidth(), Ui.getWindowHeight())
                        .setExpressViewAcceptedSize(Ui.getWindowWidth(), Ui.getWindowHeight())
                        .setOrientation(1)
                        .build();
            } else {
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getWindowWidth(), Ui.getWindowHeight())
                        .setOrientation(1)
                        .build();
            }
        }
        return fullScreenSlot;
    }

    /**
     * 广告加载相关操作
     */
    public void loadFullScreenVideoAd(AdLoadCallback<TTFullScreenVideoAd> callback) {
        // An empty position id fails at once without reaching the SDK. A null callback is allowed
        // on every path.
        String adId = config.getPosId();
        if (TextUtils2.isEmpty(adId)) {
            if (callback != null) callback.onAdFail("tt adId isEmpty");
            return;
        }
        adNative.loadFullScreenVideoAd(buildFullScreenSlot(adId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onAdFail("tt loadFullScreenVideoAd fail !!!" + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (callback != null) callback.onAdLoad(ad);

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }


    public TTAdNative getAdNative() {
        return adNative;
    }

    /**
     * Cached on first build, so codeId and the ad count are fixed from then on.
     */
    public final AdSlot buildFeedSlot(String codeId) {

        if (feedSlot == null) {
            feedSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(160, 80)
                    .setAdCount(config.getAdCount())
                    .build();
        }
        return feedSlot;
    }

    public final void loadFeedAd(String adId, AdLoadCallback<TTFeedAd> callback) {
        if (TextUtils2.isEmpty(adId)) {
            if (callback != null) callback.onAdFail("tt adId isEmpty");
            return;
        }
        adNative.loadFeedAd(buildFeedSlot(adId), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onAdFail("tt loadFeedAd fail !!!" + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
                // The pool is created lazily, so it is null until the first successful load.
                if (feedAds == null) feedAds = new ArrayList<>();

                // The whole batch goes into the pool. Only when a callback is present is the first
                // ad taken out for it, so a refill started with a null callback leaves every ad
                // pooled.
                if (ListUtils.isNotEmpty(ttFeedAdList)) {
                    feedAds.addAll(ttFeedAdList);
                    if (callback != null) callback.onAdLoad(feedAds.remove(0));
                } else if (callback != null) callback.onAdFail("no tt FeedAd !!!");
            }
        });
    }

    /**
     * Serves the oldest pooled ad. If the pool then drops below the configured count, a refill is
     * started with a null callback, so the refilled ads go only to the pool. On an empty pool the
     * caller waits for a fresh load instead.
     */
    public synchronized void pollFeedAd(@NonNull AdLoadCallback<TTFeedAd> callback) {
        if (ListUtils.isNotEmpty(feedAds)) {
            callback.onAdLoad(feedAds.remove(0));
            if (ListUtils.size(feedAds) < config.getAdCount()) {
                loadFeedAd(config.getPosId(), null);
            }
        } else {
            loadFeedAd(config.getPosId(), callback);
        }
    }


    /**
     * Always requests a single ad at full window size. Cached after the first build.
     */
    public final AdSlot buildDrawSlot(String codeId) {
        if (drawSlot == null) {
            drawSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(Ui.getWindowWidth(), Ui.getWindowHeight())
                    .setAdCount(1)
                    .build();
        }
        return drawSlot;
    }

    public final void loadDrawFeedAd(String adId, AdLoadCallback<TTDrawFeedAd> callback) {
        if (TextUtils2.isEmpty(adId)) {
            if (callback != null) callback.onAdFail("tt adId isEmpty");
            return;
        }
        adNative.loadDrawFeedAd(buildDrawSlot(adId), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ttDrawFeedAdList) {
                // Same pooling rule as feed ads: with a null callback the batch stays pooled.
                if (drawFeedAds == null) drawFeedAds = new ArrayList<>();

                if (ListUtils.isNotEmpty(ttDrawFeedAdList)) {
                    drawFeedAds.addAll(ttDrawFeedAdList);
                    if (callback != null) callback.onAdLoad(drawFeedAds.remove(0));
                } else if (callback != null) callback.onAdFail("no tt drawFeedAd !!!");
            }

            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onAdFail("tt loadDrawFeedAd fail !!!" + s);
            }
        });
    }

    /**
     * Same serve-then-refill rule as pollFeedAd.
     */
    public void pollDrawFeedAd(@NonNull AdLoadCallback<TTDrawFeedAd> callback) {
        if (ListUtils.isNotEmpty(drawFeedAds)) {
            callback.onAdLoad(drawFeedAds.remove(0));
            if (ListUtils.size(drawFeedAds) < config.getAdCount()) {
                loadDrawFeedAd(config.getPosId(), null);
            }
        } else {
            loadDrawFeedAd(config.getPosId(), callback);
        }
    }

    /**
     * Width and height come from the config and apply to both the express view and the image.
     */
    public final AdSlot buildExpressSlot(String codeId) {

        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }

    public final void loadExpressAd(String adId, AdLoadCallback<TTNativeExpressAd> callback) {
        if (TextUtils2.isEmpty(adId)) {
            if (callback != null) callback.onAdFail("tt adId isEmpty");
            return;
        }
        adNative.loadNativeExpressAd(buildExpressSlot(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onAdFail("tt loadFeedAd fail !!!" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                if (expressAds == null) expressAds = new ArrayList<>();

                if (ListUtils.isNotEmpty(ttNativeExpressAdList)) {
                    expressAds.addAll(ttNativeExpressAdList);
                    if (callback != null) callback.onAdLoad(expressAds.remove(0));
                } else if (callback != null) callback.onAdFail("no tt FeedAd !!!");
            }
        });
    }

    /**
     * Same serve-then-refill rule as pollFeedAd, using the express pool.
     */
    public synchronized void pollExpressAd(@NonNull AdLoadCallback<TTNativeExpressAd> callback) {
        if (ListUtils.isNotEmpty(expressAds)) {
            callback.onAdLoad(expressAds.remove(0));
            if (ListUtils.size(expressAds) < config.getAdCount()) {
                loadExpressAd(config.getPosId(), null);
            }
        } else {
            loadExpressAd(config.getPosId(), callback);
        }
    }


    /**
     * Shares the expressSlot field with buildExpressSlot, so whichever runs first supplies the
     * slot for both express and draw-express loads.
     */
    public final AdSlot buildExpressDrawSlot(String codeId) {
        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }


    public final void loadDrawExpressAd(String adId, AdLoadCallback<TTNativeExpressAd> callback) {
        if (TextUtils2.isEmpty(adId)) {
            if (callback != null) callback.onAdFail("tt adId isEmpty");
            return;
        }
        adNative.loadExpressDrawFeedAd(buildExpressDrawSlot(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (callback != null) callback.onAdFail("tt loadDrawFeedAd fail !!!" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
                if (drawExpressAds == null) drawExpressAds = new ArrayList<>();

                if (ListUtils.isNotEmpty(ttNativeExpressAdList)) {
                    drawExpressAds.addAll(ttNativeExpressAdList);
                    if (callback != null) callback.onAdLoad(drawExpressAds.remove(0));
                } else if (callback != null) callback.onAdFail("no tt drawFeedAd !!!");
            }
        });
    }


    /**
     * Same serve-then-refill rule as pollFeedAd, using the draw-express pool.
     */
    public void pollDrawExpressAd(@NonNull AdLoadCallback<TTNativeExpressAd> callback) {
        if (ListUtils.isNotEmpty(drawExpressAds)) {
            callback.onAdLoad(drawExpressAds.remove(0));
            if (ListUtils.size(drawExpressAds) < config.getAdCount()) {
                loadDrawExpressAd(config.getPosId(), null);
            }
        } else {
            loadDrawExpressAd(config.getPosId(), callback);
        }
    }
}
