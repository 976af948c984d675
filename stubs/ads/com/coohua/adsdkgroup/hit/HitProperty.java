// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. An analytics hit: send() writes the collected fields to android.util.Log ("AdStandIn"); nothing is
// sent over the network.
package com.coohua.adsdkgroup.hit;

import com.coohua.adsdkgroup.PlaceholderAds;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitProperty {
    private final String event;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private HitProperty(String event) {
        this.event = event;
    }

    public static HitProperty hit(String event) {
        return new HitProperty(event);
    }

    public HitProperty put(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public void send() {
        PlaceholderAds.log("hit " + event + " " + fields);
    }
}
