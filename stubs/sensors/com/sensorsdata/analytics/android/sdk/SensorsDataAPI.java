// A plain stand-in of the Sensors Analytics SDK for running the app here: logs what it is handed
// (android.util.Log tag "SensorsStandIn"), sends and keeps nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import org.json.JSONObject;

public class SensorsDataAPI {
    private static final String TAG = "SensorsStandIn";
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private SensorsDataAPI() {
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        Log.d(TAG, "startWithConfigOptions " + options);
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public void flush() {
        Log.d(TAG, "flush");
    }
}
