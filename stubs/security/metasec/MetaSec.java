// A plain stand-in of the device-security SDK (imported by the app as metasec.*) for running the app here. Token and
// device id are random UUIDs made once per process; a registered callback is logged and never called. Tag
// "SecurityStandIn".
package metasec;

import android.util.Log;
import java.util.UUID;

public final class MetaSec {
    private static final String TAG = "SecurityStandIn";
    private static final String TOKEN = UUID.randomUUID().toString();
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private MetaSec() {
    }

    public static String getToken() {
        Log.d(TAG, "MetaSec.getToken -> " + TOKEN);
        return TOKEN;
    }

    public static String fetchDeviceId() {
        Log.d(TAG, "MetaSec.fetchDeviceId -> " + DEVICE_ID);
        return DEVICE_ID;
    }

    public static void registerCallback(MetaSecCallback callback) {
        Log.d(TAG, "MetaSec.registerCallback " + callback);
    }
}
