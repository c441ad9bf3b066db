/*
 * Drives the feed, sign-up, shared-link, recurring-payment and extra-help presenters against the
 * app's Toothpick scope and the stub backend, then checks what they tell their views and where
 * they navigate. Each presenter gets a proxy view that appends every call's method name and
 * arguments to the shared calls list, and shown reads back the first argument of one method's
 * calls in order. Asynchronous work is awaited with waitFor, which idles the main looper and polls
 * until its lambda yields a value that is neither null nor false. Navigation is read from the next
 * intent an activity started, or from a host's fragment arguments, both under KEY_SCREEN.
 */
package site.brirolia.android.presentation

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import com.arellomobile.mvp.MvpView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.di.presenters.ProjectsFeedModule
import site.brirolia.android.di.presenters.RecurringPaymentModule
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.auth.signup.SignUpPresenter
import site.brirolia.android.presentation.mvp.auth.signup.SignUpView
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpPresenter
import site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpView
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentResultScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter
import site.brirolia.android.presentation.mvp.projects.ProjectsListView
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentView
import site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity
import site.brirolia.android.presentation.utils.PaymentMethodsUtils
import toothpick.Toothpick
import java.lang.reflect.Proxy

/**
 * The presenters' rules under the screens, through the app's scope and the stub backend. Presenters get a view
 * attached through Moxy that records its calls; navigation runs in a bound DeeplinksActivity (with no link it stays).
 */
@RunWith(RobolectricTestRunner::class)
class PresenterRulesTest {
    /**
     * Every view call in order, as method name and argument list; all views attached within one
     * test share it, so filters by method name are how a test reads one kind of call.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Before each test, a temporary account is created through the session interactor, and
     * runBlocking waits for it to finish before any presenter is taken from the scope.
     */
    @Before
    fun setUp() = runBlocking { TestApp.appScope().get<SessionInteractor>().createTempAccountIfNeeded() }

    @Test
    fun projectsArePagedUntilAShortPageAndThenNoMoreIsAsked() {
        // A child scope named feed under app_scope gets the feed module for active projects, so
        // the presenter is built with that module's bindings.
        val scope = Toothpick.openScopes("app_scope", "feed").apply { installModules(ProjectsFeedModule(ProjectType.ACTIVE, "")) }
        val presenter = scope.get<ProjectsListPresenter>().also { it.attachView(view<ProjectsListView>()) }
        // Sizes of the lists passed to showItems, in call order; with the expected 10, 20, 25,
        // each list grows by one page and the third adds only 5, which is the short page.
        val pages = { calls.filter { it.first == "showItems" }.map { (it.second[0] as List<*>).size } }
        // Attaching the view loads the first page and each later page comes from onLoadMore;
        // waiting for the nth showItems before the next request keeps requests from overlapping.
        for (n in 1..3) {
            if (n > 1) presenter.onLoadMore()
            waitFor { pages().size == n }
        }
        // One more request after the short page; the sleep gives any load it might start time to
        // run, and waitFor { true } idles the looper once so posted view calls land before the
        // asserts.
        presenter.onLoadMore()
        Thread.sleep(300)
        waitFor { true }
        assertEquals(listOf(10, 20, 25), pages())
        // Two on/off pairs cover the second and third pages asked through onLoadMore; a third pair
        // would mean the last onLoadMore reached the backend.
        assertEquals("the page after the short one is never asked for", listOf(true, false, true, false), shown("showPageProgress"))
    }

    @Test
    fun signUpOffersThePasswordResetForAKnownEmailAndOtherwiseShowsTheBackendsMessage() {
        val presenter = TestApp.appScope().get<SignUpPresenter>().also { it.attachView(view<SignUpView>()) }
        presenter.createAccount("user@example.com", "secret12")
        // Ends on the first recorded view call of any kind.
        waitFor { calls.isNotEmpty() }
        assertEquals(listOf("An account with this e-mail already exists. Reset its password?"), shown("showPasswordResetDialog"))

        // Both requests are in flight at once and their messages may arrive in either order, which
        // is why they are compared as a set.
        presenter.createAccount("new.donor@example.com", "secret12")
        presenter.createAccount("other.donor@example.com", "123")
        waitFor { shown("showMessage").size == 2 }
        assertEquals(
            setOf("Your account is ready. Sign in with new.donor@example.com", "The password needs at least 6 characters."),
            shown("showMessage").toSet()
        )
    }

