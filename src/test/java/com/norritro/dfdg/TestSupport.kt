package com.norritro.dfdg

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import dfdg.server.AppServer
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's server setting: the manifest's meta-data "server_url" (http://127.0.0.1:<port>/). */
fun serverUrl(): String {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        .metaData.getString("server_url")!!
}

/** Starts the server replacement where the app looks for its server. */
fun startAppServer(): AppServer = AppServer.start(Uri.parse(serverUrl()).port)

/**
 * Runs the main looper [idleMillis] at a time until [condition] holds (the server's replies arrive on other
 * threads, so each step also waits [sleepMillis] of real time); fails after [tries] steps.
 */
fun waitFor(idleMillis: Long, tries: Int, sleepMillis: Long = 20, condition: () -> Boolean) {
    repeat(tries) {
        if (condition()) return
        Thread.sleep(sleepMillis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(idleMillis))
    }
    assertTrue("timed out", condition())
}
