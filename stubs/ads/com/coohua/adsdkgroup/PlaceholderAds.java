// Plain stand-in of the ad aggregation SDK (package com.coohua.adsdkgroup) for running the app here; it is not the
// real SDK. This class is the stand-in's own plumbing (no SDK type): the placeholder ad view ("AD" on a solid
// coloured shape, built in code), the main-thread delivery of callbacks, and the "AdStandIn" log.
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.UUID;

public final class PlaceholderAds {
    public static final String TAG = "AdStandIn";

    /** How long the placeholder stands for a splash ad before its time is over. */
    public static final long SPLASH_MS = 3000L;
    /** How long the placeholder stands for a rewarded video before the "video" has played to its end. */
    public static final long VIDEO_MS = 3000L;
    /** How long a full-screen placeholder stays before it closes. */
    public static final long SCREEN_MS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** Callbacks of the SDK arrive on the main thread, after the call that asked for them has returned. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        if (task != null) MAIN.removeCallbacks(task);
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    public static int dp(Context context, int dp) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /** The placeholder ad: a TextView saying "AD" on a solid coloured rounded shape. */
    public static TextView placeholder(Context context, String kind) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        view.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(0xFF3F51B5);
        shape.setCornerRadius(dp(context, 8));
        view.setBackground(shape);
        view.setContentDescription("placeholder " + kind + " ad (stand-in)");
        view.setClickable(true);
        return view;
    }

    /** The activity's content frame, where full-screen placeholders go; null when there is none. */
    public static ViewGroup contentOf(Activity activity) {
        if (activity == null || activity.isFinishing()) return null;
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) return (ViewGroup) content;
        View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }

    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
