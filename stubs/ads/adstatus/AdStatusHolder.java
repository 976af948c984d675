// Plain stand-in of the ad log holder of the ad aggregation SDK (package com.coohua.adsdkgroup), for running the app
// here; it is not the real SDK. One type for the three spellings the app used (status., adstatus.,
// logging.AdStatusHolder). Writes to android.util.Log under the tag "AdStandIn": log/info only while debug is on,
// errors always.
package adstatus;

import android.util.Log;

public final class AdStatusHolder {
    private static final String TAG = "AdStandIn";

    /** Set by the app (ad log switch or test environment). */
    public static boolean debug;

    private AdStatusHolder() {
    }

    public static void log(String message) {
        if (debug) Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        if (debug) Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }
}
