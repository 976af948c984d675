// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. A native ad of the com.qq.e platform (the app checks for it with `as?`); the stand-in loader never
// makes one, it hands out plain CAdData placeholders.
package com.coohua.adsdkgroup.model;

import com.coohua.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class CAdDataGdtNative extends CAdData<NativeUnifiedADData> {
    private final NativeUnifiedADData adEntity;

    public CAdDataGdtNative(BaseAdRequestConfig config, NativeUnifiedADData adEntity) {
        super(config, 1);
        this.adEntity = adEntity;
    }

    public NativeUnifiedADData getAdEntity() {
        return adEntity;
    }
}