    @Test
    fun aSharedLinkOpensItsProjectReportOrCharityAndABadLinkTheMainScreen() {
        // For each link kind, the stub API makes a link to id 2; the code after /l/ is rebuilt
        // into a link sent to DeeplinksActivity, and the started screen must match the kind.
        val api = TestApp.appScope().get<BriroliaApi>()
        val expected = mapOf("project" to ProjectScreen::class, "report" to ReportScreen::class, "charity" to CharityScreen::class)
        for ((kind, screen) in expected) {
            val url = runBlocking { api.getLink(mapOf(kind to 2)) }.url!!
            val next = navigateFrom(link(url.substringAfter("/l/")))
            assertEquals(kind, screen, screenOf(next)!!::class)
        }
        // An unknown code still leads out of the deeplink activity, here to the main screen.
        assertEquals(MainScreen::class, screenOf(navigateFrom(link("no-such-code")))!!::class)
    }

    @Test
    fun recurringPaymentChecksItsAmountBeforeSendingTheUserToThePaymentPage() {
        // Charity 2 is fetched first because the recurring module is built from it.
        val charity = runBlocking { TestApp.appScope().get<CharityRepository>().getCharityInfo("2") }
        val scope = Toothpick.openScopes("app_scope", "recurring").apply { installModules(RecurringPaymentModule(charity)) }
        // A DeeplinksActivity started without a link stays open and hosts the navigation; whether
        // it is finishing, its fragments and the activities it starts show each outcome.
        val host = Screens.start(Intent(RuntimeEnvironment.getApplication(), DeeplinksActivity::class.java)).get() as DeeplinksActivity
        val presenter = scope.get<RecurringPaymentPresenter>().also { it.attachView(view<RecurringPaymentView>()) }
        // The presenter is ready to pay once it has shown a payment method.
        waitFor { "showPaymentMethod" in calls.map { it.first } }

        // An empty amount closes the host activity instead of opening a result screen.
        presenter.onPay("", "token")
        waitFor { host.isFinishing }

        // A zero amount opens a fragment whose arguments hold a failed
        // RecurringPaymentResultScreen with the message below.
        presenter.onPay("0", "token")
        @Suppress("DEPRECATION")
        val failed = waitFor { host.supportFragmentManager.fragments.lastOrNull()?.arguments?.get(KEY_SCREEN) } as RecurringPaymentResultScreen
        assertEquals(false to "Enter an amount above zero.", failed.success to failed.message)

        // A positive amount starts an activity for a PaymentBrowserScreen whose URL is on the
        // stub's recurring confirm path.
        presenter.onPay("150", "token")
        val page = screenOf(waitFor { shadowOf(host).nextStartedActivity }) as PaymentBrowserScreen
        assertTrue(page.paymentUrl, "/stub/confirm/recurring/" in page.paymentUrl)
    }

    @Test
    fun anExistingMonthlyDonationAsksForASavedCardAndIsNotChangedWithANewOne() {
        // Signs in as the known user, who is expected to already hold a monthly donation to
        // charity 2 in the stub backend.
        runBlocking { TestApp.appScope().get<SignInRepository>().signIn(UserAccount("user@example.com", "secret")) }
        val charity = runBlocking { TestApp.appScope().get<CharityRepository>().getCharityInfo("2") }
        val scope = Toothpick.openScopes("app_scope", "recurring").apply { installModules(RecurringPaymentModule(charity)) }
        val host = Screens.start(Intent(RuntimeEnvironment.getApplication(), DeeplinksActivity::class.java)).get() as DeeplinksActivity
        val presenter = scope.get<RecurringPaymentPresenter>().also { it.attachView(view<RecurringPaymentView>()) }
        // Waits for payment info that is not null, not just any showPaymentInfo call, and for the
        // payment method.
        waitFor { shown("showPaymentInfo").any { it != null } && "showPaymentMethod" in calls.map { it.first } }

        // Switches to the YandexKassa method, built by PaymentMethodsUtils with the scope's
        // resource manager.
        presenter.onPaymentMethodChanged(PaymentMethodsUtils.get(YandexKassa(), scope.get<BriroliaResourcesManager>()))
        // The checkout's token for a new card, as a paid checkout would hand it back: set by the test alone.
        presenter.onPay("700", "token")
        // After the view is told a saved card is needed, the sleep and one idle let any later
        // request land before checking that nothing else happened.
        waitFor { "forChangeRecPaymentCardRequired" in calls.map { it.first } }
        Thread.sleep(300)
        waitFor { true }
        @Suppress("DEPRECATION")
        assertEquals("no change is sent and no result shown", emptyList<Any>(), host.supportFragmentManager.fragments.mapNotNull { it.arguments?.get(KEY_SCREEN) })
        assertFalse(host.isFinishing)
    }

