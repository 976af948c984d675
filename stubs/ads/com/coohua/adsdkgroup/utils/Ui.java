// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. Screen and view helpers, computed from the display metrics.
package com.coohua.adsdkgroup.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public final class Ui {
    private Ui() {
    }

    public static void show(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(null));
    }

    public static int getWindowWidth() {
        return metrics(null).widthPixels;
    }

    public static int getWindowHeight() {
        return metrics(null).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
