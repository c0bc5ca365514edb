package X5

import android.app.Notification
import android.widget.RemoteViews

import com.google.android.gms.internal.ads.Mm

import `in`.oliveboard.prep.R

/** Posted on the service's handler: shows the play state on both views, then posts the notification. */
class r0_2(
    private val contentView: RemoteViews,
    private val bigContentView: RemoteViews,
    private val notifier: Mm,
    private val isPlaying: Boolean,
    private val notification: Notification
) : Runnable {

    override fun run() {
        val icon = if (isPlaying) R.drawable.ic_pause_black_24dp else R.drawable.ic_play_arrow_black_24dp
        contentView.setImageViewResource(R.id.notiPlayBtn, icon)
        bigContentView.setImageViewResource(R.id.notiPlayBtn, icon)
        if (!notifier.N) notifier.k(notification)
    }
}
