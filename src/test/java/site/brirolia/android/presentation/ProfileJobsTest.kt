/*
 * Opens the charity, subscription, profile, account, country, region, onboarding, update and
 * transaction screens the way the app opens them, then drives them through their views against the
 * stub backend. The tests check shown texts, saved preferences and the next screen. An activity is
 * started from the intent the navigator's factory builds for its screen, or the main activity is
 * switched by its bottom bar to a tab, and tabFragment reads back that tab's child fragment. Next
 * screens come from the shadow activity's next started intent or from fragment arguments under
 * KEY_SCREEN. Every wait goes through waitFor, which idles the main looper and polls until its
 * lambda yields something that is neither null nor false.
 */
package site.brirolia.android.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soundcloud.android.crop.CropImageActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import site.brirolia.android.R
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.routing.screens.AccountScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CharitiesListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CountryScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.OnBoardScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RegionScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SubscriptionsListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.UpdatedAppScreen
import site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity
import site.brirolia.android.presentation.ui.screens.extrahelp.ExtraHelpFragment
import site.brirolia.android.presentation.ui.screens.feedback.FeedbackFragment
import site.brirolia.android.presentation.ui.screens.happy_button.HappinessButtonFragment
import site.brirolia.android.presentation.ui.screens.howitworks.HowItWorksFragment
import site.brirolia.android.presentation.ui.screens.main.MainActivity
import site.brirolia.android.presentation.ui.screens.profile.ProfileFragment
import site.brirolia.android.presentation.ui.screens.profile.ProfileTabParentFragment
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsTabParentFragment
import site.brirolia.android.presentation.ui.screens.transactions.MyTransactionsFragment
import site.brirolia.android.presentation.ui.screens.transactionsref.RefTransactionsFragment
import java.time.Duration

