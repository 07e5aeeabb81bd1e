package com.solneto.btsearch.notice.notification

/**
 * A notification channel's settings; importance is one of the NotificationManager IMPORTANCE
 * levels.
 */
data class Channel(val id: String, val title: String, val importance: Int, val description: String)
