// Plain stand-in of the ad SDK in package com.bytedance.sdk.openadsdk, for running the app here; it is not the real
// SDK. Only the members the app's code uses.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
