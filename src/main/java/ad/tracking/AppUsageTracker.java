/*
 * Builds and sends analytics events, each tagged with an ad_action value from AdActionNames. They
 * go out either through a ReportLogger created for the "AppData" or "AdData" channel or through
 * the HitProperty builder. Timed events carry a "minus" value: the milliseconds since
 * DeviceChecker.startTime. Static flags make the loading, WeChat login and home reports fire once
 * per process. pageStartTime chains successive reportAppUse calls into back-to-back intervals.
 */
package ad.tracking;

import android.annotation.SuppressLint;

import area.AreaInfo;
import com.coohua.adsdkgroup.hit.HitProperty;
import com.coohua.adsdkgroup.mid.req.QuanxianTypeEnums;
import adstatus.AdStatusHolder;
import reporting.ReportLogger;
import adsdk.AdSdkManager;

public class AppUsageTracker {

    /**
     * Set after the first loading report is sent, and from then on reportAppLoading does nothing;
     * wxLoginSent and appHomeSent work the same way for their reports.
     */
    public static boolean appLoadingSent = false;

    public static boolean wxLoginSent = false;

    /**
     * End of the last reported usage interval, in epoch milliseconds; it stays zero until
     * reportAppUse first runs, which reads zero or below as "start now".
     */
    public static long pageStartTime;

    public static boolean appHomeSent = false;

