package app.animation

import android.content.Intent
import com.mivono.base.ui.BaseApplication
import com.norritro.dfdg.helper.PermissionsHelper
import org.cocos2dx.javascript.AppActivity

object SystemUtils {

    /** Whether the game screen, where the splash leads, can be opened. */
    fun isPrimaryTargetAvailable(): Boolean {
        val context = BaseApplication.context
        return Intent(context, AppActivity::class.java).resolveActivity(context.packageManager) != null
    }

    /** Whether the analytics SDK has been started, so reports can go out. */
    fun isReportingEnabled(): Boolean = PermissionsHelper.sdkInitialized
}
