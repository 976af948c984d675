/*
 * Receives WeChat SDK callbacks through WXPlatform.api and forwards each request or response to
 * every handler in a shared companion list, then finishes itself.
 */
package com.norritro.dfdg.wxapi

import android.app.Activity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {
        /**
         * Shared by all instances, and addHandler skips duplicates, so each handler is held once.
         */
        private val handlers = mutableListOf<IWXAPIEventHandler?>()
        fun addHandler(_handler: IWXAPIEventHandler?): Boolean {
            if (!handlers.contains(_handler)) {
                handlers.add(_handler)
            }
            return true
        }

        fun removeHandler(_handler: IWXAPIEventHandler?): Boolean {
            return handlers.remove(_handler)
        }
    }

    override fun onReq(baseReq: BaseReq) {
        // Iterates over a copy so that removing null entries inside the loop leaves the iteration
        // intact.
        handlers.toList().forEach {
            if (it != null) {
                it.onReq(baseReq)
            } else {
                removeHandler(it)
            }
        }

        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        handlers.toList().forEach {
            if (it != null) {
                it.onResp(baseResp)
            } else {
                removeHandler(it)
            }
        }

        finish()
    }

    public override fun onResume() {
        super.onResume()
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        WXPlatform.api?.handleIntent(intent, this)
    }
}
