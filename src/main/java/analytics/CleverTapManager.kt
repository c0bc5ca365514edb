/*
 * Reports whether the clevertap_enabled flag in LoginPref is on, counting a flag that was never
 * stored as on; one instance serves every caller.
 */
package analytics

import android.content.Context

class CleverTapManager private constructor() {

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE).getBoolean("clevertap_enabled", true)

    companion object {
        private val instance = CleverTapManager()

        @JvmStatic
        fun getInstance(): CleverTapManager? = instance
    }
}
