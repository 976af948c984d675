/*
 * Tests the app's background work against a local AppServer: the online reports, the location
 * upload, the installed-apps upload and the security events. Each test first registers a device
 * the way the splash does, then drives one path and counts the successful POSTs in the server's
 * request log. The report timer lives on SplashActivity, not on a test instance. So it outlives
 * each test, and tearDown cancels it before the server stops.
 */
package com.norritro.dfdg

import android.Manifest
import android.location.Location
import android.os.Looper
import app.location.LocationManager
import com.mivono.data_core.interceptor.Common
import com.norritro.dfdg.business.splash.ReportTask
import com.norritro.dfdg.business.splash.SplashActivity
import com.norritro.dfdg.business.splash.SplashViewModel
import com.norritro.dfdg.global.GlobalInstance
import com.norritro.dfdg.helper.PermissionsHelper
import com.norritro.dfdg.security.BytedanceSecurity
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.location.LocationManager as AndroidLocationManager

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = startAppServer()
    }

    @After
    fun tearDown() {
        // Cancelled before the server stops, so a timer left running cannot send reports into the
        // next test's server.
        SplashActivity.cancelReportTimer()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) = waitFor(50, 150, condition = done)

    /**
     * Counts only log lines for a POST to path that was answered with HTTP 200 and a body whose
     * code is 200. For example, "POST common/online -> 200 {"code":200,…" counts, while a 500
     * reply or an error code in the body does not.
     */
    private fun count(path: String) = server.requests().count { it.startsWith("POST $path -> 200 {\"code\":200") }

    /** The splash's start: device data (PermissionsHelper.initDeviceData), device bind, login and config. */
    private fun register(device: String) {
        PermissionsHelper.initDeviceData(RuntimeEnvironment.getApplication()) {}
        Common.params[""] = device
        // The globals keep the last test's values. Clearing them makes the waits below see only
        // what this server hands out.
        GlobalInstance.token = null
        GlobalInstance.currentUser = null
        GlobalInstance.commonConfig = null
        val splash = SplashViewModel()
        splash.bindDevice()
        idleUntil { GlobalInstance.token != null }
        // Login needs the token that the bind above stored, so it must wait for that bind.
        splash.login()
        // The config is the last value this start sets, so waiting for it means the whole start
        // has finished against this server.
        idleUntil { GlobalInstance.commonConfig != null }
    }

    @Test
    fun withTheOnlineFlagOnTheForegroundHookStartsTheOnlineReportsAndTheBackgroundStopsThem() {
        register("bg-online")
        // The home screen coming to the front runs App's foreground hook (SplashActivity.onForeground).
        val home = Robolectric.buildActivity(AppActivity::class.java).setup()
        idleUntil { count("common/online") >= 1 }
        // The first report after the hook carries a report count of 1 in its body.
        assertTrue(server.requests().any { it.startsWith("POST common/online -> 200") && it.contains("\"reports\":1") })
        // Going to the background (App's background hook) stops the reports.
        home.pause().stop()
        // The background hook cancels the timer and also clears the field, so the field reads
        // null.
        assertNull(SplashActivity.reportTimer)
    }

    @Test
    fun aFailedReportDoesNotEndTheOnlineReports() {
        register("bg-failed")
        // With no server up, each report the timer sends during the sleep below fails.
        server.stop()
        SplashActivity.startReportTimer()
        Thread.sleep(500)
        // A fresh server has no users, so the device is registered again to get a valid token.
        server = startAppServer()
        register("bg-failed")
        // A java.util.Timer that has been cancelled rejects schedule() with an
        // IllegalStateException. This call, and the report it yields, show that the failures left
        // the same timer alive.
        SplashActivity.reportTimer!!.schedule(ReportTask(), 0)
        idleUntil { count("common/online") >= 1 }
    }

    @Test
    fun withTheOnlineFlagOffNoTimerRuns() {
        // The flag is turned off before registering, so the config that register loads already
        // carries it.
        server.onlineReport = false
        register("bg-offline")
        SplashActivity.startReportTimer()
        Thread.sleep(500)
        // With the flag off, starting the timer leaves no timer behind.
        assertNull(SplashActivity.reportTimer)
        assertEquals(0, count("common/online"))
    }

    @Test
    fun aLocationFixUploadsTheLbsInfoOnceADay() {
        register("bg-lbs")
        val app = RuntimeEnvironment.getApplication()
        // The location start needs the fine-location permission; without it no fix reaches the
        // listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The fix is given a current time so that it counts as today's fix.
        shadowOf(app.getSystemService(AndroidLocationManager::class.java)).simulateLocation(
            Location(AndroidLocationManager.GPS_PROVIDER).apply {
                latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis()
            })
        // As PermissionsHelper.refreshDeviceInfo starts the location (its permission check names a hidden permission).
        repeat(2) {
            LocationManager.apply {
                // Clearing the listeners first keeps PermissionsHelper registered only once in
                // each of the two rounds.
                clearListeners()
                addListener(PermissionsHelper)
                startLocation()
            }
            Thread.sleep(500)
            idleUntil { count("user/lbs") >= 1 }
        }
        // Two fixes on the same day give one upload: the second round sends nothing.
        assertEquals(1, count("user/lbs"))
        assertEquals(31.23, LocationManager.getLatitude(), 1e-9)
    }

    @Test
    fun theInstalledAppsListReachesTheServer() {
        register("bg-apps")
        // As SplashActivity.initAd calls it.
        SplashViewModel().uploadPkgList()
        idleUntil { count("user/apps") >= 1 }
        // The server keeps each device's apps as a comma-separated list, and the app's own package
        // must be among them.
        assertTrue(server.appsOf("bg-apps")!!.split(",").contains(RuntimeEnvironment.getApplication().packageName))
    }

    @Test
    fun securityEventsOfATypeAreUploadedAndTheSessionEventIsNot() {
        register("bg-security")
        // As AdsInitializer starts the SDK when a Pangle app is configured: its session event has type 0.
        BytedanceSecurity.registerCallback()
        BytedanceSecurity.initMetaSec(RuntimeEnvironment.getApplication())
        Thread.sleep(300)
        // Type 0, the session event, is not uploaded.
        assertEquals(0, count("user/deviceSession"))
        // As BindWechatSuccess reports the WeChat login.
        BytedanceSecurity.report("", 1)
        idleUntil { count("user/deviceSession") >= 1 }
        // One report gives exactly one upload.
        assertEquals(1, count("user/deviceSession"))
    }
}