    /**
     * Adds the user id from the SDK account; the event matches reportDspEvent except for its
     * ad_action value.
     */
    public static void reportDspResult(String product , String state) {
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.dspResult);
        reporter.put("product", DeviceChecker.getInfo().product);
        reporter.put("extend1" ,product  );
        reporter.putLong("userId",AdSdkManager.getInstance().getAccount().getUserid() );
        reporter.put("extend2" , state);
        reporter.send();

    }


    public static void reportDspEvent(String param , String state) {
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.dsp);
        reporter.put("product", DeviceChecker.getInfo().product);
        reporter.put("extend1" ,param  );
        reporter.putLong("userId",AdSdkManager.getInstance().getAccount().getUserid() );
        reporter.put("extend2" , state);
        reporter.send();

    }

    public static void reportAppLoading(String product) {
        if (!appLoadingSent) {
            // Time from DeviceChecker.startTime to this call: a start at 1,000 and a call at 4,500
            // give 3,500 ms.
            long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
            ReportLogger reporter = ReportLogger.create("AdData");
            reporter.put("ad_action", AdActionNames.appLoading);
            reporter.putLong("minus", startTime);
            reporter.put("product", product);
            reporter.send();
            // Set only after send returns, so a send that throws leaves the report able to fire on
            // the next call.
            appLoadingSent = true;
        }
    }

    public static void reportRealNameTracking() {
        try {
            long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
            // Uses HitProperty instead of ReportLogger and takes the product from the SDK account;
            // any exception is logged, not thrown.
            HitProperty.hit("AdData").put("ad_action", AdActionNames.citizen)
                    .put("minus", startTime)
                    .put("product", AdSdkManager.getInstance().getAccount().getProduct())
                    .send();
            AdStatusHolder.info("adSdk 实名埋点 ");
        } catch (Exception e) {
            AdStatusHolder.error("adSdk appuse error ", e);
        }
    }

    public static void reportWxLoginPage(String product) {
        if (!wxLoginSent) {
            long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
            ReportLogger reporter = ReportLogger.create("AppData");
            reporter.put("ad_action", AdActionNames.wxLogin);
            reporter.put("ad_page", product);
            reporter.putLong("minus", startTime);
            reporter.put("product", DeviceChecker.getInfo().product );
            reporter.send();
            wxLoginSent = true;
        }
    }

    public static void reportAppUse(String product) {
        try {


            // On the first call the interval starts now, so the reported elapsed time is about 0.
            if (pageStartTime <= 0) {
                pageStartTime = System.currentTimeMillis();
            }
            long currentPage = System.currentTimeMillis() ;
            // With the previous call at 10,000 and this one at 25,000, elapsed is 15,000 ms, and
            // the log below shows 15 seconds because the division truncates.
            long elapsed = currentPage - pageStartTime;
            HitProperty.hit("AdData").put("ad_action", AdActionNames.appUseTime)
                    .put("product", AdSdkManager.getInstance().getAccount().getProduct())
                    .put("extend1", pageStartTime)
                    .put("extend2", currentPage)
                    .put("extend3", product)
                    .put("minus", elapsed).send();
            // Moving the start to this call makes the next call measure only the time since now;
            // if the send throws first, this step is skipped and the next interval also covers
            // this one.
            pageStartTime = currentPage ;

            AdStatusHolder.info("adSdk appuse 埋点 " + elapsed / 1000 + " 秒");
        } catch (Exception e) {
            AdStatusHolder.error("adSdk appuse error ", e);
        }
    }

    public static void reportAppHome(String product) {
        if (!appHomeSent) {
            long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
            ReportLogger reporter = ReportLogger.create("AppData");
            reporter.put("ad_action", AdActionNames.appHome);
            reporter.put("product", product);
            reporter.putLong("minus", startTime);
            reporter.send();
            appHomeSent = true;
        }
    }

    public static void reportLockUser(Boolean isLock , String from) {
        ReportLogger reporter = ReportLogger.create("AppData") ;
        reporter.put("ad_action" , AdActionNames.lockUser) ;
        // A non-null lock state is sent as extend1; a null one sends only the caller's source in
        // extend6.
        if (isLock != null) {
            reporter.put("product" , DeviceChecker.getInfo().product) ;
            reporter.putBoolean("extend1" , isLock) ;
            reporter.send();
        }else {
            reporter.put("product" , DeviceChecker.getInfo().product) ;
            reporter.put("extend6" , from) ;
            reporter.send();
        }
    }

    public static void reportWxPage() {
        // Unlike reportWxLoginPage, this has no once-only flag, so every call sends an event.
        long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.wxPage);
        reporter.putLong("minus", startTime);
        reporter.put("product", DeviceChecker.getInfo().product);
        reporter.send();
    }

    public static void reportPermission(QuanxianTypeEnums type , boolean allow , String product) {
        long startTime = System.currentTimeMillis() - DeviceChecker.startTime;
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.permission);
        // type is dereferenced here, so it must not be null.
        reporter.put("extend1", type.name);
        reporter.putBoolean("extend2" , allow) ;
        reporter.putLong("minus", startTime);
        reporter.put("product", product);
        reporter.send();
    }

    public static void reportAreaUs(AreaInfo area , String from) {
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.areaUs);
        // With no area info, the caller's source goes in extend6 instead of the area value.
        if (area != null) {
            reporter.put("product", DeviceChecker.getInfo().product);
            reporter.put("extend1", area.getArea());
            reporter.send();
        }else {
            reporter.put("product", DeviceChecker.getInfo().product);
            reporter.put("extend6" , from) ;
            reporter.send();
        }
    }

    @SuppressLint("WrongConstant")
    public static void reportLockNew(Boolean showState,Boolean directLock, String from ) {
        ReportLogger reporter = ReportLogger.create("AppData");
        reporter.put("ad_action", AdActionNames.lockNew);
        // With a show state, both flags and the source go in extend1 to extend3; without one, only
        // the source is sent, in extend6.
        if (showState != null) {
            reporter.put("product", DeviceChecker.getInfo().product);
            reporter.putBoolean("extend1", showState);
            reporter.putBoolean("extend2", directLock);
            reporter.put("extend3", from);
            reporter.send();
        }else {
            reporter.put("product", DeviceChecker.getInfo().product);
            reporter.put("extend6", from);
            reporter.send();
        }
    }

}
