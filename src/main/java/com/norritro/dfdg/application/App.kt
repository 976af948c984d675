/*
 * Sets app-wide defaults when the application object is built and keeps shared state in its
 * companion object. The refresh-layout defaults and the foreground/background listener are set in
 * init, which runs before onCreate. instance is assigned only in onCreate, so the lazy drawables
 * and bitmap must not be read before then, or the lateinit access throws
 * UninitializedPropertyAccessException.
 */
package com.norritro.dfdg.application

import android.content.Context
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import com.mivono.base.ui.BaseApplication
import com.mivono.data_core.helper.NetHelper
import com.norritro.dfdg.business.splash.SplashActivity
import com.norritro.dfdg.common.utils.LogM
import com.norritro.dfdg.global.GlobalInstance
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.lifecycle.ActivityLifecycleTracker
import com.norritro.dfdg.R

class App : BaseApplication() {
    // 1 while the app is in the foreground, 0 while it is in the background
    var visibleState: Int? = 1
    var pageIndex = -1

    companion object {
        lateinit var instance: App

        var isSplashShown = false
        var isTrialMode = false
        var isLogEnabled = false
        var isAppEnabled = false
        fun isChannelA(): Boolean = false
        /**
         * Loaded from instance on first read and cached, so every caller shares the same Drawable
         * object.
         */
        val panel by lazy { ContextCompat.getDrawable(instance, R.mipmap.panel_bg) }

        val panel2 by lazy { ContextCompat.getDrawable(instance, R.mipmap.panel_bg2) }
        val globalBitmap by lazy { BitmapFactory.decodeResource(instance.resources, R.mipmap.app_bitmap) }

        /**
         * Sends one flag to both LogM and NetHelper, so app logging and network logging switch on
         * and off together.
         */
        fun enableLogging(enabled: Boolean) {
            LogM.resolveLevel(enabled)
            NetHelper.setLogSwitch(enabled)
        }
    }

    init {
        // These creators are static and apply to every SmartRefreshLayout created afterwards.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.colorPrimary)
            MaterialHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
            BallPulseFooter(context)
        }

        // Foreground marks visibleState 1 and notifies SplashActivity; background marks it 0 and
        // cancels the splash report timer.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(object :
            ActivityLifecycleTracker.ForegroundListener {
            override fun onForeground() {
                visibleState = 1
                SplashActivity.onForeground()

            }

            override fun onBackground() {
                visibleState = 0
                SplashActivity.cancelReportTimer()
            }
        }))
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Registers GlobalInstance.instance to receive this application's lifecycle events.
        lifecycle.addObserver(GlobalInstance.instance)
    }

    override fun isDebuggable(): Boolean = false

}
