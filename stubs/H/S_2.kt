// Stand-in for the obfuscated notification-compat builder: hands its fields on to the platform's
// Notification.Builder.
package H

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews

import F1.v1_2

@Suppress("DEPRECATION")
class S_2(private val context: Context, private val channelId: String) {
    val Q = Notification()
    var g: PendingIntent? = null
    var B: String? = null
    var l = Notification.PRIORITY_DEFAULT
    var E = Notification.VISIBILITY_PRIVATE
    var H_3: RemoteViews? = null
    var e: CharSequence? = null
    var f: CharSequence? = null
    var m = true
    private var largeIcon: Bitmap? = null
    private var style: v1_2? = null
    private val actions = ArrayList<E_2>()

    fun j(flag: Int, on: Boolean) {
        Q.flags = if (on) Q.flags or flag else Q.flags and flag.inv()
    }

    fun l(bitmap: Bitmap?) {
        largeIcon = bitmap
    }

    fun b(action: E_2) {
        actions.add(action)
    }

    fun r(style: v1_2) {
        this.style = style
    }

    fun c(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= 26) Notification.Builder(context, channelId) else Notification.Builder(context)
        // Of Q, only its icon, delete intent, flags and content view are read here, while the
        // compat builder also carries its when, sound, vibration and lights.
        builder.setSmallIcon(Q.icon).setContentIntent(g).setDeleteIntent(Q.deleteIntent).setCategory(B).setPriority(l)
            .setVisibility(E).setContentTitle(e).setContentText(f).setShowWhen(m).setLargeIcon(largeIcon)
        actions.forEach { builder.addAction(it) }
        style?.let { builder.setStyle(it.setMediaSession(it.g).setShowActionsInCompactView(*it.f)) }
        val notification = builder.build()
        notification.flags = notification.flags or Q.flags
        Q.contentView?.let { notification.contentView = it }
        H_3?.let { notification.bigContentView = it }
        return notification
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        @JvmStatic
        fun d(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
