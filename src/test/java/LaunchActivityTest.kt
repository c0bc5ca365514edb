/*
 * Checks LaunchActivity's routing under Robolectric. Each launch has to finish the launcher at
 * once: a logged-out user lands on SliderActivity and a logged-in one on HomeActivity. A launcher
 * relaunch into a task it does not root starts nothing. An ob_clevertaps extra opens its URI with
 * ACTION_VIEW. Other extras, or a payload while clevertap_enabled is false, fall back to normal
 * routing.
 */
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import `in`.oliveboard.prep.ui.component.home.HomeActivity
import `in`.oliveboard.prep.ui.component.slider.SliderActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import prep.LaunchActivity

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    private val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /**
     * commit() writes synchronously, so the flag is in place before the activity is created and
     * reads it.
     */
    private fun prefs(key: String, value: Boolean) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("LoginPref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()

    private fun launch(intent: Intent, taskRoot: Boolean = true): Activity {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java, intent)
        // The task-root state is set before create() so that onCreate sees it; false imitates a
        // launcher tap that brings back a running task.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        return controller.create().get().also { assertTrue(it.isFinishing) }
    }

    private fun startedScreen(activity: Activity) = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun loggedOutUserGoesToSlider() {
        assertEquals(SliderActivity::class.java.name, startedScreen(launch(launcherIntent)))
    }

    @Test
    fun loggedInUserGoesHome() {
        prefs("IsLoggedIn", true)
        assertEquals(HomeActivity::class.java.name, startedScreen(launch(launcherIntent)))
    }

    @Test
    fun launcherRelaunchIntoRunningTaskOnlyFinishes() {
        assertNull(shadowOf(launch(launcherIntent, taskRoot = false)).nextStartedActivity)
    }

    @Test
    fun pushPayloadOpensItsUriWithoutRouting() {
        val opened = shadowOf(launch(Intent().putExtra("ob_clevertaps", "https://example.com/quiz/7"))).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/quiz/7"), opened.data)
    }

    @Test
    fun extrasWithoutPayloadOrWithPushDisabledAreRouted() {
        prefs("IsLoggedIn", true)
        assertEquals(HomeActivity::class.java.name, startedScreen(launch(Intent().putExtra("source", "mail"))))
        // IsLoggedIn is still true here, so once push is off the payload is ignored and the route
        // is home.
        prefs("clevertap_enabled", false)
        assertEquals(HomeActivity::class.java.name, startedScreen(launch(Intent().putExtra("ob_clevertaps", "https://example.com/"))))
    }
}
