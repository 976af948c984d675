// A plain stand-in of the device-security SDK (imported by the app as metasec.*) for running the app here: the
// session callback the app implements (com/norritro/dfdg/security/SecurityCallback.kt).
package metasec;

import org.json.JSONObject;

public interface MetaSecCallback {
    void onSessionCreated(String token, String deviceId, String type);

    void onSessionUpdated(boolean result, String id, String deviceId, String token, String type, String info,
                          String extra);

    void onConfigLoaded(boolean result, JSONObject reason);

    void onInfoLoaded(boolean result, JSONObject reason);

    void onError(String error, String reason);
}
