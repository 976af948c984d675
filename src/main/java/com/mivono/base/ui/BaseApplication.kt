package com.mivono.base.ui

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.mivono.receiver.BatteryReceiver

/**
 * Application base. It is a LifecycleOwner whose lifecycle reaches CREATED in onCreate, so an
 * observer added after super.onCreate() still receives ON_CREATE at once.
 */
open class BaseApplication : Application(), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The battery broadcast is sticky, so the current level is known right after registering.
        BatteryReceiver.register(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    /**
     * True for a debuggable build (android:debuggable in the merged manifest). Subclasses may fix
     * the answer.
     */
    open fun isDebuggable(): Boolean =
        (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    companion object {
        /** Set in onCreate; reading it earlier throws. */
        @JvmStatic
        lateinit var instance: BaseApplication
            private set

        /** The application context of [instance]. */
        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }
}
