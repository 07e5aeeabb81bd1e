package com.solneto.btsearch.notice.notification

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat

class RealNotifications(
    private val context: Context,
    private val notificationChannelBuilder: NotificationChannelBuilder,
    private val notificationManager: NotificationManager,
) : Notifications {

    /**
     * Low importance shows the notification without sound, for a task that runs for a long time.
     */
    private val downloadChannel =
        Channel("download", "下载", NotificationManager.IMPORTANCE_LOW, "下载任务进行中的通知")

    override fun createDownloadNotification(activityClass: Class<out Activity>): Notification {
        // Channels exist from Android O on; creating an existing channel again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannelBuilder.createChannel(downloadChannel))
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes calls for the same activityClass share one
        // PendingIntent. Android 12 targets must state mutability, hence FLAG_IMMUTABLE.
        val contentIntent = PendingIntent.getActivity(
            context, 0, Intent(context, activityClass),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Marked ongoing, so the user cannot swipe it away while the service runs.
        return NotificationCompat.Builder(context, downloadChannel.id)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText("下载服务运行中")
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
    }
}
