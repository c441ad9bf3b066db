/*
 * Exercises the projects, reports, search, media-slider and comments screens under Robolectric.
 * Each screen is opened from the intent the app's own navigator builds, and the checks compare
 * what its views show with the stub backend's data. Most checks go through waitFor, which
 * repeatedly drains the main looper and sleeps so background loading can finish, then accepts the
 * first probe result that is neither null nor false. Helpers flatten fragments, views and texts so
 * assertions can look anywhere on a screen. started pops the next intent a screen launched, so
 * each call consumes one. Every test starts from the session that setUp ensures.
 */
package site.brirolia.android.presentation

import android.app.Activity
import android.content.Intent
import android.database.DataSetObserver
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import site.brirolia.android.R
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.routing.screens.CommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectSearchScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportSearchScreen
import site.brirolia.android.presentation.ui.global.adapters.ProgressItem
import site.brirolia.android.presentation.ui.global.common.GlideApp
import site.brirolia.android.presentation.ui.screens.comments.CommentsActivity
import site.brirolia.android.presentation.ui.screens.media.MediaSliderActivity
import site.brirolia.android.presentation.ui.screens.payment.PaymentFragment
import site.brirolia.android.presentation.ui.screens.projects.list.ProjectsAdapter
import site.brirolia.android.presentation.ui.screens.projects.list.ProjectsListFragment
import site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentFragment
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsAdapter
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsListFragment
import site.brirolia.android.presentation.ui.views.media.ViewMediaImage
import site.brirolia.android.presentation.ui.views.media.ViewMediaSlider
import site.brirolia.android.presentation.ui.views.media.ViewMediaVideo
import java.time.Duration

