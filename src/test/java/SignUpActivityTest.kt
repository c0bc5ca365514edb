/*
 * Runs the sign-up screen against a RegistrationServer on the port of api_base_url, so the real
 * request is sent. signUp fills the three fields and clicks sign up. The answer comes from another
 * thread, so awaitMain and awaitToast poll the main looper for up to five seconds. The tests cover
 * first and repeated registration, field checks, Google sign-in online and offline, and the back
 * and log-in buttons.
 */
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper

import `in`.oliveboard.prep.R
import `in`.oliveboard.prep.ui.component.home.HomeActivity
import `in`.oliveboard.prep.ui.component.login.LoginActivity
import `in`.oliveboard.prep.ui.component.register.SignUpActivity

import java.net.URI

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import server.RegistrationServer

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = RegistrationServer(URI(app.getString(R.string.api_base_url)).port)

    @After
    fun stopServer() = server.stop()

    private fun screen() = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()

    private fun signUp(email: String, password: String, mobile: String): SignUpActivity {
        val activity = screen()
        activity.getViewBinding().emailInput.setText(email)
        activity.getViewBinding().passwordInput.setText(password)
        activity.getViewBinding().mobileInput.setText(mobile)
        activity.getViewBinding().signUpButton.performClick()
        return activity
    }

    /** Runs the main looper until done() holds, as the registration answers from another thread. */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        // Stops at whichever comes first, done() or five seconds, and does not fail on timeout;
        // the assertion that follows reports the failure.
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun awaitToast(): String {
        awaitMain { ShadowToast.shownToastCount() > 0 }
        // The reset makes the next awaitToast wait for a new toast instead of seeing this one.
        return ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    }

    @Test
    fun validFormRegistersOnceAndOpensHome() {
        val activity = signUp("asha@example.com", "secret", "9876543210")
        awaitMain { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The server keys registrations by the form field e, and the screen also has to send
        // ref=ssc.
        assertEquals("ssc", server.registrations["asha@example.com"]!!["ref"])
        val prefs = app.getSharedPreferences("LoginPref", Context.MODE_PRIVATE)
        // onRegistered itself writes only IsLoggedIn and email.
        assertEquals("Normal", prefs.getString("email_type", null))
        assertTrue(prefs.getBoolean("IsLoggedIn", false))
        // The same email sent again comes back from the server as -103 and shows its message.
        signUp("asha@example.com", "other", "9876543210")
        assertEquals("This email is already registered", awaitToast())
    }

    @Test
    fun invalidFieldsAreReportedInOrderWithoutRequest() {
        // Every field starts out bad and each call fixes one more, so the toasts show the checks
        // run email, then password, then mobile; 98765432101 has 11 digits.
        signUp("asha@", "", "98765432101")
        assertEquals("Enter a valid email", awaitToast())
        signUp("asha@example.com", "", "98765432101")
        assertEquals("Enter a password", awaitToast())
        signUp("asha@example.com", "secret", "98765432101")
        assertEquals("Enter a 10-digit mobile number", awaitToast())
        assertTrue(server.registrations.isEmpty())
    }

    @Test
    fun googleSignInStartsForResultOnlyOnline() {
        val activity = screen()
        activity.getViewBinding().googleButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(activity.googleSignInRequestCode, started.requestCode)
        // The sign-in intent has to ask for the email scope.
        assertTrue("email" in started.intent.getStringArrayListExtra("scopes")!!)
        // With no active network, the next click has to show You are offline instead of starting
        // sign-in.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.getViewBinding().googleButton.performClick()
        assertEquals("You are offline", awaitToast())
    }

    @Test
    fun backFinishesAndLogInOpensLoginScreen() {
        val back = screen()
        back.getViewBinding().backButton.performClick()
        assertTrue(back.isFinishing)
        val login = screen()
        login.getViewBinding().loginButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }
}
