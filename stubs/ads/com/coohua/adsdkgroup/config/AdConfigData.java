// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. The SDK's remote ad config. Nothing fetches one here, so it holds the defaults: strategy 0 (load an
// SDK splash ad) and a repeat-cache size of 200 (the app's own default in TtRepeatFilter).
package com.coohua.adsdkgroup.config;

public class AdConfigData {
    private static final AdConfigData INSTANCE = new AdConfigData();

    private final Config config = new Config();

    private AdConfigData() {
    }

    public static AdConfigData getInstance() {
        return INSTANCE;
    }

    public int getStrategyId() {
        return config.strategyId;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public int strategyId = 0;
        public int maxrSetNum = 200;
    }
}
