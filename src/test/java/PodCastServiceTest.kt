/*
 * Drives PodCastService under Robolectric with a shadowed MediaPlayer and NotificationManager,
 * reading notification id 1 to see what is shown. playing() registers a fake stream, sends play,
 * checks the Buffering... title and idles long enough for playback to start. The tests cover the
 * foreground media notification, the custom-layout notifier mode, and control through the
 * notification's own saved intents. They also cover the fallback to the stored podcast.
 */
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView

import java.time.Duration

import `in`.oliveboard.prep.R
import `in`.oliveboard.prep.ui.component.podcast.PodCastListActivity
import `in`.oliveboard.prep.ui.component.podcast.service.PodCastService

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

import podcast.notification.PodCastNotifier

@RunWith(RobolectricTestRunner::class)
class PodCastServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val url = "https://example.com/polity.mp3"

    private fun start(intent: Intent): PodCastService =
        Robolectric.buildService(PodCastService::class.java, intent).create().startCommand(0, 1).get()

    private fun playing(): PodCastService {
        // MediaInfo(600000, 1000) is a ten-minute stream that takes 1000 ms to prepare, which is
        // why the looper is then idled for one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600000, 1000))
        val service = start(Intent("in.oliveboard.ssc.play").putExtra("title", "Episode 1").putExtra("album", "Indian Polity")
            .putExtra("artist", "Olive").putExtra("url", url))
        assertEquals("Buffering...", posted().extras.getString(Notification.EXTRA_TITLE))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return service
    }

    private fun send(service: PodCastService, intent: Intent) {
        // Calls onStartCommand directly, then idles the main looper so that work the service posts
        // to its main handler runs.
        service.onStartCommand(intent, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun posted() = manager.getNotification(1)

    /**
     * Returns the Intent that a notification action's PendingIntent would send; index 0 is rewind,
     * 1 togglepause and 2 skip.
     */
    private fun savedIntent(notification: Notification, action: Int) = shadowOf(notification.actions[action].actionIntent).savedIntent

    @Test
    fun playingPodcastShowsForegroundMediaNotification() {
        val service = playing()
        // This is the notification that startForeground received, so it also shows that playback
        // runs in the foreground.
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Episode 1", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Indian Polity", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("rewind", "togglepause", "skip").map { "in.oliveboard.ssc.$it" }, (0..2).map { savedIntent(notification, it).action })
        assertEquals(PodCastService::class.java.name, savedIntent(notification, 0).component!!.className)
        @Suppress("DEPRECATION")
        assertEquals(R.drawable.ic_pause_black_24dp, notification.actions[1].icon)
        assertEquals(PodCastListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals("in.oliveboard.ssc.quitservice", shadowOf(notification.deleteIntent).savedIntent.action)
    }

    @Test
    fun customLayoutModeShowsPodcastAndRoutesItsButtons() {
        val service = playing()
        val notifier = PodCastNotifier(1)
        notifier.init(service)
        notifier.h()
        // contentView is still null right after h(); the custom views appear only after the main
        // looper runs the posted work.
        assertNull(posted().contentView)
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("DEPRECATION")
        val view = posted().contentView.apply(app, FrameLayout(app))
        assertEquals("Episode 1", view.findViewById<TextView>(R.id.notificationPlayText)!!.text)
        assertEquals("Indian Polity", view.findViewById<TextView>(R.id.notificationPlaySubText)!!.text)
        val buttons = mapOf(R.id.notiPreviousBtn to "rewind", R.id.notiPlayBtn to "togglepause", R.id.notiNextBtn to "skip", R.id.notiCloseBtn to "quitservice")
        for ((id, action) in buttons) {
            // Each click has to start the service with the matching action, and nextStartedService
            // takes one intent per click.
            view.findViewById<android.view.View>(id)!!.performClick()
            assertEquals("in.oliveboard.ssc.$action", shadowOf(app).nextStartedService.action)
        }
        assertEquals(PodCastService::class.java.name, shadowOf(posted().deleteIntent).savedIntent.component!!.className)
    }

    @Test
    fun notificationActionsControlPlayback() {
        val service = playing()
        send(service, savedIntent(posted(), 1))
        assertFalse(service.isPlaying)
        // Pausing has to leave the foreground and post a notification without FLAG_ONGOING_EVENT,
        // with the play icon on the toggle action.
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(0, posted().flags and Notification.FLAG_ONGOING_EVENT)
        @Suppress("DEPRECATION")
        assertEquals(R.drawable.ic_play_arrow_black_24dp, posted().actions[1].icon)
        val position = service.player.currentPosition
        send(service, savedIntent(posted(), 2))
        assertEquals(position + 10000, service.player.currentPosition)
        // After skip the position is p + 10000, and two rewinds take off 20000, so any p below
        // 10000 ends clamped at 0.
        repeat(2) { send(service, savedIntent(posted(), 0)) }
        assertEquals(0, service.player.currentPosition)
        // The delete intent carries quitservice, which has to stop the service and cancel every
        // notification.
        send(service, shadowOf(posted().deleteIntent).savedIntent)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(manager.allNotifications.isEmpty())
    }

    @Test
    fun withoutCurrentPodcastTheLastStoredOneIsShown() {
        val prefs = app.getSharedPreferences("olive_podcast", Context.MODE_PRIVATE)
        prefs.edit().putString("last_podcast", "Indian Polity").putString("last_podcast_title", "Episode 1").commit()
        // An intent with no action only redraws, so the notification shows the stored podcast.
        start(Intent(app, PodCastService::class.java))
        assertEquals("Indian Polity", posted().extras.getString(Notification.EXTRA_TEXT))
        // With the stored album set to ab, the notifier has to show no podcast selected instead.
        prefs.edit().putString("last_podcast", "ab").commit()
        start(Intent(app, PodCastService::class.java))
        assertEquals("no podcast selected", posted().extras.getString(Notification.EXTRA_TEXT))
    }
}
