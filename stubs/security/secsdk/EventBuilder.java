// A plain stand-in of the device-security SDK (imported by the app as secsdk.*) for running the app here. init()
// opens a session for the config's app id; getSession(appId) returns it (null before init or for another app id).
// A session only logs what it is handed (tag "SecurityStandIn"); nothing is sent.
package secsdk;

import android.content.Context;
import android.util.Log;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EventBuilder {
    private static final String TAG = "SecurityStandIn";
    private static final Map<String, EventBuilder> SESSIONS = new ConcurrentHashMap<>();

    private final String appId;

    private EventBuilder(String appId) {
        this.appId = appId;
    }

    public static void init(Context context, SecConfig config) {
        Log.d(TAG, "EventBuilder.init " + config);
        if (config != null) {
            String appId = config.getAppId() == null ? "" : config.getAppId();
            SESSIONS.putIfAbsent(appId, new EventBuilder(appId));
        }
    }

    public static EventBuilder getSession(String appId) {
        EventBuilder session = SESSIONS.get(appId == null ? "" : appId);
        if (session == null) {
            Log.d(TAG, "EventBuilder.getSession(" + appId + ") -> none (init not called)");
        }
        return session;
    }

    public void setEvent(String event) {
        Log.d(TAG, "session " + appId + " setEvent " + event);
    }

    public void setUserId(String userId) {
        Log.d(TAG, "session " + appId + " setUserId " + userId);
    }

    public void setSessionKey(String sessionKey) {
        Log.d(TAG, "session " + appId + " setSessionKey " + sessionKey);
    }
}
