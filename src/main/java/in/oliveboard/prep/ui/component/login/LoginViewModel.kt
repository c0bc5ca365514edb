package `in`.oliveboard.prep.ui.component.login

import android.os.Handler
import android.os.Looper

import `in`.oliveboard.prep.ui.component.register.SignUpActivity

/** Hands the registration's results to the screen on the main thread. */
class LoginViewModel(val screen: SignUpActivity) {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postError(code: Int) {
        mainHandler.post { screen.showError(code) }
    }

    fun postSuccess() {
        mainHandler.post { screen.onRegistered() }
    }
}
