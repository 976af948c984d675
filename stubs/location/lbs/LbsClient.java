// A plain stand-in of the Baidu location SDK's client (imported by the app as lbs.LbsClient) for running the app
// here. start() takes the last known location of any provider from Android's LocationManager (when a location
// permission is granted) and hands it as a BDLocation to the registered listeners, at once and on the calling thread;
// with no fix it hands a failure (type 62, Double.MIN_VALUE coordinates). It logs what it is handed (tag
// "LocationStandIn"); nothing is geocoded, so the address fields stay null.
package lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.util.Log;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import java.util.ArrayList;
import java.util.List;

public class LbsClient {
    private static final String TAG = "LocationStandIn";
    private static final int TYPE_GPS = 61;
    private static final int TYPE_FAILURE = 62;
    private static final int TYPE_NETWORK = 161;

    private final Context context;
    private final List<BaseLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LbsClient(Context context) {
        this.context = context;
        Log.d(TAG, "LbsClient(" + context + ")");
    }

    public void registerListener(BaseLocationListener listener) {
        Log.d(TAG, "registerListener " + listener);
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setOption(LocationClientOption option) {
        Log.d(TAG, "setOption " + option);
    }

    public void start() {
        Log.d(TAG, "start");
        started = true;
        BDLocation location = lastKnown();
        Log.d(TAG, "delivering " + location);
        for (BaseLocationListener listener : new ArrayList<>(listeners)) {
            if (!started) {
                break;
            }
            listener.onReceiveLocation(location);
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        started = false;
    }

    private BDLocation lastKnown() {
        BDLocation failure = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, TYPE_FAILURE, null);
        if (context == null || !(granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            Log.d(TAG, "no location permission");
            return failure;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return failure;
        }
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "no last known location", e);
        }
        if (best == null) {
            return failure;
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
        return new BDLocation(best.getLatitude(), best.getLongitude(), type, null);
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
