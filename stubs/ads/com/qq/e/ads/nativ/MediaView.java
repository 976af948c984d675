// Plain stand-in of the ad SDK in package com.qq.e, for running the app here; it is not the real SDK. The view a
// native video is played in; here an empty frame (the app looks it up in its layouts and sets its visibility).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
