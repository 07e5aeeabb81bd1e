/*
 * Foreground service that keeps a download notification showing and forwards callback data onto
 * EventBus. On create it registers a lambda with BT.shezhiXiazaiHuidiao, and each call of that
 * lambda becomes a DownloadInfoEvent. Each start command rebuilds the notification, which points
 * at MainActivity, and puts the service back in the foreground.
 */
package com.solneto.btsearch.notice.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.solneto.btsearch.MainActivity
import com.solneto.btsearch.notice.event.DownloadInfoEvent
import com.solneto.btsearch.notice.notification.Notifications
import com.solneto.btsearch.notice.notification.RealNotificationChannelBuilder
import com.solneto.btsearch.notice.notification.RealNotifications

import org.bt.BT
import org.greenrobot.eventbus.EventBus

class DownloadService : Service() {

    /**
     * Lazy, so getSystemService runs only on the first notification update, after the service is
     * attached.
     */
    val notifications: Notifications by lazy {
        RealNotifications(
            context = this,
            notificationChannelBuilder = RealNotificationChannelBuilder(),
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        )
    }

    override fun onCreate() {
        super.onCreate()

        // A null name or message from the callback becomes an empty string, because the event's
        // fields are non-null.
        BT.shezhiXiazaiHuidiao { name, type, message ->
            EventBus.getDefault().post(DownloadInfoEvent(name ?: "", type, message ?: ""))
        }
    }

    /**
     * START_STICKY asks the system to restart the service after it is killed, with no intent; the
     * notification is rebuilt on every start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        updateNotification()
        return START_STICKY
    }

    fun updateNotification() {
        startForeground(18, notifications.createDownloadNotification(MainActivity::class.java))
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
