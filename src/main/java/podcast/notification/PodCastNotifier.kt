/*
 * Builds and refreshes the podcast playback notification for the PodCastService held in P, in one
 * of two shapes fixed by mode: a notification with three action buttons for mode 0, or one drawn
 * from two custom RemoteViews layouts for any other mode. Both builders read the service's current
 * podcast and, when there is none, rebuild a placeholder from the "olive_podcast" preferences.
 * They then derive the visible text from the service's buffering and playing state. Every button
 * and the dismiss action become service PendingIntents carrying an action string aimed at
 * PodCastService. Both builders do nothing when P is null.
 */
package podcast.notification

import F1.v1_2

import H.E_2
import H.S_2

import X5.r0_2

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.google.android.gms.internal.ads.Mm

import `in`.oliveboard.prep.R
import `in`.oliveboard.prep.ui.component.podcast.PodCastListActivity
import `in`.oliveboard.prep.ui.component.podcast.service.PodCastService

import podcast.PodCastInfo

/**
 * mode is a val read on every h() call, so one notifier instance builds the same notification
 * shape each time.
 */
class PodCastNotifier(val mode: Int) : Mm() {

    /**
     * Synchronized on this instance, as buildFullNotification is, so the two builders and repeated
     * refreshes cannot interleave on one notifier.
     */
    @Synchronized
    private fun buildCompactNotification() {
        val podCastService = P as PodCastService?
        if (podCastService != null) {
            N = false
            var current = podCastService.currentPodcast
            var podCastTitle: String
            var podCastSubTitle: String
            // With no current podcast, the last stored subtitle and title are read back; a
            // subtitle shorter than three characters, including the empty default, becomes "no
            // podcast selected", so "ab" would be replaced.
            if (current == null) {
                // Fall back to the last podcast stored in preferences
                try {
                    var mPrefs: SharedPreferences?
                    mPrefs = podCastService.getSharedPreferences("olive_podcast", Context.MODE_PRIVATE)
                    podCastSubTitle = mPrefs.getString("last_podcast", "")!!

                    mPrefs = podCastService.getSharedPreferences("olive_podcast", Context.MODE_PRIVATE)
                    podCastTitle = mPrefs.getString("last_podcast_title", "")!!

                    if (podCastSubTitle.length < 3)
                        podCastSubTitle = "no podcast selected"

                } catch (e: Exception) {
                    // Any failure above, including a null caught by !!, falls back to fixed text
                    // so that current is never left null.
                    e.printStackTrace()
                    podCastTitle = "no title"
                    podCastSubTitle = "no podcast selected"
                }

                // The third value "over" marks the placeholder; wherever artist equals "over", the
                // text shows "Podcasts" instead of a title.
                current = PodCastInfo(podCastTitle, podCastSubTitle, "over")
            }

            // isStopped is only !isPlaying, so a podcast that is buffering but not playing counts
            // as stopped here.
            val isStopped = !podCastService.isPlaying
            val contentView = RemoteViews("in.oliveboard.ssc", R.layout.notification_template_new)
            val bigContentView = RemoteViews("in.oliveboard.ssc", R.layout.notification_template_new_l)
            // With both album and artist empty the action row is hidden and no text is set on this
            // layout.
            if (TextUtils.isEmpty(current.album) && TextUtils.isEmpty(current.artist))
                contentView.setViewVisibility(R.id.notificationActions, View.INVISIBLE)
            else {
                contentView.setViewVisibility(R.id.notificationActions, View.VISIBLE)

                if (podCastService.isBuffering) {
                    // Buffering text takes precedence; otherwise the placeholder shows "Podcasts"
                    // and a real podcast shows its title, with album as the subtext in every
                    // visible case.
                    contentView.setTextViewText(R.id.notificationPlayText, "Buffering...")
                } else {
                    if (current.artist.equals("over"))
                        contentView.setTextViewText(R.id.notificationPlayText, "Podcasts")
                    else
                        contentView.setTextViewText(R.id.notificationPlayText, current.title)
                }

                contentView.setTextViewText(R.id.notificationPlaySubText, current.album)
            }

            // Everything that builds and posts the notification sits in this else branch, so a
            // podcast with empty album and artist posts nothing at all.
            if (TextUtils.isEmpty(current.album) && TextUtils.isEmpty(current.artist))
                bigContentView.setViewVisibility(R.id.notificationActions, View.INVISIBLE)
            else {
                bigContentView.setViewVisibility(R.id.notificationActions, View.VISIBLE)

                if (podCastService.isBuffering) {
                    bigContentView.setTextViewText(R.id.notificationPlayText, "Buffering...")
                } else {
                    if (current.artist.equals("over"))
                        bigContentView.setTextViewText(R.id.notificationPlayText, "Podcasts")
                    else
                        bigContentView.setTextViewText(R.id.notificationPlayText, current.title)
                }

                bigContentView.setTextViewText(R.id.notificationPlaySubText, current.album)

                // Attaches the rewind, play/pause, skip and close intents to both layouts before
                // they are handed on.
                setRemoteClickActions(contentView, bigContentView)

                val intent = Intent(podCastService, PodCastListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                // Tapping opens PodCastListActivity in a new task, or brings an existing instance
                // to the top through CLEAR_TOP.
                val clickPendingIntent = PendingIntent.getActivity(podCastService, 0, intent, 0)

                val deleteIntent: PendingIntent

                // Dismissing the notification sends the quitservice action to PodCastService.
                deleteIntent = buildServicePendingIntent(podCastService, "in.oliveboard.ssc.quitservice", ComponentName(podCastService, PodCastService::class.java))

                val builder = S_2(podCastService, "playing_notification")
                val notification = builder.Q
                notification.icon = R.drawable.ic_round_podcast
                builder.g = clickPendingIntent
                notification.deleteIntent = deleteIntent
                builder.B = "service"
                builder.l = Notification.PRIORITY_MAX
                builder.E = Notification.VISIBILITY_PUBLIC

                notification.contentView = contentView
                builder.H_3 = bigContentView

                // FLAG_ONGOING_EVENT is passed together with !isStopped, which is true only while
                // isPlaying.
                builder.j(Notification.FLAG_ONGOING_EVENT, !isStopped)

                val status = builder.c()

                // The built result and both views are posted to the service's handler instead of
                // being used here; a null handler drops this update silently.
                val handler = podCastService.handler
                handler?.post(r0_2(contentView, bigContentView, this, !isStopped, status))
            }
        }
    }

    @Synchronized
    private fun buildFullNotification() {

        val podCastService = P as PodCastService?
        if (podCastService != null) {
            N = false
            val isRunning = podCastService.isPlaying
            var current = podCastService.currentPodcast
            var podCastTitle: String
            var podCastSubTitle:String
            // Same preference fallback as in the compact builder, with the placeholder marked by
            // "over".
            if (current == null) {
                // Fall back to the last podcast stored in preferences
                try {
                    var mPrefs: SharedPreferences?
                    mPrefs = podCastService.getSharedPreferences("olive_podcast", Context.MODE_PRIVATE)
                    podCastSubTitle = mPrefs?.getString("last_podcast", "")!!

                    mPrefs = podCastService.getSharedPreferences("olive_podcast", Context.MODE_PRIVATE)
                    podCastTitle = mPrefs?.getString("last_podcast_title", "")!!

                    if (podCastSubTitle.length < 3)
                        podCastSubTitle = "no podcast selected"

                } catch (e: Exception) {
                    e.printStackTrace()
                    podCastTitle = "no title"
                    podCastSubTitle = "no podcast selected"
                }

                current = PodCastInfo(podCastTitle, podCastSubTitle, "over")
            }
            val album = current.album
            // The pause icon shows while buffering or playing and the play arrow otherwise, so a
            // buffering podcast already offers pause.
            val playButtonResId = if (podCastService.isBuffering || isRunning) R.drawable.ic_pause_black_24dp else R.drawable.ic_play_arrow_black_24dp

            val clickIntent = Intent(podCastService, PodCastListActivity::class.java)
            clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val clickPendingIntent = PendingIntent.getActivity(podCastService, 0, clickIntent, 0)

            val componentName = ComponentName(podCastService, PodCastService::class.java)
            val deleteIntent = Intent("in.oliveboard.ssc.quitservice")
            deleteIntent.component = componentName
            // Same action, component and request code 0 as the compact path's
            // buildServicePendingIntent call, so both resolve to the same PendingIntent.
            val deletePendingIntent = PendingIntent.getService(podCastService, 0, deleteIntent, 0)

            var artworkBitmap: Bitmap? = null

            // The drawable is decoded again on every rebuild; the null initialiser above is always
            // overwritten.
            artworkBitmap = BitmapFactory.decodeResource(podCastService.resources, R.drawable.oliveboard_ic_notification_splash)
            // Each action targets PodCastService with its own action string; buildActionIntent
            // yields null if P is null.
            val playAction = E_2(playButtonResId, podCastService.getString(R.string.notification_playpause), buildActionIntent("in.oliveboard.ssc.togglepause"))
            val prevAction = E_2(R.drawable.ic_skip_previous_black_24dp, podCastService.getString(R.string.notification_rewind), buildActionIntent("in.oliveboard.ssc.rewind"))
            val nextAction = E_2(R.drawable.ic_skip_next_black_24dp, podCastService.getString(R.string.notification_skip), buildActionIntent("in.oliveboard.ssc.skip"))

            // Shows "Buffering..." while buffering and the title while playing. It falls back to
            // "Podcasts" when paused or stopped, or when only the stored placeholder is there.
            val contentTitle = if (podCastService.isBuffering) "Buffering..." else if (podCastService.isPlaying) (if (current.artist.equals("over")) "Podcasts" else current.title) else "Podcasts"

            val builder = S_2(podCastService, "playing_notification")
            builder.Q.icon = R.drawable.ic_round_podcast
            builder.l(artworkBitmap)

            builder.g = clickPendingIntent
            builder.Q.deleteIntent = deletePendingIntent
            builder.e = S_2.d(contentTitle)
            builder.f = S_2.d(album)
            builder.j(Notification.FLAG_ONGOING_EVENT, isRunning)
            builder.m = false

            // The order matters: previous, play/pause and next are passed to builder.b in that
            // sequence, and the indices set below refer to it.
            builder.b(prevAction)

            builder.b(playAction)

            builder.b(nextAction)

            // If anything here throws, the rest of this block is skipped and only logged, but the
            // notification is still posted below.
            try {
                var style: v1_2
                style = v1_2()
                style.g = null
                // 0, 1 and 2 are the positions of prevAction, playAction and nextAction in the
                // order they were passed to builder.b.
                style.f = intArrayOf(0, 1, 2)
                builder.r(style)
                builder.E = Notification.VISIBILITY_PUBLIC
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // N was set false at the start, so this posts unless N changed meanwhile; the result
            // goes to k, not through the handler as in the compact path.
            if (!this.N) {
                val status = builder.c()
                k(status)
            }
        }
    }

    // Mode 0 builds the media-style notification, any other mode the custom-layout one
    override fun h() {
        when (mode) {
            0 -> {
                buildFullNotification()
            }
            else -> {
                buildCompactNotification()
            }
        }
    }

    /**
     * Wires the previous, play, next and close buttons of both layouts to PodCastService actions;
     * all four share request code 0 yet stay distinct PendingIntents because their action strings
     * differ. Does nothing when P is null.
     */
    fun setRemoteClickActions(contentView: RemoteViews, bigContentView: RemoteViews) {
        val podCastService = P as PodCastService?
        if (podCastService != null) {
            val componentName = ComponentName(podCastService, PodCastService::class.java)
            run {
                val previousIntent = buildServicePendingIntent(podCastService, "in.oliveboard.ssc.rewind", componentName)
                contentView.setOnClickPendingIntent(R.id.notiPreviousBtn, previousIntent)
                bigContentView.setOnClickPendingIntent(R.id.notiPreviousBtn, previousIntent)
            }
            val playButtonResId = R.id.notiPlayBtn
            run {
                val playPauseIntent = buildServicePendingIntent(podCastService, "in.oliveboard.ssc.togglepause", componentName)
                contentView.setOnClickPendingIntent(playButtonResId, playPauseIntent)
                bigContentView.setOnClickPendingIntent(playButtonResId, playPauseIntent)
            }
            run {
                val nextIntent = buildServicePendingIntent(podCastService, "in.oliveboard.ssc.skip", componentName)
                contentView.setOnClickPendingIntent(R.id.notiNextBtn, nextIntent)
                bigContentView.setOnClickPendingIntent(R.id.notiNextBtn, nextIntent)
            }
            run {
                val closeIntent = buildServicePendingIntent(podCastService, "in.oliveboard.ssc.quitservice", componentName)
                contentView.setOnClickPendingIntent(R.id.notiCloseBtn, closeIntent)
                bigContentView.setOnClickPendingIntent(R.id.notiCloseBtn, closeIntent)
            }
        }

    }

    /**
     * Nullable counterpart of buildServicePendingIntent that takes the service from P and returns
     * null when P is null.
     */
    fun buildActionIntent(action: String): PendingIntent? {
        val podCastService = P as PodCastService?
        if (podCastService != null) {
            val serviceName = ComponentName(podCastService, PodCastService::class.java)
            val intent = Intent(action)
            intent.component = serviceName
            return PendingIntent.getService(podCastService, 0, intent, 0)
        }
        return null
    }



    companion object {
        @JvmStatic
        fun buildServicePendingIntent(podCastService: PodCastService, action: String, componentName: ComponentName?): PendingIntent {
            val intent = Intent(action)
            intent.component = componentName
            return PendingIntent.getService(podCastService, 0, intent, 0)
        }
    }
}
