/*
 * Exercises WeChat binding against the server replacement, which is started and stopped around
 * each test, and the handler list that WXEntryActivity keeps; onResp is called directly, without
 * WeChat.
 */
package com.norritro.dfdg

import android.os.Looper
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import dfdg.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WechatBindTest {

    private lateinit var server: AppServer

    @Before
    fun startServer() {
        server = startAppServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Binds [code] as LoginFragment does with WeChat's answer, and returns the access key the app stored. */
    private fun bind(code: String): String? {
        // Cleared first so the loop waits for this bind's key, not one left by an earlier bind.
        GlobalInstance.token = null
        SplashViewModel().bindWechat(code)
        // At most 50 rounds, about 5 s: the reply comes on another thread, so each round sleeps
        // before running 100 ms of the main looper.
        repeat(50) {
            if (GlobalInstance.token != null) return GlobalInstance.token
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return GlobalInstance.token
    }

    @Test
    fun theSameWechatAccountLogsInAsTheSameUserAndAnotherAsANewOne() {
        val first = bind("wx-code-a")
        assertEquals(first, bind("wx-code-a"))
        assertNotEquals(first, bind("wx-code-b"))
        // All three binds must have been answered with 200, so two equal nulls from timeouts do
        // not pass the first check.
        assertEquals(3, server.requests().count { it.startsWith("POST user/bindWechat -> 200") })
    }

    @Test
    fun everyHandlerHearsWechatsAnswerWhenOneLeavesOnIt() {
        val heard = mutableListOf<String>()
        val leaving = object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) {}
            override fun onResp(resp: BaseResp) {
                heard += "leaving"
                WXEntryActivity.removeHandler(this)
            }
        }
        val staying = object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) {}
            override fun onResp(resp: BaseResp) {
                heard += "staying"
            }
        }
        WXEntryActivity.addHandler(leaving)
        WXEntryActivity.addHandler(staying)
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get().onResp(SendAuth.Resp())
        // The handlers are registered on the class, not an instance, so staying is removed here to
        // leave none for later tests.
        WXEntryActivity.removeHandler(staying)
        // Adding order is kept, and leaving removing itself mid-call does not skip staying.
        assertEquals(listOf("leaving", "staying"), heard)
    }
}
