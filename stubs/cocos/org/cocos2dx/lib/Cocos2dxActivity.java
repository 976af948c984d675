// A plain stand-in of the Cocos2d-x engine for running the app here: the engine activity that the app's home
// activity (org.cocos2dx.javascript.AppActivity) extends. No engine and no GL: where the game would draw it shows a
// full-screen FrameLayout in a solid colour with a centred "GAME", built in code; runOnGLThread runs the task on
// the main thread.
package org.cocos2dx.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends com.mivono.base.ui.NoBindActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.rgb(0x1E, 0x3A, 0x5F));
        TextView text = new TextView(this);
        text.setText("GAME");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void runOnGLThread(Runnable runnable) {
        if (runnable != null) {
            runOnUiThread(runnable);
        }
    }
}
