package push

import android.app.Activity
import android.content.Intent
import android.net.Uri

import org.json.JSONObject

/** Opens the URI that a push payload points at. */
class PushPayloadHandler {

    fun handle(activity: Activity, payload: JSONObject) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payload.getString("ob_clevertaps"))))
    }
}
