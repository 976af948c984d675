package com.norritro.dfdg

import android.content.pm.PackageManager
import android.net.Uri
import dfdg.server.AppServer
import org.robolectric.RuntimeEnvironment

/** The app's server setting: the manifest's meta-data "server_url" (http://127.0.0.1:<port>/). */
fun serverUrl(): String {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        .metaData.getString("server_url")!!
}

/** Starts the server replacement where the app looks for its server. */
fun startAppServer(): AppServer = AppServer.start(Uri.parse(serverUrl()).port)
