package org.cocos2dx.javascript.bridge

import com.norritro.dfdg.business.profile.PopupLogout
import org.cocos2dx.javascript.AppActivity

/** Jobs of the app that the game and the app's pages both start. */
object EventHandler {
    // profile
    /** Asks whether to sign out (PopupLogout); its confirm clears the user and opens the login page. */
    fun logout(activity: AppActivity) {
        activity.navigateFragment(PopupLogout::class.java.name) { PopupLogout() }
    }
}