    @Test
    fun aCancelledShareLinkSharesNothingAndAProjectWithoutACharityIsDonatedTo() {
        val scope = Toothpick.openScopes("app_scope", "feed").apply { installModules(ProjectsFeedModule(ProjectType.ACTIVE, "")) }
        val host = Screens.start(Intent(RuntimeEnvironment.getApplication(), DeeplinksActivity::class.java)).get() as DeeplinksActivity
        val presenter = scope.get<ProjectsListPresenter>().also { it.attachView(view<ProjectsListView>()) }
        waitFor { "showItems" in calls.map { it.first } }
        // getLink returns a job; it is cancelled only after the progress is on, so the request is
        // under way.
        val share = presenter.getLink(2, "warmcoats", "Coats")
        waitFor { shown("showCommonProgress").isNotEmpty() }
        share.cancel()
        waitFor { share.isCompleted }
        // Even cancelled, the progress is turned off again, and the link is never shared.
        assertEquals(listOf(true, false), shown("showCommonProgress"))
        assertFalse("shareProject" in calls.map { it.first })

        // Project 2 is copied with its charity cleared, so the donate click runs without a
        // charity.
        val project = runBlocking { TestApp.appScope().get<ProjectsRepository>().getProjectById(2) }.copy(charity = null)
        presenter.onProjectDonateClick(project)
        @Suppress("DEPRECATION")
        val payment = waitFor { host.supportFragmentManager.fragments.lastOrNull()?.arguments?.get(KEY_SCREEN) as? PaymentScreen }
        assertEquals(2, payment.project.id)
    }

    @Test
    fun extraHelpSaysWhenItsMealSetCannotBeLoaded() {
        @Suppress("DEPRECATION")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        TestApp.appScope().get<ExtraHelpPresenter>().attachView(view<ExtraHelpView>())
        // Progress turned on and then off marks the end of the failed load.
        waitFor { shown("showCommonProgress") == listOf(true, false) }
        assertEquals(listOf("No internet connection"), shown("showMessage"))
    }

    /**
     * A view intent for a share-link code, aimed directly at DeeplinksActivity so the activity is
     * started without resolving the URL.
     */
    private fun link(code: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/l/$code"))
        .setClass(RuntimeEnvironment.getApplication(), DeeplinksActivity::class.java)

    /**
     * Starts the activity for the intent, then waits for the intent it starts next, which is where
     * the link leads.
     */
    private fun navigateFrom(intent: Intent): Intent {
        val activity: Activity = Screens.start(intent).get()
        return waitFor { shadowOf(activity).nextStartedActivity }
    }

    @Suppress("DEPRECATION")
    private fun screenOf(intent: Intent): Any? = intent.extras?.get(KEY_SCREEN)

    private companion object {
        // Key under which screens are read from intent extras and fragment arguments.
        const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
    }

    /**
     * First argument of each call to method, in call order; null for a call without arguments.
     */
    private fun shown(method: String) = calls.filter { it.first == method }.map { it.second.firstOrNull() }

    /** A view of V that records each call that Moxy hands it. */
    private inline fun <reified V : MvpView> view(): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "view"
                else -> null.also { calls += method.name to (args?.toList() ?: emptyList()) }
            }
        } as V

    /**
     * Idles the main looper, then returns value() once it is neither null nor false, so a Boolean
     * predicate ends the wait by returning true. Polls every 20 ms for up to 20 seconds, then
     * fails with the names of the view calls seen so far.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; view calls: ${calls.map { it.first }}" }
            Thread.sleep(20)
        }
    }
}
