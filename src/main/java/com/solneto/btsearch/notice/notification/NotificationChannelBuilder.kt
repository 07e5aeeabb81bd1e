package com.solneto.btsearch.notice.notification

import android.app.NotificationChannel

/**
 * RealNotifications calls this only on Android O and later, where NotificationChannel exists.
 */
interface NotificationChannelBuilder {
    fun createChannel(channel: Channel): NotificationChannel
}
