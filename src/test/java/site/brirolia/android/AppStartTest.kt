/*
 * Robolectric tests of starting the app from its launcher intent, run through Screens.follow. The
 * first walks to the main screen by tapping the first country row and the onboarding skip button.
 * The second raises the remote minimum version, so the start ends on the update screen.
 */
package site.brirolia.android

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository
import site.brirolia.android.presentation.ui.screens.country.CountryActivity
import site.brirolia.android.presentation.ui.screens.main.MainActivity
import site.brirolia.android.presentation.ui.screens.onboard.OnBoardActivity
import site.brirolia.android.presentation.ui.screens.updateapp.UpdateAppActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** Also the app's start command (README): it prints each screen it reaches and the texts that it shows. */
    @Test
    fun launcherReachesTheMainScreenWithTheBackendsProjects() {
        val seen = mutableListOf<String>()
        // Remembers the screens already tapped, because the done check runs again on the same
        // screen between looper runs. The country tap is recorded only when a first row exists, so
        // an empty list is tried again on the next check.
        val answered = mutableSetOf<Activity>()
        val main = Screens.follow(
            Screens.launcherIntent(), onScreen = { seen += it.javaClass.simpleName }, onLeave = Screens::print
        ) {
            // each screen is answered once, as a user taps once
            if (it !in answered) when (it) {
                is CountryActivity -> it.findViewById<RecyclerView>(R.id.list).getChildAt(0)?.performClick()?.also { _ -> answered += it }
                is OnBoardActivity -> it.findViewById<android.view.View>(R.id.skip).performClick().also { _ -> answered += it }
            }
            // The walk ends only when the main screen's views contain that project title, not as
            // soon as MainActivity starts.
            it is MainActivity && "Winter coats for Birch Lane school" in Screens.texts(it.window.decorView).joinToString()
        }
        Screens.print(main)
        assertEquals(listOf("SplashActivity", "CountryActivity", "OnBoardActivity", "MainActivity"), seen)
        assertTrue(main.findViewById<android.view.View>(R.id.bottomBar).isShown)
    }

    @Test
    fun aNewerMinimumVersionEndsOnTheUpdateScreen() {
        // The repository is resolved from the scope before the default is written, so its
        // construction is over before the raised minimum is in place.
        TestApp.appScope().getInstance(FirebaseRemoteConfigRepository::class.java)
        val newer = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("minimal_app_version_android" to 1000L))
        // setDefaultsAsync returns a Task, and polling isComplete keeps the test from starting the
        // app before the value 1000 is stored.
        while (!newer.isComplete) Thread.sleep(10)
        val last: Activity = Screens.follow(Screens.launcherIntent()) { it is UpdateAppActivity }
        assertTrue(last is UpdateAppActivity)
    }
}
