/*
 * Entry screen that inspects its launch intent before choosing where to go. Intent extras are
 * copied into a JSON payload; if the analytics manager is enabled and the payload has
 * "ob_clevertaps", PushPayloadHandler handles it and the activity finishes. Every other path, any
 * exception included, ends in routeToNextScreen.
 */
package prep

import analytics.CleverTapManager

import push.PushPayloadHandler

import android.content.Context
import android.content.Intent
import android.os.Bundle

import h.k_2

import `in`.oliveboard.prep.R
import `in`.oliveboard.prep.ui.component.home.HomeActivity
import `in`.oliveboard.prep.ui.component.slider.SliderActivity

import org.json.JSONException
import org.json.JSONObject

class LaunchActivity : k_2() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.LaunchTheme)
        super.onCreate(savedInstanceState)

        if (intent != null && intent.extras != null) {
            try {
                val bundle = intent.extras
                val payload = JSONObject()
                for (key in bundle!!.keySet()) {
                    try {
                        // A value that JSON cannot hold is skipped without affecting the other
                        // keys.
                        payload.put(key, JSONObject.wrap(bundle[key]))
                    } catch (e: JSONException) {
                    }

                }

                val clevertap = CleverTapManager.getInstance()!!
                if(clevertap.isEnabled(applicationContext)){
                    if(payload.has("ob_clevertaps")){
                        try {
                            PushPayloadHandler().handle(this, payload)
                        } catch (e: Exception) {}

                        // finish() runs even if the handler throws, and no next screen is started
                        // on this path.
                        finish()
                    }else{
                        routeToNextScreen()
                    }
                }else{
                    routeToNextScreen()
                }

            } catch (e: Exception) {
                routeToNextScreen()
            }

        } else {
            routeToNextScreen()
        }
    }

    fun routeToNextScreen() {
        // A launcher tap while the app's task already exists just closes this copy, so the running
        // task comes back instead of a second one.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null && intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }
        val sharedPreferences = applicationContext.getSharedPreferences("LoginPref", Context.MODE_PRIVATE)
        // A missing flag counts as logged out and leads to SliderActivity.
        val isUserLogged =
            sharedPreferences.getBoolean("IsLoggedIn", false)
        if (isUserLogged) {
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, SliderActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
