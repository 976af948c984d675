/*
 * Works out how many pixels a screen cutout takes at the top of an activity. On API P and later it
 * reads the window's display cutout. Below that it picks a vendor probe by the uppercased
 * Build.BOARD value, and most probes report the status bar height once they detect a notch.
 * getSafeTopInset combines these and uses the status bar height whenever no notch height is found.
 */
package com.mivono.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import com.mivono.extension.view.dp

internal object AlienScreeUtils {

    fun getNotchHeight(activity: Activity): Int? {
        return when {
            // Checked first, so on API P and later the board-based probes never run, even when the
            // cutout lookup returns null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                getCutoutSafeInsetTop(activity)
            }

            Build.BOARD.uppercase() in arrayOf("HUAWEI", "HONOR") -> {
                getHuaweiNotchHeight(activity)
            }
            Build.BOARD.uppercase() in arrayOf("XIAOMI", "REDMI") -> {
                getXiaomiNotchHeight(activity)
            }
            Build.BOARD.uppercase() == "OPPO" -> {
                getOppoNotchHeight(activity)
            }
            Build.BOARD.uppercase() == "VIVO" -> {
                getVivoNotchHeight(activity)
            }
            else -> null
        }
    }

    // Falls back to the status bar height when no notch height is known
    fun getSafeTopInset(activity: Activity): Int {
        return getNotchHeight(activity) ?: getStatusBarHeight(activity)
    }

    fun getVivoNotchHeight(activity: Activity): Int? {
        return try {
            val ftFeatureUtilsClass =
                activity.classLoader.loadClass("android.util.FtFeature")
            val isFeatureSupportMethod =
                ftFeatureUtilsClass.getMethod("isFeatureSUpport")
            // The result is read through its string form, so a null result counts as false, and
            // any reflection failure is printed and yields null.
            val hasNotch = isFeatureSupportMethod.invoke(ftFeatureUtilsClass, 0x20)
            if ((hasNotch ?: "false").toString().toBoolean()) {
                getStatusBarHeight(activity)
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getOppoNotchHeight(activity: Activity): Int? {
        // A declared system feature counts as a notch, and the status bar height stands in for its
        // size.
        return if (activity.packageManager
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        ) {
            getStatusBarHeight(activity)
        } else null
    }

    fun getHuaweiNotchHeight(activity: Activity): Int? {
        val hasNotch = false
        var hasNotchInScreen: Boolean
        return try {
            val cl = activity.classLoader
            val clazz = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = clazz.getMethod("hasNotchInScreen")
            val ret = get.invoke(clazz)
            // Compared with the text of Boolean.TRUE regardless of case; a null result falls back
            // to hasNotch, which is false.
            hasNotchInScreen =
                if (ret != null) java.lang.Boolean.TRUE.toString()
                    .uppercase() == ret.toString().uppercase() else hasNotch
            if (hasNotchInScreen) {
                val getNotchSizeMethod = clazz.getMethod("getNotchSize")
                val notchSize = getNotchSizeMethod.invoke(clazz) as IntArray
                // Returns the first element of the array that getNotchSize reports.
                notchSize[0]
            } else null
        } catch (e: ClassNotFoundException) {
            Log.d("AlienScreeUtils", "error getNotchSize ClassNotFoundException")
            null
        } catch (e: NoSuchMethodException) {
            Log.d("AlienScreeUtils", "error getNotchSize NoSuchMethodException")
            null
        } catch (e: Exception) {
            Log.d("AlienScreeUtils", "error getNotchSize Exception:" + e.message)
            null
        } finally {
        }
    }

    @SuppressLint("PrivateApi")
    fun getXiaomiNotchHeight(activity: Activity): Int? {
        var result: Int? = null
        try {

            val cl = activity.classLoader
            val clazz = cl.loadClass("android.os.SystemProperties")
            val get = clazz.getMethod("get", String::class.java)
            val ret = get.invoke(clazz, "ro.miui.notch")
            // A notch is assumed when the property text contains the character 1, and then the
            // status bar height is used; every failure leaves result null.
            if (ret != null && ret.toString().contains("1")) {
                result = getStatusBarHeight(activity)
            }
        } catch (e: ClassNotFoundException) {
            Log.d("AlienScreeUtils", "error hasNotchInScreen_Xiaomi ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.d("AlienScreeUtils", "error hasNotchInScreen_Xiaomi NoSuchMethodException")
        } catch (e: Exception) {
            Log.d("AlienScreeUtils", "error hasNotchInScreen_Xiaomi Exception:" + e.message)
        } finally {
        }
        return result
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    fun getCutoutSafeInsetTop(activity: Activity): Int? {
        var safeInsetTop: Int? = null
        // rootWindowInsets is null until the decor view is attached, so a call made that early
        // returns null.
        val rootWindowInsets = activity.window.decorView.rootWindowInsets
        if (rootWindowInsets != null) {
            val displayCutout = rootWindowInsets.displayCutout
            if (displayCutout != null) {
                val boundingRects = displayCutout.boundingRects
                // Requires at least one bounding rect, so a cutout with no rects gives null rather
                // than an inset.
                if (boundingRects != null && boundingRects.size > 0) {
                    safeInsetTop = displayCutout.safeInsetTop
                }
            }
        }
        return safeInsetTop
    }

    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is not found, and then 24.dp converted with
        // toInt is used.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 24.dp.toInt()
    }
}
