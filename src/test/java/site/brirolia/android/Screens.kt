package site.brirolia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app's screens as Android would: starts the activity of an intent, lets the main looper and the
 * app's background work run, and starts each activity that the shown one starts, until `done` holds.
 */
object Screens {
    fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let {
        it.packageManager.getLaunchIntentForPackage(it.packageName)!!
    }

    fun follow(
        intent: Intent,
        seconds: Int = 30,
        onScreen: (Activity) -> Unit = {},
        onLeave: (Activity) -> Unit = {},
        done: (Activity) -> Boolean
    ): Activity {
        var controller = start(intent)
        var activity = controller.get()
        onScreen(activity)
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done(activity)) {
            check(System.currentTimeMillis() < deadline) { "still on ${activity.javaClass.simpleName}" }
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: shadowOf(activity).nextStartedActivity
            if (next != null) {
                onLeave(activity)
                val previous = controller.pause()
                controller = start(next)
                previous.stop()
                if (activity.isFinishing) previous.destroy()
                activity = controller.get()
                onScreen(activity)
            } else {
                Thread.sleep(20)
            }
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<Activity> =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

    /** Prints the screen's name and the texts that it shows. */
    fun print(activity: Activity) =
        println("== ${activity.javaClass.simpleName}: " + texts(activity.window.decorView).joinToString(" | "))

    /** The texts that the screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
