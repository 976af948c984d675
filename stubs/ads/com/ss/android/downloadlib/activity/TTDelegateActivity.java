// Plain stand-in of the download helper activity of the ad SDK in package com.bytedance.sdk.openadsdk
// (com.ss.android.downloadlib), for running the app here; it is not the real SDK. The app only reads its class name.
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
