// Stand-in for the obfuscated media style: the platform's Notification.MediaStyle.
package F1

import android.app.Notification
import android.media.session.MediaSession

class v1_2 : Notification.MediaStyle() {
    var g: MediaSession.Token? = null
    var f: IntArray = IntArray(0)
}