/**
 * The jobs of the projects, reports, search, media and comments screens, each opened with the intent that the
 * app's navigator builds, driven through its views against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectsJobsTest {
    /**
     * A getter, so the scope is asked again on every access rather than the instance being held in
     * a field.
     */
    private val api get() = TestApp.appScope().get<BriroliaApi>()
    private val projects get() = TestApp.appScope().get<ProjectsRepository>()

    /**
     * Blocks before each test until the session interactor has created a temporary account if it
     * needs one, so screens that load data have a session to use.
     */
    @Before
    fun setUp() = runBlocking { TestApp.appScope().get<SessionInteractor>().createTempAccountIfNeeded() }

    @Test
    fun projectsTabPagesTheActiveProjectsShowsTheFinishedOnesAndTheAppsOwnMonthlyItem() {
        val main = open(MainScreen()) as AppCompatActivity
        // The main screen holds two project list fragments, found by also searching nested child
        // fragment managers. Sorting by project type makes the destructuring independent of the
        // order the fragments were added, and the first after sorting is the one the test treats
        // as the active list.
        val (active, _) = waitFor { fragments(main).filterIsInstance<ProjectsListFragment>().takeIf { it.size == 2 } }
            .sortedBy { it.projectType }
        val list = active.requireView().findViewById<RecyclerView>(R.id.projectsList)
        // Scrolling to the last row on every pass is what asks the list for its next page. The
        // probe succeeds only once 25 items are loaded and none of them is a progress row or
        // anything else that is not a project, so a list still ending in a loading row keeps the
        // loop going.
        val all = waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            (list.adapter as ProjectsAdapter).items.takeIf { items -> items.size == 25 && items.all { it is Project } }
        }
        // Ids 1 through 25 in order show the pages were appended in sequence, with no gaps or
        // repeats.
        assertEquals((1..25).toList(), all.map { (it as Project).id })

        list.scrollToPosition(0)
        // The holder exists only once position 0 is laid out again after the scroll back, so it is
        // waited for rather than read directly.
        val own = waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("Monthly help for cold homes", own.findViewById<TextView>(R.id.text).text)
        // The apply block checks the button label before clicking it. The click must then add a
        // recurring payment fragment to the main activity's own fragment manager.
        own.findViewById<TextView>(R.id.donate).apply { assertEquals("Help every month", text) }.performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is RecurringPaymentFragment } }

        // Tab index 1 switches to the other list, whose completed-project title must then appear
        // somewhere on the screen.
        main.findViewById<TabLayout>(R.id.projectTypeTabs).getTabAt(1)!!.select()
        waitFor { "Boots for Pine Street kids" in texts(main) }
    }

    @Test
    fun projectsTabRebuildsItsPagesWhenTheCountryChangedWhileItWasAway() {
        // Kept as a controller rather than an activity so the test can drive pause and resume
        // itself.
        val main = Screens.start(intentOf(MainScreen()))
        var rebuilt = false
        // The observer records whether the pager adapter announces a data change, which the test
        // takes as the pager rebuilding its pages.
        main.get().findViewById<ViewPager>(R.id.projectsPager).adapter!!.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { rebuilt = true }
        })
        // A pause and resume with the country unchanged must not rebuild, so the flag can only
        // flip because of the preference change below.
        main.pause().resume()
        assertFalse(rebuilt)
        TestApp.appScope().get<UserPreferences>().userCountry = "KZ"
        main.pause().resume()
        assertTrue(rebuilt)
    }

    @Test
    fun projectScreenShowsItsBlocksOpensItsMediaSharesItsLinkAndDonates() {
        // The project is fetched through the repository first and passed inside the screen object.
        val screen = open(ProjectScreen(runBlocking { projects.getProjectById(2) }))
        waitFor { "Winter coats for Birch Lane school" in texts(screen) }
        val shown = texts(screen)
        // Each expected text (tag, description, fund name and the number 34) is asserted
        // separately, with the full list of shown texts in the failure message.
        for (text in listOf("#warmcoats", "Forty warm coats for the pupils of a village school.", "Warm Hearth Fund", "34"))
            assertTrue("$text in $shown", text in shown)
        // Only the digits are compared, so grouping separators and any currency sign in the
        // formatted amount do not matter; for example "60,000" reduces to "60000".
        assertEquals("60000", screen.findViewById<TextView>(R.id.amountGoal).text.filter(Char::isDigit).toString())
        assertEquals("21500", screen.findViewById<TextView>(R.id.amountReached).text.filter(Char::isDigit).toString())
        // A transformation in the request manager's default options would apply to every image
        // loaded through it for this activity, so it must stay unset.
        assertFalse("the rounded logo and media leave the screen's other images square", glideDefaults(screen).isTransformationSet)

        // The project's media slider must have exactly one page, and clicking its first child view
        // must start the full-screen slider activity.
        val pager = screen.findViewById<ViewMediaSlider>(R.id.project_media_slider).viewPager
        assertEquals(1, pager.adapter!!.count)
        waitFor { pager.getChildAt(0) }.performClick()
        val slider = started(screen)
        assertEquals(MediaSliderActivity::class.java.name, slider.component!!.className)

        // The share intent's text only has to end with the link the api returns for the same
        // project, so any wording placed before the link does not affect the check.
        screen.findViewById<View>(R.id.shareBtn).performClick()
        val link = runBlocking { api.getLink(mapOf("project" to 2)) }.url!!
        assertTrue(started(screen).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))

        screen.findViewById<View>(R.id.donate).performClick()
        waitFor { (screen as AppCompatActivity).supportFragmentManager.fragments.any { it is PaymentFragment } }
    }

    /**
     * getDefaultRequestOptions is not public on RequestManager, so it is called reflectively after
     * being made accessible. The result is the options applied to every request made from
     * GlideApp.with for that activity.
     */
    private fun glideDefaults(activity: Activity) = RequestManager::class.java.getDeclaredMethod("getDefaultRequestOptions")
        .apply { isAccessible = true }.invoke(GlideApp.with(activity)) as RequestOptions

    @Test
    fun mediaSliderShowsTheImagesAndVideosOfAProject() {
        // Project 10's media must contain both an image and a video, as checked below; the slider
        // opens at index 1 rather than at the first page.
        val media = runBlocking { projects.getProjectById(10) }.media
        val slider = open(MediaSliderScreen(media, 1))
        val pager = slider.findViewById<ViewPager>(R.id.pager)
        assertEquals(1, pager.currentItem)
        // Walks the whole view tree under the pager, so the check sees every page the pager
        // currently has attached, not only the current one.
        val views = descendants(pager)
        assertTrue(views.any { it is ViewMediaImage } && views.any { it is ViewMediaVideo })

        // Two left clicks from index 1 reach 0 and then must stay there, rather than wrap around
        // or fail.
        repeat(2) { slider.findViewById<View>(R.id.sliderArrowLeft).performClick() }
        assertEquals("no page before the first", 0, pager.currentItem)
        slider.findViewById<View>(R.id.sliderClose).performClick()
        assertTrue(slider.isFinishing)
    }

    @Test
    fun projectSearchFindsActiveAndFinishedProjectsKeepsItsHistoryAndSaysWhenNothingIsFound() {
        // A null query opens an empty search over active projects. Each query typed afterwards
        // must show either its results or the nothing-found text.
        val search = open(ProjectSearchScreen(null, ProjectType.ACTIVE))
        type(search, "coats")
        waitFor { "Winter coats for Birch Lane school" in texts(search) }
        type(search, "unicorns")
        // The nothing-found text quotes the query, and the earlier result must be gone, so results
        // from an old query are not left under a new one.
        waitFor { "Nothing found for \"unicorns\"" in texts(search) }
        assertFalse("Winter coats for Birch Lane school" in texts(search))

        // A query passed in the screen runs as soon as the screen opens, here over completed
        // projects.
        val finished = open(ProjectSearchScreen("boots", ProjectType.COMPLETED))
        waitFor { "Boots for Pine Street kids" in texts(finished) }

        // A third search screen must list all three earlier queries in its history, including the
        // one passed in a screen rather than typed.
        val again = open(ProjectSearchScreen(null, ProjectType.ACTIVE))
        val history = again.findViewById<RecyclerView>(R.id.searchHistoryList)
        waitFor { texts(history).takeIf { it.containsAll(listOf("boots", "unicorns", "coats")) } }
        (0 until history.childCount).map(history::getChildAt).first { "coats" in texts(it) }.performClick()
        // Advances the main looper's clock by one second, so any work delayed after the history
        // click runs before the results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { "Winter coats for Birch Lane school" in texts(again) }
    }

    @Test
    fun reportsTabPagesTheReportsAndAReportOpensAndSharesItsLink() {
        val main = open(MainScreen()) as AppCompatActivity
        // Selecting the reports tab on the bottom bar loads the reports list inside the main
        // activity.
        main.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_reports
        waitFor { "Thirty pairs of boots delivered" in texts(main) }
        // The reports list reuses the projectsList id inside its fragment's view. The fragment,
        // its view or the list may not exist yet, so the whole chain is waited for.
        val list = waitFor { fragments(main).filterIsInstance<ReportsListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.projectsList) }
        // As with projects, scrolling to the end on each pass pulls the next page, until all 12
        // reports are loaded and no progress row is left.
        val all = waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            (list.adapter as ReportsAdapter).items.takeIf { items -> items.size == 12 && items.all { it is Report } }
        }
        assertEquals((1..12).toList(), all.map { (it as Report).id })

        // Started through a controller so the report screen can be recreated below.
        val controller = Screens.start(intentOf(ReportScreen(runBlocking { projects.getReport(3) })))
        val report = controller.get()
        waitFor { "Dry Creek has water again" in texts(report) }
        report.findViewById<View>(R.id.shareBtn).performClick()
        val link = runBlocking { api.getLink(mapOf("report" to 3)) }.url!!
        assertTrue(started(report).getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        // Recreating builds a new activity instance. After idling, it must have started nothing,
        // so the earlier share is not replayed on the new instance.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("a recreated screen does not share again", shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun reportsTabResumedWhileAPageLoadsShowsOneProgressRow() {
        val main = Screens.start(intentOf(MainScreen()))
        main.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_reports
        // Looks the adapter up afresh on each call. It yields null while the reports fragment, its
        // view or its list is not there yet.
        val adapter = { fragments(main.get() as AppCompatActivity).filterIsInstance<ReportsListFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.projectsList)?.adapter as ReportsAdapter? }
        // Task by task up to the moment the second page's progress row shows, before its request is sent.
        val looper = shadowOf(Looper.getMainLooper())
        // Runs single main-looper tasks rather than idling the whole queue, so it can stop at the
        // exact moment the last item becomes a progress row. When the looper reports zero as its
        // next task time, the loop sleeps 5 ms instead, letting other threads post work. It gives
        // up after 20 seconds.
        val deadline = System.currentTimeMillis() + 20_000
        while (adapter()?.items?.lastOrNull() !is ProgressItem) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(5) else looper.runOneTask()
        }
        // At that moment the first 10 reports are shown, followed by the progress row.
        assertEquals(10, adapter()!!.items.count { it is Report })
        // Pausing and resuming in the middle of the load must leave exactly one progress row, not
        // add a second one.
        main.pause().resume()
        assertEquals(1, adapter()!!.items.count { it is ProgressItem })
        // The load then has to finish with all 12 reports and the progress row removed.
        waitFor { adapter()!!.items.let { items -> items.size == 12 && items.all { it is Report } } }
    }

    @Test
    fun reportSearchFindsTheReportsOfAQuery() {
        // The query in the screen runs on opening, and a report that does not match it must not be
        // listed.
        val search = open(ReportSearchScreen("boots"))
        waitFor { "Thirty pairs of boots delivered" in texts(search) }
        assertFalse("Dry Creek has water again" in texts(search))
        type(search, "unicorns")
        waitFor { "Nothing found for \"unicorns\"" in texts(search) }
        assertFalse("Thirty pairs of boots delivered" in texts(search))
    }

    @Test
    fun projectCommentsShowRepliesPostACommentAndAReplyAndRefuseAnEmptyOne() {
        val screen = open(CommentsScreen(runBlocking { projects.getProjectById(2) }))
        // Project 2 must already have the given comment, with the given reply under it.
        commentAndReply(screen, "My son's class got coats last year, thank you!", "So glad to hear it.") {
            runBlocking { api.getCommentsForProject("2", 1, 10) }.results
        }

        // Counts the comments the api returns for the same request before the empty send, to show
        // afterwards that nothing new was stored.
        val before = runBlocking { api.getCommentsForProject("2", 1, 10) }.results.size
        // Cancels the reply started in commentAndReply before trying the empty send.
        screen.findViewById<View>(R.id.cancelReply).performClick()
        screen.findViewById<EditText>(R.id.commentField).setText("")
        screen.findViewById<View>(R.id.sendButton).performClick()
        // The refusal is shown as a dialog, and the error text is read from that dialog's platform
        // message view.
        val refused = waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text }
        assertEquals("This field is required: text.", refused.toString())
        assertEquals(before, runBlocking { api.getCommentsForProject("2", 1, 10) }.results.size)
    }

    @Test
    fun reportCommentsShowRepliesAndPostACommentAndAReply() {
        val screen = open(ReportCommentsScreen(runBlocking { projects.getReport(1) }))
        // The same flow as for projects, run on report 1 and read back through the report comments
        // endpoint.
        commentAndReply(screen, "Lovely to see the photos.", "Agreed, well done everyone.") {
            runBlocking { api.getCommentsForReport("1", 1, 10) }.results
        }
    }

    @Test
    fun repliesAskedForAgainAfterAShortPageAreNotShownTwice() {
        // Posts twelve comments through the api before the screen opens; the test expects them to
        // end up as the replies of comment 4.
        runBlocking { repeat(12) { api.addComment(CommentData("Reply $it", 5, null, 4)) } }
        val screen = open(CommentsScreen(runBlocking { projects.getProjectById(5) })) as CommentsActivity
        // The adapter and the presenter are read directly from the activity, after waiting until
        // comment 4 is among the loaded comments.
        waitFor { screen.commentsAdapter.comments.any { it.id == 4 } }
        // Each call returns a job that is awaited before the next call, so the three requests for
        // the same replies run one after another and never overlap.
        repeat(3) {
            val job = screen.presenter.getReplies(4)
            waitFor<Boolean> { job.isCompleted }
        }
        // Sorting both sides ignores order but not count, so a reply added twice makes the lists
        // differ, for example 13 texts against 12.
        val replies = screen.commentsAdapter.comments.first { it.id == 4 }.replies!!.map { it.text }
        assertEquals((0 until 12).map { "Reply $it" }.sorted(), replies.sorted())
    }

    /** Opens the replies of a comment, posts a new comment and then a reply to that comment; both are shown and kept. */
    private fun commentAndReply(screen: Activity, comment: String, reply: String, stored: () -> List<Comment>) {
        val list = screen.findViewById<RecyclerView>(R.id.listComments)
        // Matches rows by suffix, so a row with something shown before the comment text still
        // matches. Rows scrolled off screen are not children of the list and cannot be found.
        val row = { text: String -> waitFor { (0 until list.childCount).map(list::getChildAt).firstOrNull { texts(it).any { t -> t.endsWith(text) } } } }
        // Opens the replies of the existing comment and waits until the expected reply shows.
        row(comment).findViewById<View>(R.id.showReplies).performClick()
        waitFor { texts(screen).any { it.endsWith(reply) } }

        // A new top-level comment must appear as a row and be the first comment the api returns
        // afterwards.
        send(screen, "Count me in")
        row("Count me in")
        assertEquals("Count me in", stored().first().text)

        // The reply goes through the reply button of the original comment's row. It is then
        // checked as the first reply the api returns for that comment, with the comment's id taken
        // from the stored list by matching its text.
        row(comment).findViewById<View>(R.id.reply).performClick()
        send(screen, "Thank you for writing")
        waitFor { texts(screen).any { it.endsWith("Thank you for writing") } }
        val parent = stored().first { it.text == comment }
        val replies = runBlocking { api.getCommentReplies(parent.id.toString(), 1, 10) }.results
        assertEquals("Thank you for writing", replies.first().text)
    }

    /**
     * Sets the text and sends it, then waits for the field to be emptied, which the test takes as
     * the sign that the screen handled the send.
     */
    private fun send(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.commentField).setText(text)
        screen.findViewById<View>(R.id.sendButton).performClick()
        waitFor { screen.findViewById<EditText>(R.id.commentField).text.isEmpty() }
    }

    /**
     * Sets the query and advances the main looper's clock by one second, so any work the text
     * change posted with a delay runs before results are checked.
     */
    private fun type(screen: Activity, query: String) {
        screen.findViewById<EditText>(R.id.searchEditText).setText(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun open(screen: Screen): Activity = Screens.start(intentOf(screen)).get()

    /**
     * Asks the factory of the app's navigator for the intent it builds for the screen. The !!
     * fails the test with a NullPointerException if the factory returns no intent.
     */
    private fun intentOf(screen: Screen): Intent = TestApp.appScope().get<AndroidNavigator>().navigationFactory
        .createActivityIntent(RuntimeEnvironment.getApplication(), screen)!!

    /**
     * Waits for the next intent the activity started and removes it from Robolectric's recorded
     * list, so consecutive calls see successive launches.
     */
    private fun started(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    /**
     * Collects the activity's fragments and, recursively, those of every child fragment manager,
     * with each parent listed before its children.
     */
    private fun fragments(activity: AppCompatActivity): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    private fun texts(view: View) = Screens.texts(view)

    /**
     * Lists the view itself, then every descendant depth first, with each parent before its
     * children.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Each pass first runs everything ready on the main looper, then evaluates the probe; null or
     * false means not yet, and any other value is returned. Between passes it sleeps 20 ms so
     * background threads can progress. After 20 seconds, check throws IllegalStateException with
     * "timed out". The deadline is checked after the probe, so one last evaluation still happens
     * once the time is up.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
