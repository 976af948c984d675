package org.cocos2dx.javascript.bridge

import com.mivono.data_core.helper.GsonHelper
import com.norritro.dfdg.business.invite.InviteMoney2Fragment
import com.norritro.dfdg.helper.EvenPageBus
import com.norritro.dfdg.business.withdraw.WithdrawFragment
import org.cocos2dx.javascript.AppActivityObserver
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/** The app's side of the bridge with the Cocos game. */
object NativeCallCocosBridge {

    /** A function of the game that the app calls with a value (sent as JSON), on the game's thread. */
    class CallbackFunction(private val name: String) {
        fun callback(value: Any?) {
            val script = "$name(${GsonHelper.toJson(value)})"
            val activity = AppActivityObserver.cocosActivity
            if (activity != null) {
                activity.runOnGLThread { Cocos2dxJavascriptJavaBridge.evalString(script) }
            } else {
                Cocos2dxJavascriptJavaBridge.evalString(script)
            }
        }
    }

    // withdraw
    /** The game opens the withdraw page. */
    @JvmStatic
    fun showWithdraw() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { activity.navigateFragment(WithdrawFragment::class.java.name) { WithdrawFragment() } }
    }

    // invite
    /** The game opens the invite page. */
    @JvmStatic
    fun showInviteMoney() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { EvenPageBus.goInviteMoneyFragment(activity) }
    }

    /** The game opens the second invite page. */
    @JvmStatic
    fun showInviteMoney2() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread {
            activity.navigateFragment(InviteMoney2Fragment::class.java.name) { InviteMoney2Fragment() }
        }
    }
}
