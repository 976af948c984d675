// Plain stand-in of the manager of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. One type for the three spellings the app used (ads., adsdk., sdk.AdSdkManager).
// It keeps the context and the user property the app hands it and logs the rest; inits succeed;
// nothing is networked. Reachable from Kotlin as AdSdkManager.instance and from Java as getInstance().
package adsdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.coohua.adsdkgroup.PlaceholderAds;
import com.coohua.adsdkgroup.hit.UserProperty;
import com.coohua.adsdkgroup.model.AdAuthCustomerController;

import callback.InitCallback;

public final class AdSdkManager {
    public static final AdSdkManager instance = new AdSdkManager();

    private final String sessionId = PlaceholderAds.newId();
    private volatile Context context;
    private volatile UserProperty userProperty;

    private AdSdkManager() {
    }

    public static AdSdkManager getInstance() {
        return instance;
    }

    /** Deferred ad start (the app calls it once its analytics SDK is up). */
    public static void initAds() {
        PlaceholderAds.log("AdSdkManager.initAds: initialised=" + (instance.context != null));
    }

    public synchronized void init(Context context, Application application, String userToken, int appId, String name,
                                  boolean channelAllowed, boolean flag, AdAuthCustomerController authController) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        this.context = appContext != null ? appContext : (context != null ? context : application);
        StringBuilder sb = new StringBuilder("AdSdkManager.init appId=").append(appId)
                .append(" name=").append(name)
                .append(" channelAllowed=").append(channelAllowed)
                .append(" flag=").append(flag)
                .append(" token=").append(userToken == null || userToken.isEmpty() ? "(none)" : "(set)");
        if (authController != null) {
            sb.append(" controller=").append(authController.getClass().getName())
                    .append(" oaid=").append(authController.getDevOaid())
                    .append(" alist=").append(authController.alist())
                    .append(" wifi=").append(authController.isCanUseWifiState())
                    .append(" writeExternal=").append(authController.isCanUseWriteExternal())
                    .append(" location=").append(authController.isCanUseLocation())
                    .append(" phoneState=").append(authController.isCanUsePhoneState());
        }
        PlaceholderAds.log(sb.toString());
    }

    public void setTestEnv(boolean testEnv) {
        PlaceholderAds.log("AdSdkManager.setTestEnv " + testEnv);
    }

    public void setUserProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
        PlaceholderAds.log("AdSdkManager.setUserProperty " + userProperty);
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    public void setUserToken(String userToken) {
        PlaceholderAds.log("AdSdkManager.setUserToken " + (userToken == null || userToken.isEmpty() ? "(none)" : "(set)"));
    }

    /** The application context handed to init; null until then. */
    public Context getContext() {
        return context;
    }

    public SdkConfig getSdkConfig() {
        return new SdkConfig(userProperty);
    }

    public Account getAccount() {
        return new Account(userProperty);
    }

    public void initGdt(String appId) {
        PlaceholderAds.log("AdSdkManager.initGdt " + appId);
    }

    public void initKs(String appId) {
        PlaceholderAds.log("AdSdkManager.initKs " + appId);
    }

    public void initTt(String appId, InitCallback callback) {
        PlaceholderAds.log("AdSdkManager.initTt " + appId);
        PlaceholderAds.post(() -> {
            if (callback != null) callback.onSuccess(true);
        });
    }

    /** Back in the foreground: the real SDK refreshes its config; the stand-in has none to refresh. */
    public void refresh() {
        PlaceholderAds.log("AdSdkManager.refresh");
    }

    /** This process's ad session id (made here once). */
    public String getSessionId() {
        return sessionId;
    }

    public boolean isNetworkAvailable() {
        Context c = context;
        if (c == null) {
            PlaceholderAds.log("AdSdkManager.isNetworkAvailable: no context yet, assumed available");
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            PlaceholderAds.log("AdSdkManager.isNetworkAvailable: cannot read the network state (" + e + "), assumed available");
            return true;
        }
    }

    /** The SDK's config as the app reads it: the product named in the user property. */
    public static final class SdkConfig {
        private final String product;

        private SdkConfig(UserProperty property) {
            this.product = property != null ? property.getProduct() : null;
        }

        public String getProduct() {
            return product;
        }
    }

    /** The account as the app reads it: user id and product from the user property (0 / null before one is set). */
    public static final class Account {
        private final long userid;
        private final String product;

        private Account(UserProperty property) {
            this.userid = property != null ? property.getUserid() : 0L;
            this.product = property != null ? property.getProduct() : null;
        }

        public long getUserid() {
            return userid;
        }

        public String getProduct() {
            return product;
        }
    }
}
