/*
 * Marks a download record as failed if its type is still 0 one minute after the service is started
 * for its url. Each start that carries a non-empty "url" extra queues a TimeoutRunner on a
 * Handler. The runner looks up the record through the database's downloadInfoDao inside
 * AppExecutors.runDbIO. When it changes the record, it saves type -1 and posts a DownloadInfoEvent
 * so listeners learn of the failure.
 */
package com.solneto.btsearch.notice.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils

import com.solneto.btsearch.db.BTDatabase
import com.solneto.btsearch.notice.event.DownloadInfoEvent
import com.solneto.btsearch.notice.notification.Notifications
import com.solneto.btsearch.notice.notification.RealNotificationChannelBuilder
import com.solneto.btsearch.notice.notification.RealNotifications
import com.solneto.xbqcore.base.AppExecutors

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

class TimeoutService : Service() {
    /**
     * Handler() binds to the looper of the thread that first reads this field, which is the main
     * thread in onStartCommand.
     */
    val handler: Handler by lazy { Handler() }

    val database: BTDatabase by inject()

    val notifications: Notifications by lazy {
        RealNotifications(
            context = this,
            notificationChannelBuilder = RealNotificationChannelBuilder(),
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        )
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart after the process was killed brings no intent.
        if (intent != null && intent.hasExtra("url")) {
            val url = intent.getStringExtra("url")
            if (!TextUtils.isEmpty(url)) {
                // The delay is 1000 * 60 = 60,000 ms. Earlier runners are not cancelled, so
                // repeated starts for one url queue several runners, and only the first to find
                // type 0 changes the record.
                handler.postDelayed(TimeoutRunner(url!!, this, database), 1000 * 60.toLong())
            }
        }

        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * 超时后仍在解析中则标记为解析失败
     */
    class TimeoutRunner(private val url: String, context: Context, val database: BTDatabase) :
        Runnable {
        private val context: WeakReference<Context> = WeakReference(context)
        override fun run() {
            AppExecutors.runDbIO {
                // The service is held weakly; once it has been collected, the check is skipped and
                // the record stays as it is.
                if (context.get() != null) {
                    val infoDao = database.downloadInfoDao()
                    val info = infoDao.findByUrl(url)
                    if (info != null && info.type == 0) {
                        info.type = -1
                        infoDao.updateDownloadInfo(info)
                        EventBus.getDefault().post(
                            DownloadInfoEvent(
                                url,
                                -1,
                                "解析失败"
                            )
                        )
                    }
                }
            }
        }

    }
}
