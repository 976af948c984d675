/*
 * Assembles and posts a notification with custom RemoteViews layouts. Factory.build fills in the
 * manager, id, context and channel id. setContent must come next, because it creates the
 * NotificationCompat.Builder and, on Android O or later, the channel. show then posts the
 * notification under notifyId, and when silent is true it adds flags that keep it from being
 * cleared. Posting again with the same id replaces the earlier notification.
 */
package notification.helper

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import ByteStringDecoder.StringDecoder
import com.norritro.dfdg.R

class NotificationBuilder constructor() {

    private var context: Context? = null
    private var channelId: String? = null
    private var manager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null
    private var notification: Notification? = null
    private var notifyId: Int = 0

    /**
     * view[0] 为普通布局，view[1] 为展开布局
     */
    fun setContent(intent: PendingIntent?, vararg view: RemoteViews?): NotificationBuilder {
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId)
            NotificationCompat.Builder(context!!, channelId!!)
                .setSmallIcon(R.drawable.notify_ic)
                .setContentIntent(intent)
        } else {
            // Before O there are no channels, so silence is set on each notification with a zero
            // vibration pattern and no sound.
            NotificationCompat.Builder(context!!)
                .setSmallIcon(R.drawable.notify_ic)
                .setVibrate(longArrayOf(0))
                .setSound(null)
                .setContentIntent(intent)
        }
        if (view[1] != null && null != builder) {
            builder?.setCustomBigContentView(view[1])
        }
        if (view[0] != null) builder?.setCustomContentView(view[0])
        return this
    }

    /**
     * Only reached from the O-or-later branch of setContent, which is why the NewApi warning is
     * suppressed.
     */
    @SuppressLint("NewApi")
    fun createChannel(channelId: String?) {
        val channel = NotificationChannel(
            channelId,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Only a channel whose id matches this decoded value gets lights, vibration and sound
        // turned off. The channel id doubles as its description, and without a manager the channel
        // is never registered.
        if (channelId == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
        }
        channel.description = channelId
        manager?.createNotificationChannel(channel)
    }

    /**
     * @param silent 为 true 时以常驻通知显示
     */
    fun show(silent: Boolean) {
        if (builder == null || manager == null) return
        if (silent) {
            notification = builder?.build()
            if (notification == null) return
            // 禁止滑动删除通知
            notification?.flags = notification!!.flags or Notification.FLAG_ONGOING_EVENT or
                    Notification.FLAG_NO_CLEAR or Notification.FLAG_FOREGROUND_SERVICE
            manager?.notify(notifyId, notification)
        } else {
            // The non-silent path posts the plain build without the extra flags.
            notifyNow(builder?.build())
        }
    }

    fun notifyNow(notification: Notification?) {
        if (null == manager) return
        manager?.notify(notifyId, notification)
    }

    companion object Factory {

        fun build(
            context: Context,
            channelId: String?,
            notifyId: Int
        ): NotificationBuilder {
            val builder = NotificationBuilder()
            builder.manager =
                context.applicationContext.getSystemService(StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                )
                ) as NotificationManager
            builder.notifyId = notifyId
            builder.context = context
            builder.channelId = channelId
            return builder
        }
    }
}
