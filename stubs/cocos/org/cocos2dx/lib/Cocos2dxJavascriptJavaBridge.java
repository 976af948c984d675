// A plain stand-in of the Cocos2d-x engine for running the app here: the bridge that hands a script/value to the
// game's JavaScript. There is no game, so it only logs what the game would receive (tag "CocosStandIn").
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "CocosStandIn";

    private Cocos2dxJavascriptJavaBridge() {
    }

    public static void evalString(String value) {
        Log.d(TAG, "evalString " + value);
    }
}