/**
 * Charities, subscriptions, the profile tab and its screens, each opened as the app opens it (the navigator's intent
 * for an activity; the profile tab's menu for its fragments), driven through its views against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * The app that test intents, package queries and the files dir are taken from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads TestApp.appScope() afresh.
     */
    private val scope get() = TestApp.appScope()
    /**
     * The navigator bound in the app scope; open builds intents with its navigation factory, and
     * some tests move forward or back with it directly.
     */
    private val router get() = scope.get<AndroidNavigator>()

    /**
     * Each test starts with a temporary account, created through the session interactor before any
     * screen opens.
     */
    @Before
    fun setUp() = runBlocking { scope.get<SessionInteractor>().createTempAccountIfNeeded() }

    @Test
    fun charitiesListOpensACharityThatIsLikedAndUnlikedLinksAndTakesDonationsAndAnUnknownOneSaysSo() {
        signIn()
        // Opens the charity list from the navigator's own intent for the screen.
        val list: Activity = open(CharitiesListScreen())
        waitFor { "Steppe Water Aid" in texts(list) }
        // A row's click starts the charity activity, and the screen in that intent carries the id
        // as the string "2".
        click(list.window.decorView, "Green Meadow Shelter")
        val intent = next(list)
        assertEquals("2", (screenOf(intent) as CharityScreen).id)

        // The charity activity is then started from that same intent.
        val charity = Screens.start(intent).get()
        waitFor { "Green Meadow Shelter" in texts(charity) }
        val pager = charity.findViewById<ViewPager>(R.id.projectsPager)
        // The pager has three tabs, read from its adapter's titles.
        assertEquals(listOf("Active", "Completed", "Reports"), (0..2).map { pager.adapter!!.getPageTitle(it).toString() })
        waitFor { "Vaccines for shelter puppies" in texts(charity) && "Winter hay for the shelter goats" in texts(charity) }
        // Counts for charity 2 as the stub backend gives them before any like.
        assertEquals(listOf("25 subscribers", "500 ₽/month"), listOf(text(charity, R.id.subscribers), text(charity, R.id.paymentBtnText)))

        // Each click toggles the like in the backend; each wait reads isLiked from the repository,
        // so the count moves from 25 to 26 and the label changes, then the second click reverses
        // it.
        val like = charity.findViewById<TextView>(R.id.subscribeBtn)
        like.performClick()
        waitFor { liked(2) }
        assertEquals(listOf("26 subscribers", "You are subscribed"), listOf(text(charity, R.id.subscribers), like.text.toString()))
        like.performClick()
        waitFor { !liked(2) }
        assertEquals("Subscribe", like.text.toString())

        // The web button starts an intent whose data is the charity's site.
        charity.findViewById<View>(R.id.btnWeb).performClick()
        assertEquals("https://greenmeadow.example/", next(charity).dataString)

        // Screens from all fragments in the charity activity that carry screen arguments; dialogs
        // opened by the charity show up here.
        val dialogs = { (charity as FragmentActivity).supportFragmentManager.fragments.mapNotNull(::screenOf) }
        // Help on a project row opens a PaymentScreen for that project, id 5, while the charity's
        // own payment button opens a RecurringPaymentScreen for charity 2.
        click(charity.window.decorView, "Help")
        assertEquals(5, (waitFor { dialogs().lastOrNull() } as PaymentScreen).project.id)
        charity.findViewById<View>(R.id.paymentBtn).performClick()
        assertEquals(2, (waitFor { dialogs().lastOrNull() as? RecurringPaymentScreen }).charity.id)

        // A charity the backend does not know leads to a "Not found" alert.
        open<Activity>(CharityScreen(404))
        waitFor { message() == "Not found" }
    }

    @Test
    fun subscriptionsListTheUsersCharitiesAndOpenOne() {
        signIn()
        val subscriptions: Activity = open(SubscriptionsListScreen())
        waitFor { "Green Meadow Shelter" in texts(subscriptions) }
        // Only the charities the user follows are listed.
        assertTrue("Warm Hearth Fund" in texts(subscriptions) && "Steppe Water Aid" !in texts(subscriptions))
        click(subscriptions.window.decorView, "Warm Hearth Fund")
        // The followed row opens its charity, id "1".
        assertEquals("1", (screenOf(next(subscriptions)) as CharityScreen).id)
    }

    @Test
    fun profileTabShowsTheUserSavesTheAmountVisibilityAndItsMenuOpensTheScreens() {
        signIn()
        val main = profileTab()
        waitFor { "user@example.com" in texts(main) && "Mira" in texts(main) }
        // The switch starts checked; a click writes false to AppPreferences at once, with no wait
        // needed.
        val visible = main.findViewById<SwitchCompat>(R.id.amountVisibility)
        assertTrue(visible.isChecked)
        visible.performClick()
        assertFalse(scope.get<AppPreferences>().isDonatedAmountVisible)

        // Each menu item is clicked on the same main activity, and next takes the intents started
        // in that order.
        val opened = listOf("Subscriptions", "Charities", "Region").map { item ->
            click(main.window.decorView, item)
            screenOf(next(main))!!::class.java.simpleName
        }
        assertEquals(listOf("SubscriptionsListScreen", "CharitiesListScreen", "RegionScreen"), opened)
        // The profile button opens the account screen.
        main.findViewById<View>(R.id.profileBtn).performClick()
        assertTrue(screenOf(next(main)) is AccountScreen)
    }

    @Test
    fun accountShowsTheSavedNameAndEmailAndPicksAnAvatarThroughCrop() {
        signIn()
        val account: Activity = open(AccountScreen())
        waitFor { "Mira Holt" in texts(account) }
        assertEquals("user@example.com", text(account, R.id.emailView))
        // Changing the avatar first asks for any image with ACTION_GET_CONTENT, started for a
        // result.
        account.findViewById<View>(R.id.changeAvatarBtn).performClick()
        val pick = shadowOf(account).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.intent.action to pick.intent.type)
        // Feeding a picked content URI back leads to a crop request that resolves to
        // CropImageActivity.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://media/7")))
        val crop = shadowOf(account).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, app.packageManager.resolveActivity(crop, 0)!!.activityInfo.name)
        @Suppress("DEPRECATION")
        val output = crop.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertTrue(output.path!!.startsWith(app.filesDir.path))
        // Once the crop returns that output, its URI string is what the user preferences keep as
        // the avatar.
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, output))
        assertEquals(output.toString(), scope.get<UserPreferences>().getAvatar())
    }

    @Test
    fun countryAndRegionChoicesAreSavedToTheUserInfo() {
        // Picking a country leads to onboarding and saves the same code both in preferences and in
        // the user info.
        val country: Activity = open(CountryScreen())
        waitFor { "Kazakhstan" in texts(country) }
        click(country.window.decorView, "Kazakhstan")
        assertTrue(screenOf(next(country)) is OnBoardScreen)
        assertEquals("KZ" to "KZ", scope.get<UserPreferences>().userCountry to userInfo().countryCode)

        // The region screen gets the countries from the user info with KZ as the current one;
        // picking Russia goes to MainActivity and saves RU in both places.
        val region: Activity = open(RegionScreen(userInfo().countries, "KZ"))
        click(region.window.decorView, "Russia")
        assertEquals(MainActivity::class.java.name, next(region).component!!.className)
        assertEquals("RU" to "RU", scope.get<UserPreferences>().userCountry to userInfo().countryCode)
    }

    @Test
    fun feedbackIsSentFromTheProfileMenuAndAnEmptyMessageIsRefused() {
        val main = profileTab()
        click(main.window.decorView, "Write to us")
        val form = waitFor { tabFragment(main) as? FeedbackFragment }.requireView()
        // Each form field is a container whose text input has the id fieldInput, so the input is
        // found inside the field's view.
        val field = { id: Int -> form.findViewById<View>(id).findViewById<EditText>(R.id.fieldInput) }
        field(R.id.name).setText("Ann")
        field(R.id.email).setText("ann@example.com")
        // Sending without a message shows an alert and does not send.
        form.findViewById<View>(R.id.btnSend).performClick()
        assertEquals("Enter your name and a message", message())

        // With a message the form sends, shows its thanks, and the tab returns to the profile.
        field(R.id.comment).setText("The app is lovely")
        form.findViewById<View>(R.id.btnSend).performClick()
        waitFor { message() == "Thank you, your message has been sent" }
        waitFor { tabFragment(main) is ProfileFragment }
    }

    @Test
    fun howItWorksFromTheProfileMenuLeadsToTheFeedbackForm() {
        val main = profileTab()
        click(main.window.decorView, "About the app")
        val notes = waitFor { tabFragment(main) as? HowItWorksFragment }.requireView()
        // The contact button on the about screen opens the feedback form in the same tab.
        notes.findViewById<View>(R.id.buttonContactUs).performClick()
        waitFor { tabFragment(main) is FeedbackFragment }
    }

    @Test
    fun happinessButtonCountsWhileHeldAndThenOffersToDonateTheCount() {
        // Project 3 is loaded first, since the happiness screen is built from it.
        val project = runBlocking { scope.get<ProjectsRepository>().getProjectById(3) }
        // The sound plays as a player of a second's length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Let go, or the touch taken over (a drag of the sheet): each ends the count.
        for (release in listOf(MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
            // A fresh host for each release kind, so the two rounds share no fragments.
            val host = Screens.start(Intent(app, DeeplinksActivity::class.java)).get() as FragmentActivity
            // The navigator shows the happiness screen as a fragment in that host.
            router.goForward(HappinessScreen(project))
            val sheet = waitFor { host.supportFragmentManager.fragments.lastOrNull() as? HappinessButtonFragment }
            val view = waitFor { sheet.view }
            val button = view.findViewById<View>(R.id.happyBtn)
            // Pressing and holding for 2 seconds of looper time counts at least 3.
            button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(text(view, R.id.amountText), text(view, R.id.amountText).toInt() >= 3)
            assertEquals("Every press makes someone happy.", text(view, R.id.happySubtitles))
            // The player is taken before the release, because the release ends it.
            val player = sheet.mediaPlayer!!
            button.dispatchTouchEvent(touch(release))
            assertEquals("the sound's player is released", ShadowMediaPlayer.State.END, shadowOf(player).state)
            // After the release, the count is offered as a payment; the extra second lets any
            // second PaymentScreen appear, and only one must be added, for project 3, with the
            // shown count as its amount.
            val payment = waitFor { host.supportFragmentManager.fragments.map(::screenOf).filterIsInstance<PaymentScreen>().lastOrNull() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val shown = host.supportFragmentManager.fragments.filter { it.isAdded && screenOf(it) is PaymentScreen }
            assertEquals(1, shown.size)
            assertEquals(3, payment.project.id)
            assertEquals(text(view, R.id.amountText), (screenOf(shown[0]) as PaymentScreen).amount)
        }
    }

    @Test
    fun profileAndReportsTabsKeepOneScreenEachWhenTheMainScreenIsRecreated() {
        // The returned handle's get() gives the current activity, which is a new instance after
        // recreate.
        val main = Screens.start(Intent(app, MainActivity::class.java))
        main.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_reports
        // The reports tab is visited first so its parent fragment exists before the recreation.
        waitFor { parent<ReportsTabParentFragment>(main.get())?.childFragmentManager?.findFragmentById(R.id.reportsTabContainer) }
        main.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_profile
        waitFor { tabFragment(main.get()) as? ProfileFragment }

        // After recreation the profile tab is shown again; the extra second lets late fragment
        // transactions run.
        main.recreate()
        waitFor { tabFragment(main.get()) as? ProfileFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(tabFragment(main.get()) is ProfileFragment)
        // Back stack depth of the profile tab, read before switching away.
        val profileBackStack = parent<ProfileTabParentFragment>(main.get())!!.childFragmentManager.backStackEntryCount
        main.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_reports
        // Switching to reports and waiting until it is resumed, then idling, lets any duplicate
        // screen be pushed.
        val reports = waitFor { parent<ReportsTabParentFragment>(main.get())?.takeIf { it.isResumed } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Both tab back stacks stay empty, so each tab still holds one screen.
        assertEquals(listOf(0, 0), listOf(profileBackStack, reports.childFragmentManager.backStackEntryCount))
    }

    @Test
    fun extraHelpTabShowsItsRegionChoice() {
        val main = Screens.start(Intent(app, MainActivity::class.java)).get()
        main.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_extra_help
        // Waits until the extra-help fragment is resumed, so its views are laid out.
        waitFor { (main as FragmentActivity).supportFragmentManager.fragments.any { it is ExtraHelpFragment && it.isResumed } }
        assertTrue("Choose a region" in texts(main))
    }

    @Test
    fun onboardingPagesOnAndEndsWithSignUp() {
        val onboard: Activity = open(OnBoardScreen())
        val onward = onboard.findViewById<TextView>(R.id.onward)
        // Three onward clicks move the pager to pages 1, 2 and 3.
        for (page in 1..3) {
            onward.performClick()
            waitFor { onboard.findViewById<ViewPager>(R.id.viewpager).currentItem == page }
        }
        // On the last page the button reads "Sign up", and one more click opens sign-in.
        assertEquals("Sign up", onward.text.toString())
        onward.performClick()
        assertTrue(screenOf(next(onboard)) is SigninScreen)
    }

    @Test
    fun updateAppSendsTheUserToTheStoreAndReportsAMissingStore() {
        val update: Activity = open(UpdatedAppScreen())
        // With nothing able to open the store link, the button only shows a toast.
        update.findViewById<View>(R.id.btnUpdateApp).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Google Play is not installed" }

        // Registers an activity for the market intent, so a second click can start it.
        val store = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(store, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "Store" }
        })
        update.findViewById<View>(R.id.btnUpdateApp).performClick()
        assertEquals(store.data, next(update).data)
    }

    @Test
    fun myAndReferralTransactionsFromTheProfileMenuArePaged() {
        signIn()
        val main = profileTab()
        click(main.window.decorView, "My donations")
        val mine = waitFor { tabFragment(main) as? MyTransactionsFragment }
        // Once 10 or more rows are shown, scrolls to the last one so the next page loads, and
        // returns true only at 12.
        waitFor { items(mine).takeIf { it >= 10 }?.let { n -> list(mine).scrollToPosition(n - 1); n == 12 } }
        // The referral heading does not appear in the user's own donations.
        assertFalse("Helped through me" in Screens.texts(list(mine)))
        // Going back through the navigator returns the tab to the profile.
        router.goBack()
        waitFor { tabFragment(main) is ProfileFragment }
        click(main.window.decorView, "Helped through me")
        val referred = waitFor { tabFragment(main) as? RefTransactionsFragment }
        // The referral list holds 3 rows and shows its heading.
        waitFor { items(referred) == 3 }
        waitFor { "Helped through me" in Screens.texts(list(referred)) }
    }

    /**
     * Signs in as the known user, then loads the user info before any screen reads it.
     */
    private fun signIn() = runBlocking {
        scope.get<SignInRepository>().signIn(UserAccount("user@example.com", "secret"))
        scope.get<ProfileRepository>().getUserInfo()
    }

    /**
     * Reads the user info from the repository, blocking until it is loaded.
     */
    private fun userInfo() = runBlocking { scope.get<ProfileRepository>().getUserInfo() }

    /**
     * Reads isLiked from the repository for this id, so a wait on it follows the backend rather
     * than the screen.
     */
    private fun liked(id: Int) = runBlocking { scope.get<CharityRepository>().getCharityInfo("$id").isLiked }

    /** Starts the activity of a screen with the intent that the app's navigator builds for it. */
    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(screen: Screen): A =
        Screens.start(router.navigationFactory.createActivityIntent(app, screen)!!).get() as A

    /** The main screen switched to the profile tab by its bottom bar. */
    private fun profileTab(): Activity {
        val main = Screens.start(Intent(app, MainActivity::class.java)).get()
        main.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_profile
        waitFor { tabFragment(main) as? ProfileFragment }
        return main
    }

    /**
     * The first fragment of type T among the activity's top-level fragments, or null.
     */
    private inline fun <reified T : Fragment> parent(main: Activity): T? =
        (main as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * The profile tab's current child fragment, only once it is resumed; null while the tab or its
     * fragment is not up yet, which keeps waitFor polling.
     */
    private fun tabFragment(main: Activity): Fragment? = (main as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<ProfileTabParentFragment>().firstOrNull()?.childFragmentManager?.findFragmentById(R.id.profileTabContainer)
        ?.takeIf { it.isResumed }

    /**
     * The fragment's list, found by the id listItems in its view.
     */
    private fun list(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.listItems)

    /**
     * Row count from the list's adapter, which is expected to be set.
     */
    private fun items(fragment: Fragment) = list(fragment).adapter!!.itemCount

    /**
     * Waits until the activity has started another activity and returns that intent.
     */
    private fun next(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    @Suppress("DEPRECATION")
    private fun screenOf(intent: Intent): Any? = intent.extras?.get(KEY_SCREEN)

    @Suppress("DEPRECATION")
    private fun screenOf(fragment: Fragment): Any? = fragment.arguments?.get(KEY_SCREEN)

    /**
     * Message of the most recent alert dialog, or null if none has been shown.
     */
    private fun message(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() }

    /**
     * A single touch at (1, 1) with the current uptime as both down and event time.
     */
    private fun touch(action: Int) = SystemClock.uptimeMillis().let { MotionEvent.obtain(it, it, action, 1f, 1f, 0) }

    /**
     * Every text shown under the activity's root view.
     */
    private fun texts(activity: Activity) = Screens.texts(activity.window.decorView)

    /**
     * Text of the TextView with this id in the activity.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Text of the TextView with this id under the given view.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Clicks the shown view with this text, or the row or item that holds it. */
    private fun click(root: View, text: String) {
        // The first shown TextView with exactly this text, found depth first.
        var view: View = find(root) { it.isShown && it is TextView && it.text.toString() == text }
            ?: error("no \"$text\" in ${Screens.texts(root)}")
        // Climbs to the nearest parent with a click listener, such as the list row holding the
        // text; there must be one, or the cast fails once the root is passed.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Depth-first search returning the first view that passes test, checking a parent before its
     * children.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), test) } }

    /**
     * Idles the main looper, then returns value() once it is neither null nor false, so a Boolean
     * predicate ends the wait by returning true; polls every 20 ms for up to 20 seconds.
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

    private companion object {
        /**
         * Key under which screens are read from intent extras and fragment arguments.
         */
        const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
    }
}
