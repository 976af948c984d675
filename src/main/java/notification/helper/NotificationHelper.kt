/*
 * Builds and posts one ongoing custom-layout notification that opens AppActivity when tapped, then
 * reports an event when reporting is enabled. showNotification stores the small view, the big view
 * and the PendingIntent in object fields before calling buildNotification, which reads them, so
 * that order must hold.
 */
package notification.helper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.animation.SystemUtils
import org.cocos2dx.javascript.AppActivity
import ByteStringDecoder.StringDecoder
import com.norritro.dfdg.R
import tracking.Tracker

@SuppressLint("StaticFieldLeak")
object NotificationHelper {

    private var pendingIntent: PendingIntent? = null
    private var smallView: RemoteViews? = null
    private var bigView: RemoteViews? = null

    /**
     * 自定义通知布局
     */
    fun showNotification(context: Context?, channelId: String?, notifyId: Int) {
        if (context == null) return
        smallView = RemoteViews(StringDecoder.decode(byteArrayOf(), byteArrayOf()), R.layout.item_notification_small)
        bigView = RemoteViews(StringDecoder.decode(byteArrayOf(), byteArrayOf()), R.layout.item_notification_big)
        val intent = Intent(context, AppActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A new action on every call keeps this intent from matching earlier ones, so
            // FLAG_UPDATE_CURRENT yields a fresh PendingIntent instead of reusing one with the
            // same request code 0.
            action = System.currentTimeMillis().toString()
        }
        pendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        buildNotification(context, channelId, notifyId)
        if (SystemUtils.isReportingEnabled()) {
            Tracker.trackTriple(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                ""
            )
        }
    }

    private fun buildNotification(
        context: Context?,
        channelId: String?,
        notifyId: Int
    ) {
        // The !! cannot fail when called from showNotification, which has already returned on a
        // null context. Because show is passed true, this path always posts the non-clearable
        // form.
        NotificationBuilder.Factory.build(context!!, channelId, notifyId).apply {
            setContent(pendingIntent, smallView, bigView)
            show(true)
        }
    }
}
