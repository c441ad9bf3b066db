/*
 * Drives the app's entry points from outside under Robolectric, with a temporary account created
 * before each test. The tests cover a shared project link, a password-reset link that the app
 * hands back to the system, a new push token sent to the backend, and push messages that post a
 * notification or reload an open project. Screens.follow and waitFor run the main looper and poll
 * until a condition holds.
 */
package site.brirolia.android.presentation

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.data.global.firebase.BriroliaFirebaseMessagingService
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity
import site.brirolia.android.presentation.ui.screens.projects.details.ProjectActivity

/**
 * The app's entry points from outside: links that Android hands to the app, and push messages.
 */
@RunWith(RobolectricTestRunner::class)
class EntryPointsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = runBlocking { TestApp.appScope().get<SessionInteractor>().createTempAccountIfNeeded() }

    @Test
    fun aSharedLinkOpenedInTheBrowserReachesTheAppAndShowsItsProject() {
        // The repository builds the link for project 2. Only its part after /l/ is kept and placed
        // under a fixed https host with the browsable category, as a browser would send the link.
        val url = runBlocking { TestApp.appScope().get<ProjectsRepository>().getLinkForProject(2, "") }.url!!
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/l/" + url.substringAfter("/l/")))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The package manager picks the activity that takes the link. The intent then names that
        // class, because Screens.start needs a component.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        val shown = Screens.follow(view.setClassName(target.packageName, target.name)) { it is ProjectActivity }
        assertEquals(DeeplinksActivity::class.java.name, target.name)
        // The link activity must pass on to a ProjectActivity that holds project 2, the id the
        // link was made for.
        assertEquals(2, (shown as ProjectActivity).project.id)
    }

    @Test
    fun aPasswordResetLinkIsHandedBackToTheSystemAndTheLinkScreenCloses() {
        val reset = Uri.parse("https://service.example/accounts/reset/k4Q9x")
        // The reset link must leave the app as a plain VIEW intent that no filter of this app
        // resolves, and the link screen must finish.
        val links = Screens.start(Intent(app, DeeplinksActivity::class.java).setData(reset).putExtra("installed", true)).get()
        // The activity's shadow records the intent it started while setup ran.
        val handed = shadowOf(links).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to reset, handed.action to handed.data)
        assertEquals("not caught again by the app's own link filter", null, app.packageManager.resolveActivity(handed, 0))
        assertTrue(links.isFinishing)
    }

    @Test
    fun aNewPushTokenIsSentToTheBackendForTheSignedInAccount() {
        // The username of the temporary account from setUp is the key used to find the backend's
        // record.
        val username = TestApp.appScope().get<UserPreferences>().getTempUserAccount()!!.username
        pushService().onNewToken("fcm-token-7")
        // The record is not checked just once: the test polls the stub's user record until
        // fcm_token holds the new value.
        waitFor { backendUser(username)["fcm_token"]?.asString == "fcm-token-7" }
    }

    @Test
    fun aPushMessageShowsANotificationWhoseTapOpensItsProject() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val service = pushService()
        // A message that has only data and no notification part must not post anything.
        service.onMessageReceived(message("id" to "2", "kind" to "project"))
        assertEquals("a message with no notification part shows none", 0, notifications.allNotifications.size)

        // The gcm.notification keys give the message a notification part, as RemoteMessage reads
        // them from its bundle. With them, exactly one notification must be posted.
        service.onMessageReceived(message("id" to "2", "kind" to "project", "gcm.n.e" to "1",
            "gcm.notification.title" to "New report", "gcm.notification.body" to "See what your help did"))
        val shownNotification = notifications.allNotifications.single()
        // savedIntent is the intent the notification's PendingIntent would send on a tap.
        // Following it must open ProjectActivity for project 2, the id in the message data.
        val tap = shadowOf(shownNotification.contentIntent).savedIntent
        val shown = Screens.follow(tap) { it is ProjectActivity }
        assertEquals(2, (shown as ProjectActivity).project.id)
    }

    @Test
    fun aLeadDonationMessageReloadsTheOpenProject() {
        val scope = TestApp.appScope()
        // Project 2 is loaded first, so the screen opens with the comment count from before the
        // new comment.
        val project = runBlocking { scope.get<ProjectsRepository>().getProjectById(2) }
        // The screen argument is passed to ProjectActivity under the alligator KEY_SCREEN extra.
        val screen = Screens.start(Intent(app, ProjectActivity::class.java)
            .putExtra("me.aartikov.alligator.KEY_SCREEN", ProjectScreen(project))).get() as ProjectActivity
        // The comment is added straight through the API. After the looper idles, the open screen
        // still shows the old count, so nothing has reloaded it yet.
        runBlocking { scope.get<BriroliaApi>().addComment(CommentData("Glad to help", 2, null, null)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(project.commentsCount, screen.project.commentsCount)

        // A lead_donation push with a notification part must make the open screen show one more
        // comment.
        pushService().onMessageReceived(message("id" to "2", "kind" to "lead_donation", "gcm.n.e" to "1",
            "gcm.notification.title" to "Your friend gave", "gcm.notification.body" to "Thank you"))
        waitFor { screen.project.commentsCount == project.commentsCount + 1 }
    }

    /**
     * A new service is built on each call, and Robolectric runs its create step first.
     */
    private fun pushService() = Robolectric.buildService(BriroliaFirebaseMessagingService::class.java).create().get()

    /**
     * Each pair becomes a string extra in the bundle that the RemoteMessage wraps.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })

    /** The backend's record of an account, as the stub holds it. */
    @Suppress("UNCHECKED_CAST")
    private fun backendUser(username: String): JsonObject {
        // The stub keeps its data in private fields, so reflection reads api and then its tables
        // map. The lookup runs while holding api's lock. first throws if no record has the
        // username.
        val api = TestApp.backend.javaClass.getDeclaredField("api").apply { isAccessible = true }.get(TestApp.backend)
        val tables = api.javaClass.getDeclaredField("tables").apply { isAccessible = true }.get(api) as Map<String, List<JsonObject>>
        return synchronized(api) { tables.getValue("users").first { it["username"]?.asString == username } }
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 20 seconds and runs the main looper's pending tasks between checks. It
        // checks done first, so a condition that already holds returns at once. A timeout throws
        // IllegalStateException.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
