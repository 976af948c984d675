package org.cocos2dx.javascript.bridge

import com.mivono.data_core.helper.GsonHelper
import dalriVel.DeviceStatsBuilder
import com.norritro.dfdg.business.profile.ProfileFragment
import com.norritro.dfdg.helper.realname.RealNameHelper
import android.widget.FrameLayout
import com.norritro.dfdg.business.videogroup.FakeVideoFragment
import com.norritro.dfdg.business.videogroup.FakeWithdrawHelper
import com.norritro.dfdg.business.invite.InviteMoney2Fragment
import com.norritro.dfdg.helper.EvenPageBus
import com.norritro.dfdg.business.withdraw.WithdrawFragment
import org.cocos2dx.javascript.AppActivityObserver
import ads.callback.VideoAdListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ad.insert.InsertAdView
import com.norritro.dfdg.R
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.ad.base.AdVideo
import com.norritro.dfdg.helper.ad.base.TipList
import com.norritro.dfdg.helper.ad.report.AdRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remotelog.DebugLogger
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/** The app's side of the bridge with the Cocos game. */
object NativeCallCocosBridge {

    /** The game reads the device, user and configuration values (JSON). */
    @JvmStatic
    fun getDeviceStats(): String = GsonHelper.toJson(DeviceStatsBuilder().collectAll().getParams())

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

    // profile
    /** The game opens the profile page. */
    @JvmStatic
    fun showProfile() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { activity.navigateFragment(ProfileFragment::class.java.name) { ProfileFragment() } }
    }

    /** The game starts the real-name check (the server says whether the user must verify). */
    @JvmStatic
    fun queryNeedRealName() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { RealNameHelper.queryNeedRealName(activity) }
    }

    // withdraw
    /** The game opens the withdraw page. */
    @JvmStatic
    fun showWithdraw() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { activity.navigateFragment(WithdrawFragment::class.java.name) { WithdrawFragment() } }
    }

    // update
    /** The game asks for the latest version; [manual] also tells the user when there is none. */
    @JvmStatic
    fun checkVersion(manual: Boolean) {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { activity.checkVersion(manual) }
    }

    /** The game opens the fake video page. */
    @JvmStatic
    fun showFakeVideo() {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread { activity.navigateFragment(FakeVideoFragment::class.java.name) { FakeVideoFragment() } }
    }

    /** The game shows the WeChat-withdraw banner for [amount] on the home screen. */
    @JvmStatic
    fun sendFakeWechatWithdraw(amount: Int) {
        val activity = AppActivityObserver.cocosActivity ?: return
        activity.runOnUiThread {
            FakeWithdrawHelper.sendFakeWechatWithdraw(activity, activity.findViewById<FrameLayout>(android.R.id.content), amount)
        }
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

    // ads
    /** The game shows a rewarded video for its reward [position]; a watched video's reward is reported to the server. */
    @JvmStatic
    fun showRewardVideo(position: Int) {
        val activity = AppActivityObserver.cocosActivity ?: return
        val posId = GlobalInstance.commonConfig?.adConf()?.rewardVideo ?: return
        activity.runOnUiThread {
            AdVideo.create(activity, "game", position, object : VideoAdListener() {
                override fun videoComplete(ecpm: Int, sdkVersion: String, adId: Int, hitId: String?) {
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        AdRepository.Share.network.requestVideoReward(
                            AdRepository.VideoReportParams(DebugLogger.logEncrypted(), position)
                        )
                    }
                }
            }, posId, TipList()).show()
        }
    }

    /** The game shows an insert ad over the home screen at its [position]; closing it removes it. */
    @JvmStatic
    fun showInsertAd(position: Int) {
        val activity = AppActivityObserver.cocosActivity ?: return
        val posId = GlobalInstance.commonConfig?.adConf()?.insert ?: return
        activity.runOnUiThread {
            val content = activity.findViewById<FrameLayout>(android.R.id.content)
            val container = LayoutInflater.from(activity).inflate(R.layout.ad_insert, content, false) as ViewGroup
            content.addView(container)
            InsertAdView.create(activity, "game", position, container, posId, 350, 650)
                .setCloseCallback { content.removeView(container) }
                .loadAd()
        }
    }
}
