/*
 * Keeps one Service's playback notification under id 1 on the channel playing_notification. init
 * must run first: it stores the service, which every manager lookup dereferences with !!, and from
 * API 26 it creates the low-importance channel. k posts each notification. stop sets N, which r0_2
 * checks before posting, then leaves the foreground and cancels the notification.
 */
package com.google.android.gms.internal.ads

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build

/** Base of the playback notifier: owns its service's notification and channel. */
abstract class Mm {
    var P: Service? = null
    var N = false

    abstract fun h()

    fun init(service: Service) {
        P = service
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW))
        }
    }

    /** Ongoing notifications keep the service in the foreground; others stay shown after it leaves. */
    @Suppress("DEPRECATION")
    fun k(notification: Notification) {
        val service = P ?: return
        if (notification.flags and Notification.FLAG_ONGOING_EVENT != 0) {
            service.startForeground(NOTIFICATION_ID, notification)
        } else {
            // Passing false leaves the foreground but keeps the shown notification, and notify
            // then replaces it under the same id.
            service.stopForeground(false)
            manager().notify(NOTIFICATION_ID, notification)
        }
    }

    @Suppress("DEPRECATION")
    fun stop() {
        N = true
        P?.stopForeground(true)
        manager().cancel(NOTIFICATION_ID)
    }

    private fun manager() = P!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        const val CHANNEL_ID = "playing_notification"
        const val NOTIFICATION_ID = 1
    }
}
