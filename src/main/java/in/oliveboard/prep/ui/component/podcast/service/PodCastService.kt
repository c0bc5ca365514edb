/*
 * Runs a MediaPlayer in a started, unbound service that is driven by intent actions: play,
 * togglepause, rewind, skip and quitservice. Every command except quitservice ends by calling the
 * notifier's h, so the notification is redrawn after each one. The prepared listener calls h again
 * once buffering ends and playback starts. play records the episode in currentPodcast and in the
 * olive_podcast preferences, then prepares the stream asynchronously.
 */
package `in`.oliveboard.prep.ui.component.podcast.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import podcast.PodCastInfo
import podcast.notification.PodCastNotifier

/** Plays podcasts and keeps their notification; the notification's buttons come back here. */
class PodCastService : Service() {
    var currentPodcast: PodCastInfo? = null
    val isPlaying get() = player.isPlaying
    var isBuffering = false
    val handler = Handler(Looper.getMainLooper())
    val player = MediaPlayer()
    /**
     * Mode 0 from API 24, else mode 1; the tests show that mode 1 draws the custom layout.
     */
    private val notifier = PodCastNotifier(if (Build.VERSION.SDK_INT >= 24) 0 else 1)

    override fun onCreate() {
        super.onCreate()
        notifier.init(this)
        player.setOnPreparedListener {
            isBuffering = false
            it.start()
            notifier.h()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Rewind stops at 0, so from 4000 ms it lands on 0, while skip adds 10000 ms with no upper
        // limit. A null intent or an unknown action only redraws the notification.
        when (intent?.action) {
            "in.oliveboard.ssc.play" -> play(intent)
            "in.oliveboard.ssc.togglepause" -> if (isPlaying) player.pause() else player.start()
            "in.oliveboard.ssc.rewind" -> player.seekTo(maxOf(0, player.currentPosition - SEEK_MS))
            "in.oliveboard.ssc.skip" -> player.seekTo(player.currentPosition + SEEK_MS)
            "in.oliveboard.ssc.quitservice" -> {
                player.stop()
                notifier.stop()
                stopSelf()
                return START_NOT_STICKY
            }
        }
        notifier.h()
        return START_NOT_STICKY
    }

    private fun play(intent: Intent) {
        val podcast = PodCastInfo(intent.getStringExtra("title"), intent.getStringExtra("album"), intent.getStringExtra("artist"))
        currentPodcast = podcast
        getSharedPreferences("olive_podcast", MODE_PRIVATE).edit()
            .putString("last_podcast", podcast.album).putString("last_podcast_title", podcast.title).apply()
        isBuffering = true
        player.reset()
        player.setDataSource(intent.getStringExtra("url"))
        player.prepareAsync()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val SEEK_MS = 10000
    }
}
