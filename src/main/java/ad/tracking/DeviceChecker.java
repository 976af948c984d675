package ad.tracking;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

/**
 * Keeps the device information the app reports and logs it. The usage reports read the product
 * from it and their elapsed times from {@link #startTime}.
 */
public class DeviceChecker {

    private static final String TAG = "DeviceChecker";

    private static final DeviceChecker instance = new DeviceChecker();

    /** Wall-clock time at which this process started. */
    public static long startTime =
            System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());

    /** Null until the first report. */
    private volatile DeviceInfo deviceInfo;

    public static DeviceChecker getInstance() {
        return instance;
    }

    /** The last reported device info, or an empty one before the first report. */
    public static DeviceInfo getInfo() {
        DeviceInfo info = instance.deviceInfo;
        return info != null ? info : DeviceInfo.EMPTY;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void reportDevice(String userId, String model, String accessKey, String product, String osVersion,
                             int configValue, String headerId, String oaid, String brand, String deviceId,
                             String extra, Context context) {
        deviceInfo = new DeviceInfo(userId, model, accessKey, product, osVersion, configValue, headerId, oaid,
                brand, deviceId, extra);
        Log.d(TAG, "reportDevice " + deviceInfo);
    }

    public static final class DeviceInfo {
        static final DeviceInfo EMPTY = new DeviceInfo(null, null, null, null, null, 0, null, null, null, null, null);

        public final String userId;
        public final String model;
        public final String accessKey;
        public final String product;
        public final String osVersion;
        public final int configValue;
        public final String headerId;
        public final String oaid;
        public final String brand;
        public final String deviceId;
        public final String extra;

        DeviceInfo(String userId, String model, String accessKey, String product, String osVersion, int configValue,
                   String headerId, String oaid, String brand, String deviceId, String extra) {
            this.userId = userId;
            this.model = model;
            this.accessKey = accessKey;
            this.product = product;
            this.osVersion = osVersion;
            this.configValue = configValue;
            this.headerId = headerId;
            this.oaid = oaid;
            this.brand = brand;
            this.deviceId = deviceId;
            this.extra = extra;
        }

        @Override
        public String toString() {
            return "DeviceInfo{userId=" + userId + ", model=" + model
                    + ", accessKey=" + (accessKey == null || accessKey.isEmpty() ? "(none)" : "(set)")
                    + ", product=" + product + ", osVersion=" + osVersion + ", configValue=" + configValue
                    + ", headerId=" + headerId + ", oaid=" + oaid + ", brand=" + brand + ", deviceId=" + deviceId
                    + ", extra=" + extra + "}";
        }
    }
}
