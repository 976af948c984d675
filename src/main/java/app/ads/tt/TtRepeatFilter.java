package app.ads.tt;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.coohua.adsdkgroup.config.AdConfigData;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.coohua.adsdkgroup.hit.HitProperty;

import java.util.ArrayList;
import java.util.List;

import adsdk.AdIdUtils;
import adsdk.AdSdkManager;
import adstatus.AdStatusHolder;

/**
 * Remembers ad ids already seen so that repeat deliveries are detected and reported. The caches
 * are static and shared across all requests.
 */
public class TtRepeatFilter {

    public static List<String> rewardIds = new ArrayList<>();
    public static List<String> fullScreenIds = new ArrayList<>();
    public static int maxCacheSize = 200;

    public static boolean isRepeatFullScreen(TTFullScreenVideoAd ad, BaseAdRequestConfig config) {
        try {
            if (ad == null || ad.getMediaExtraInfo() == null) return false;
            // The id is request_id followed by tag_id. A missing key throws on toString, which the
            // catch below logs and treats as not a repeat.
            String adid = ad.getMediaExtraInfo().get("request_id").toString() + ad.getMediaExtraInfo().get("tag_id").toString();
            Pair<Boolean, List<String>> res = checkRepeat(adid, fullScreenIds, config);
            if (res == null) return false;
            // The list is reassigned because checkRepeat may return a new, trimmed list.
            fullScreenIds = res.second;
            return res.first;
        } catch (Exception e) {
            AdStatusHolder.logError("adSdk tt repeat error ", e);
        }
        return false;
    }

    public static boolean isRepeatReward(TTRewardVideoAd rewardVideoAd, BaseAdRequestConfig config) {
        try {
            String id = AdIdUtils.getUniqueId(rewardVideoAd);
            Pair<Boolean, List<String>> res = checkRepeat(id, rewardIds, config);
            if (res == null) return false;
            rewardIds = res.second;
            return res.first;
        } catch (Exception e) {
            AdStatusHolder.logError("adSdk tt repeat error ", e);
        }
        return false;

    }


    public static void reportRepeat(String adid, BaseAdRequestConfig config) {
        HitProperty.hit("AdData")
                .put("ad_action", "rptAd")
                .put("product", AdSdkManager.getInstance().getSdkConfig().getProduct())
                .put("ad_id", config.getAdid())
                .put("ad_type", config.getAdType())
                .put("pos_id", config.getPosId())
                .put("extend1", config.getAdExt().ecpm)
                .put("extend3", adid)
                .send();
    }

    /**
     * Returns null for a null or empty id. Otherwise returns whether the id was already cached,
     * together with the list to keep.
     */
    public static Pair<Boolean, List<String>> checkRepeat(String id, List<String> cache, BaseAdRequestConfig config) {
        if (id == null || id.length() <= 0) return null;
        List<String> ids = cache;
        boolean isRepeat = ids.contains(id);

        if (!isRepeat) {
            ids.add(id);
            // The limit is reread from remote config on every new id.
            maxCacheSize = AdConfigData.getInstance().getConfig().maxrSetNum;
            if (ids.size() > maxCacheSize) {
                List<String> tmp = new ArrayList<>();
                // Keeps the newest entries, newest first. For example, with a limit of 200 and 201
                // ids, indexes 200 down to 101 are kept, which is 100 entries.
                for (int i = ids.size() - 1; i > (maxCacheSize / 2); i--) {
                    tmp.add(ids.get(i));
                }
                ids = tmp;
            }
        } else {
            // A repeated id is logged and reported, and the cache is left unchanged.
            AdStatusHolder.log("adSdk tt repeat " + config.getAdType() + "@@" + id);
            reportRepeat(id, config);
        }
        return new Pair<>(isRepeat, ids);
    }
}
