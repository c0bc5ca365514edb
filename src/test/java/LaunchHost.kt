/*
 * Runs one launcher start end to end. LaunchActivity is set up, the activity it started is found
 * by class name and set up with that same intent, and its class and title are printed. main runs
 * this class through JUnitCore, prints each failure's trace and exits 0 on success or 1 otherwise.
 */
import android.content.Intent

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import prep.LaunchActivity

import kotlin.system.exitProcess

/** Starts the app in Robolectric as a home screen would and prints the screen that opened; not part of the test run. */
@RunWith(RobolectricTestRunner::class)
class LaunchHost {
    @Test
    fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        val next = shadowOf(launch).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        println("Opened ${screen.javaClass.simpleName}: ${screen.title}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Turns off Robolectric's preinstrumented Android jars for this run.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(LaunchHost::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
