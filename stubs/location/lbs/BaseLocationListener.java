// A plain stand-in of the Baidu location SDK's listener (imported by the app as lbs.BaseLocationListener) for running
// the app here.
package lbs;

import com.baidu.location.BDLocation;

public abstract class BaseLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
