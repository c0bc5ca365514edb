// Stand-in for the obfuscated notification-compat action: the platform's Notification.Action.
package H

import android.app.Notification
import android.app.PendingIntent

@Suppress("DEPRECATION")
class E_2(icon: Int, title: CharSequence?, intent: PendingIntent?) : Notification.Action(icon, title, intent)
