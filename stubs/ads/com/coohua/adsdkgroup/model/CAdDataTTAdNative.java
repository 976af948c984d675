// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. A native ad of the com.bytedance.sdk.openadsdk platform (the app checks for it with `as?`); the
// stand-in loader never makes one, it hands out plain CAdData placeholders.
package com.coohua.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.coohua.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTTAdNative extends CAdData<TTFeedAd> {
    private final TTFeedAd adEntity;

    public CAdDataTTAdNative(BaseAdRequestConfig config, TTFeedAd adEntity) {
        super(config, 1);
        this.adEntity = adEntity;
    }

    public TTFeedAd getAdEntity() {
        return adEntity;
    }
}
