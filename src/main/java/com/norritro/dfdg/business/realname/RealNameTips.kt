/*
 * Shows either a custom notice or an online-time notice, and decides what its confirm button does.
 * onInit picks the text. A non-empty tips string wins. Otherwise, only in a non-debuggable build
 * in minor mode, the online time in seconds selects one of three messages. Setting clickAction to
 * 1 marks the cases where confirming closes the app; otherwise confirming just navigates back. The
 * back key always calls exitApp. The static isShown flag is set when the view initialises, and
 * onlineTime is saved to and restored from the state Bundle.
 */
package com.norritro.dfdg.business.realname

import android.app.ActivityManager
import android.os.Bundle
import android.os.Process
import android.view.View
import com.mivono.base.ui.BaseFragment
import com.norritro.dfdg.R
import com.norritro.dfdg.application.App
import com.norritro.dfdg.databinding.RealNameTipsBinding
import ByteStringDecoder.StringDecoder
import kotlin.math.min

class RealNameTips @JvmOverloads constructor(
    private var onlineTime: Long = 0,
    private var tips: String = ""
) : BaseFragment<RealNameTipsBinding>() {
    /**
     * A value of 1 makes confirm call exitApp; 0 makes it navigate back.
     */
    var clickAction = 0

    companion object {
        var isMinorMode = false

        var isShown = false

        fun isMinor(): Boolean = isMinorMode

        private val onlineTimeKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Finishes every app task, then ends this process; it does nothing when no context is
     * attached.
     */
    fun exitApp() {
        val currentContext = context
        if (currentContext != null) {
            val manager: ActivityManager =
                currentContext.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
            for (task in manager.appTasks) {
                task.finishAndRemoveTask()
            }
            manager.killBackgroundProcesses(currentContext.packageName)

            Process.killProcess(Process.myPid());
        }
    }

    override fun onInit() {
        isShown = true
        binding.confirmButton.setOnClickListener(this)
        if (tips.isNotEmpty()) {
            binding.timeText.text = tips
            clickAction = 1
        } else if (!App.instance.isDebuggable() && isMinorMode) {
            // The thresholds are seconds: 3600 is one hour and 2700 is 45 minutes.
            if (onlineTime >= 3600) {
                //未成年，限制游戏时间
                binding.timeText.text = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                clickAction = 1
            }

            else if (onlineTime >= 2700) {
                //未成年，限制游戏时间
                val remainingMinutes = (3600 - min(onlineTime, 3600)) / 60
                binding.timeText.text = String.format(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainingMinutes +
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    onlineTime / 3600f
                )
            } else {
                binding.timeText.text = String.format(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    onlineTime / 3600f
                )
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.confirmButton -> {
                if (clickAction == 1) {
                    exitApp()
                } else {
                    navigateBack()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(onlineTimeKey, onlineTime)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            onlineTime = savedInstanceState.getLong(onlineTimeKey, 0)
        }
    }

    override fun onBackPressed(): Boolean {
        exitApp()
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.real_name_tips
    }
}
