// Stand-in for the sign-in client: it signs no one in, it only builds the sign-in Intent.
package U5

import android.app.Activity
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import w5.e_2
import x5.a_2 as ExceptionMapper

class a_2(activity: Activity, api: e_2, private val options: GoogleSignInOptions, mapper: ExceptionMapper) {

    fun d(): Intent = Intent(SIGN_IN_ACTION)
        .putStringArrayListExtra("scopes", ArrayList(options.N.map { it.uri }))

    companion object {
        const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}
