package ad.tracking;

import android.content.Context;

import callback.Callback;
import response.ServerResponse;

/**
 * Asks the report server for the remote log flag. There is no report server here, so every
 * request is answered through {@link Callback#onFailed(String)}.
 */
public class ReportClient {

    public static void report(Context context, String userId, String product, String deviceId, String channel,
                              Callback<ServerResponse> callback) {
        callback.onFailed("report server is not available");
    }
}
