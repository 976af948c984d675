package org.cocos2dx.javascript.bridge

import android.content.Intent
import com.mivono.base.ui.BaseApplication
import com.norritro.dfdg.business.profile.PopupLogout
import com.norritro.dfdg.business.splash.SplashActivity
import org.cocos2dx.javascript.AppActivity

/** Jobs of the app that the game and the pages share. */
object EventHandler {

    /**
     * Deletes the app's cached files (the game's downloads, the cached videos); with [restart] the app then
     * starts again from the splash screen.
     */
    fun clearCache(restart: Boolean) {
        val context = BaseApplication.instance
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
        if (restart) {
            context.startActivity(
                Intent(context, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }

    // profile
    /** Asks whether to sign out (PopupLogout); its confirm clears the user and opens the login page. */
    fun logout(activity: AppActivity) {
        activity.navigateFragment(PopupLogout::class.java.name) { PopupLogout() }
    }
}
