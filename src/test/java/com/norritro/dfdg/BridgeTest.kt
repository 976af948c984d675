/*
 * Checks that a native callback reaches the game. With the home screen up, CallbackFunction
 * serialises its value to JSON and evaluates a call with it, which the test reads back from the
 * CocosStandIn log tag.
 */
package com.norritro.dfdg

import android.os.Looper
import com.norritro.dfdg.entity.GameVoice
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    @Test
    fun callbackHandsTheValueToTheGameOnTheHomeScreen() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
        // Clearing the log drops the home screen's own lines, so only this call's line is
        // compared.
        ShadowLog.clear()

        NativeCallCocosBridge.CallbackFunction("onVoice").callback(GameVoice(true))
        // The evaluation reaches the log only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()

        val received = ShadowLog.getLogsForTag("CocosStandIn").map { it.msg }
        assertEquals(listOf("evalString onVoice({\"on\":true})"), received)
    }
}
