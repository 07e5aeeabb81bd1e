package com.solneto.btsearch.notice.notification

import android.app.Activity
import android.app.Notification

/**
 * Builds notifications without posting them. The caller shows the one returned.
 */
interface Notifications {
    /**
     * The download service's foreground notification; tapping it opens activityClass.
     */
    fun createDownloadNotification(activityClass: Class<out Activity>): Notification
}
