/*
 * Drives the payment, saved-card and monthly-donation screens end to end under Robolectric. Each
 * test runs on a stub backend of its own, whose address becomes the API endpoint before the
 * temporary account is made and is put back afterwards. Screens are opened through open, so
 * tearDown can close them newest first. waitFor runs the main looper and polls, sheet finds the
 * newest shown fragment of a type, and answer plays out an activity started for a result.
 * followConfirmationPage does the web engine's part by following the backend page's redirect.
 */
package site.brirolia.android.presentation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import kotlinx.coroutines.runBlocking
import me.aartikov.alligator.AndroidNavigator
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.yoomoney.sdk.kassa.payments.Checkout
import ru.yoomoney.sdk.kassa.payments.CheckoutActivity
import site.brirolia.android.R
import site.brirolia.android.Screens
import site.brirolia.android.TestApp
import site.brirolia.android.TestApp.get
import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.data.auth.SignInRepository
import site.brirolia.android.data.bankcards.BankCardsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentResultScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.ui.screens.cards.ScanBankCardActivity
import site.brirolia.android.presentation.ui.screens.charities.detail.CharityActivity
import site.brirolia.android.presentation.ui.screens.main.MainActivity
import site.brirolia.android.presentation.ui.screens.payment.PaymentFragment
import site.brirolia.android.presentation.ui.screens.payment.PaymentResultFragment
import site.brirolia.android.presentation.ui.screens.payment.methods.PaymentMethodFragment
import site.brirolia.android.presentation.ui.screens.projects.details.ProjectActivity
import site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentFragment
import site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentResultFragment
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Payments, saved cards and monthly donations from their screens against the stub backend. Billing stays unpaid:
 * the YooKassa stand-in checkout answers cancelled, Google Pay is never ready and the backend's confirmation pages
 * decline every payment (binding a card takes no money, so that page succeeds).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A backend of the test's own: what these jobs change (user@example.com's cards, the monthly donation) reaches no other test. */
    private val backend = BackendStub.start()

    @Before
    fun setUp() = runBlocking {
        // The endpoint property points at this test's backend before the account call. tearDown
        // points it back at the shared backend, so later tests use that one again.
        System.setProperty("brirolia.api.endpoint", backend.url())
        TestApp.appScope().get<SessionInteractor>().createTempAccountIfNeeded()
    }

    /** The screens that a test opened: closed at its end, as leaving the app would. */
    private val opened = mutableListOf<ActivityController<Activity>>()

    @After
    fun tearDown() {
        // Goes newest first: each screen is finished and then taken through pause, stop and
        // destroy. runCatching keeps a screen that is already destroyed, or that fails to close,
        // from stopping the rest.
        opened.reversed().forEach { runCatching { it.get().finish(); it.pause().stop().destroy() } }
        System.setProperty("brirolia.api.endpoint", TestApp.backend.url())
        // The backend stops only after the endpoint points at the shared backend again.
        backend.stop()
    }

    /**
     * Every screen a test opens goes through here, so tearDown can close it.
     */
    private fun open(intent: Intent) = Screens.start(intent).also { opened += it }

    @Test
    fun paymentSheetFormatsAndClampsTheAmountAndEndsUnpaidThroughTheYooKassaStandIn() {
        // donateOnProject taps donate on project 2. The sheet counts as ready once its method name
        // reads Bank card.
        val host = donateOnProject()
        val sheet = waitFor { sheet<PaymentFragment>(host)?.takeIf { it.text(R.id.methodName) == "Bank card" } }
        assertEquals("Google Pay is not ready", View.GONE, sheet.requireView().findViewById<View>(R.id.gpayButton).visibility)
        val field = sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled)
        // Tapping hintTwo sets the amount to 500, shown with thousands spacing and a trailing
        // ruble sign.
        sheet.requireView().findViewById<View>(R.id.hintTwo).performClick()
        assertEquals("500 ₽", field.text.toString())
        // The field is formatted again when its text changes: 50000 shows as 50 000 ₽.
        field.setText("50000")
        assertEquals("50 000 ₽", field.text.toString())

        // Paying with 50 000 lowers the field to 38 500, the amount project 2 still needs by the
        // assertion's message.
        sheet.requireView().findViewById<View>(R.id.payButton).performClick()
        assertEquals("clamped to what the project still needs", "38 500 ₽", field.text.toString())
        assertFalse("keyboard stays hidden", shadowOf(app.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        // answer runs the checkout that the tap started. Its cancelled answer takes the sheet to
        // the failed result.
        answer(host)
        assertEquals("Payment failed", waitFor { sheet<PaymentResultFragment>(host) }.text(R.id.title))
    }

    @Test
    fun aSavedCardChosenAmongTheMethodsPaysThroughTheBackendsConfirmationPageAndEndsUnpaid() {
        // After sign-in, the account's saved card is the first row of the method list.
        signIn()
        val host = donateOnProject()
        val sheet = waitFor { sheet<PaymentFragment>(host)?.takeIf { it.text(R.id.methodName) == "Bank card" } }
        sheet.requireView().findViewById<View>(R.id.methodView).performClick()
        // Waits until three method rows are laid out. rows forces a layout while the list has
        // fewer children than items.
        val methods = waitFor { sheet<PaymentMethodFragment>(host)?.view?.findViewById<RecyclerView>(R.id.rvPaymentMethods)?.let(::rows)?.takeIf { it.size == 3 } }
        assertEquals(listOf("Visa", "Google Pay", "New card"), methods.map { it.findViewById<TextView>(R.id.type).text.toString() })
        // Choosing the first row, the saved card, makes the sheet show the card's last four
        // digits.
        methods[0].performClick()
        waitFor { sheet.text(R.id.cardView) == "**4242" }

        sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("150")
        sheet.requireView().findViewById<View>(R.id.payButton).performClick()
        // This time answer starts the payment browser, and followConfirmationPage moves it on
        // through the backend's pay confirmation page.
        val browser = answer(host, ::followConfirmationPage)
        assertTrue(shadowOf(browser.findViewById<WebView>(R.id.webview_wv)).lastLoadedUrl.contains("/stub/confirm/pay/"))
        assertEquals("Payment failed", waitFor { sheet<PaymentResultFragment>(host) }.text(R.id.title))
    }

    @Test
    fun anAmountOfZeroIsRefusedWithTheBackendsReason() {
        signIn()
        // With the card set as the default method, the sheet opens on the saved card instead of
        // Bank card.
        TestApp.appScope().get<UserPreferences>().setCardAsDefaultMethod(true)
        val host = donateOnProject()
        val sheet = waitFor { sheet<PaymentFragment>(host)?.takeIf { it.text(R.id.cardView) == "**4242" } }
        // A zero amount gets the backend's refusal, and its text becomes the result's description.
        sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("0")
        sheet.requireView().findViewById<View>(R.id.payButton).performClick()
        val result = waitFor { sheet<PaymentResultFragment>(host) }
        assertEquals("Payment failed" to "Enter an amount above zero.", result.text(R.id.title) to result.text(R.id.description))
    }

    @Test
    fun aPaidResultThanksAndSharesTheProjectsLinkOnce() {
        val host = donateOnProject()
        val sheet = waitFor { sheet<PaymentFragment>(host)?.takeIf { it.text(R.id.methodName) == "Bank card" } }
        // A project screen that has not yet taken the last project update: the next update waits for it.
        val payments = TestApp.appScope().get<PaymentsRepository>()
        // The subscription is opened but never read. notifyById(1) then leaves an update waiting
        // in it.
        val updates = payments.projectUpdatesById.openSubscription()
        runBlocking { payments.notifyById(1) }
        shadowOf(Looper.getMainLooper()).idle()
        val returned = CountDownLatch(1)
        var waited = false
        // Waits up to 5 seconds for onScreenResult to return. If the call hasn't returned, it
        // takes one update out of the subscription to free the send and records that the result
        // was held up.
        val watchdog = thread { if (!returned.await(5, TimeUnit.SECONDS)) waited = updates.tryReceive().isSuccess }
        // Paid, as billing never answers here: set by the test alone.
        sheet.onScreenResult(PaymentBrowserScreen::class.java, PaymentBrowserScreen.Companion.Result(true))
        // Counted down only after onScreenResult returns. A call that is stuck sending a project
        // update therefore sets off the watchdog after 5 seconds.
        returned.countDown()
        watchdog.join()
        assertFalse("the paid result waits for no project update", waited)
        val result = waitFor { sheet<PaymentResultFragment>(host) }
        assertEquals("Thank you!", result.text(R.id.title))
        // Updates are read one at a time until a 2 appears: the earlier 1 comes off first, then
        // the paid result's update for project 2.
        waitFor { updates.tryReceive().getOrNull() == 2 }

        result.requireView().findViewById<View>(R.id.btn).performClick()
        // The share must carry the project's link, built from this test's backend address and l/.
        val share = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(backend.url() + "l/"))
        // Recreating the host builds the result sheet again as a new fragment, and that must not
        // start the share again.
        host.recreate()
        val recreated = waitFor { sheet<PaymentResultFragment>(host)?.takeIf { it !== result } }
        assertNull("the share is not opened again on a rotation", shadowOf(app).nextStartedActivity)

        // A project with no media and no charity is thanked too.
        val bare = runBlocking { TestApp.appScope().get<ProjectsRepository>().getProjectById(3) }.copy(charity = null)
        // goForward opens the result screen directly with paid set to true and amount 150. The new
        // sheet must be a different fragment from the recreated one.
        TestApp.appScope().get<AndroidNavigator>().goForward(PaymentResultScreen(bare, true, "150", null))
        assertEquals("Thank you!", waitFor { sheet<PaymentResultFragment>(host)?.takeIf { it !== recreated } }.text(R.id.title))
    }

    @Test
    fun aThreeDSecureCheckEndsInTheResultOfTheOneOffAndTheMonthlySheet() {
        signIn()
        val project = donateOnProject()
        val sheet = waitFor { sheet<PaymentFragment>(project)?.takeIf { it.text(R.id.methodName) == "Bank card" } }
        // As the presenter asks for it; the stand-in's 3-D Secure page answers cancelled.
        sheet.presenter.viewState.start3dsecure(backend.url() + "3ds")
        answer(project)
        assertEquals("Payment failed", waitFor { sheet<PaymentResultFragment>(project) }.text(R.id.title))

        // The same check runs on the monthly sheet of charity 2, which opens once the charity
        // screen's progress view is no longer visible.
        val charity = open(Intent(app, CharityActivity::class.java).putExtra(KEY_SCREEN, CharityScreen(2)))
        waitFor { charity.get().findViewById<View>(R.id.commonProgressView).visibility != View.VISIBLE }
        charity.get().findViewById<View>(R.id.paymentBtn).performClick()
        // The monthly sheet counts as ready once it shows the signed-in account's saved card.
        val monthly = waitFor { sheet<RecurringPaymentFragment>(charity)?.takeIf { it.text(R.id.cardView) == "**4242" } }
        monthly.presenter.viewState.start3dsecure(backend.url() + "3ds")
        answer(charity)
        assertEquals("Payment failed", waitFor { sheet<RecurringPaymentResultFragment>(charity) }.text(R.id.title))
    }

    @Test
    fun savedCardsAreListedAddedThroughTheBrowserChosenForPaymentsAndRemoved() {
        signIn()
        // The profile tab is chosen by setting the selected item id, and Bank cards is tapped by
        // its shown text.
        val main = open(Intent(app, MainActivity::class.java))
        main.get().findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId = R.id.tab_profile
        click(main.get(), "Bank cards")
        // The list starts with the one saved card. Its action view is visible, the same mark the
        // new card gets below once it is chosen for payments.
        val list = waitFor { main.get().findViewById<RecyclerView>(R.id.rvBankCards)?.takeIf { rows(it).size == 1 } }
        assertEquals("4242", rows(list)[0].findViewById<TextView>(R.id.cardNumber).text.toString())
        assertEquals(View.VISIBLE, rows(list)[0].findViewById<View>(R.id.action).visibility)

        main.get().findViewById<View>(R.id.addCardBtn).performClick()
        // Adding a card goes through the payment browser, and the binding confirmation page
        // succeeds, so the list grows to two rows.
        answer(main, ::followConfirmationPage)
        val added = waitFor { rows(list).takeIf { it.size == 2 } }[1]
        val number = added.findViewById<TextView>(R.id.cardNumber).text.toString()
        // Tapping the new row chooses it: its action view appears, and the repository's current
        // card for payments has its number.
        added.performClick()
        waitFor { rows(list)[1].findViewById<View>(R.id.action).visibility == View.VISIBLE }
        assertEquals(number, TestApp.appScope().get<BankCardsRepository>().currentCardForPayments?.number)

        // In edit mode, tapping the new row's action view removes it. One row is left, and the
        // backend keeps only the first card.
        click(main.get(), "Edit")
        waitFor { rows(list)[1].findViewById<View>(R.id.action) }.performClick()
        waitFor { rows(list).size == 1 }
        assertEquals(listOf("4242"), runBlocking { TestApp.appScope().get<BriroliaApi>().getSavedBankCards() }.map { it.last4 })
    }

    @Test
    fun aScannedCardIsHandedBackToTheCheckout() {
        // The camera permission is granted in advance, so a granted result can go on to start the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val checkoutScan = Intent("ru.yoomoney.sdk.kassa.payments.action.SCAN_BANK_CARD")
        // The checkout's scan action resolves to an activity in the app, which is then opened by
        // its explicit class.
        val found = app.packageManager.resolveActivity(checkoutScan, 0)!!.activityInfo
        val interrupted = open(checkoutScan.setClassName(found.packageName, found.name)).get()
        // An empty permission result, as an interrupted request gives, must end the activity with
        // RESULT_CANCELED.
        interrupted.onRequestPermissionsResult(ScanBankCardActivity.REQUEST_CODE, emptyArray(), IntArray(0))
        assertTrue("an interrupted request closes as cancelled", interrupted.isFinishing && shadowOf(interrupted).resultCode == Activity.RESULT_CANCELED)

        // setClassName changed checkoutScan itself, so this second start uses the same explicit
        // component.
        val scan = open(checkoutScan).get()
        assertTrue(scan is ScanBankCardActivity)
        scan.onRequestPermissionsResult(ScanBankCardActivity.REQUEST_CODE, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // After the grant, the scanner is started for a result. The scanner's result is then fed
        // back with a card that expires in month 12 of 2031.
        val scanner = shadowOf(scan).nextStartedActivityForResult
        assertEquals(CardIOActivity::class.java.name, scanner.intent.component!!.className)
        val card = CreditCard("4111111111111111", 12, 2031, "123", null, null)
        shadowOf(scan).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, card))
        val result = shadowOf(scan).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // With spaces removed, the number must match. The month stays 12, and the year comes back
        // as 31, its last two digits.
        assertEquals(
            listOf("4111111111111111", 12, 31),
            listOf(result.getStringExtra(Checkout.EXTRA_CARD_NUMBER)!!.replace(" ", ""),
                result.getIntExtra(Checkout.EXTRA_EXPIRY_MONTH, 0), result.getIntExtra(Checkout.EXTRA_EXPIRY_YEAR, 0))
        )
    }

    @Test
    fun aMonthlyDonationIsChangedCancelledAndSetUpAgainFromTheCharityScreen() {
        signIn()
        // For the signed-in account, charity 2's button starts by showing an existing monthly
        // amount of 500.
        val host = open(Intent(app, CharityActivity::class.java).putExtra(KEY_SCREEN, CharityScreen(2)))
        val button = host.get().findViewById<TextView>(R.id.paymentBtnText)
        // openSheet waits for the progress view to go, taps pay, and waits for a sheet that shows
        // the saved card. Each round below uses it.
        val openSheet = {
            waitFor { host.get().findViewById<View>(R.id.commonProgressView).visibility != View.VISIBLE }
            host.get().findViewById<View>(R.id.paymentBtn).performClick()
            waitFor { sheet<RecurringPaymentFragment>(host)?.takeIf { it.text(R.id.cardView) == "**4242" } }
        }
        waitFor { button.text.startsWith("500 ₽") }
        var sheet = openSheet()
        // With a monthly donation in place, the pay button reads Change payment. Changing the
        // amount to 700 must update the charity's button.
        waitFor { sheet.text(R.id.payButton) == "Change payment" }
        sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("700")
        sheet.requireView().findViewById<View>(R.id.payButton).performClick()
        waitFor { button.text.startsWith("700 ₽") }

        sheet = openSheet()
        waitFor { sheet.text(R.id.paymentAmountFiled) == "700 ₽" }
        sheet.requireView().findViewById<View>(R.id.cancelPaymentBtn).performClick()
        // The cancel confirmation is the latest dialog. Its positive button cancels, after which
        // the sheet offers Set up payment and hides cancel.
        waitFor { alert() }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { sheet.text(R.id.payButton) == "Set up payment" }
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.cancelPaymentBtn).visibility)

        sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("300")
        sheet.requireView().findViewById<View>(R.id.payButton).performClick()
        // Setting up again goes through the recurring confirmation page, which declines. The
        // charity button then goes back to the help string.
        val browser = answer(host, ::followConfirmationPage)
        assertTrue(shadowOf(browser.findViewById<WebView>(R.id.webview_wv)).lastLoadedUrl.contains("/stub/confirm/recurring/"))
        assertEquals("Payment failed", waitFor { sheet<RecurringPaymentResultFragment>(host) }.text(R.id.title))
        waitFor { button.text == app.getString(R.string.help_to_charity) }
    }

    @Test
    fun aNewDonorsMonthlyDonationStartsTheCheckoutOnceAcrossARotation() {
        // There is no sign-in here, so the donor has no saved card, and pay starts the checkout
        // for a result.
        val host = open(Intent(app, CharityActivity::class.java).putExtra(KEY_SCREEN, CharityScreen(2)))
        val first = openMonthlySheet(host)
        first.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("300")
        first.requireView().findViewById<View>(R.id.payButton).performClick()
        assertEquals(CheckoutActivity::class.java.name, waitFor { shadowOf(host.get()).nextStartedActivityForResult }.intent.component!!.className)
        // After recreation, the test waits for a new sheet and idles the looper. No second
        // checkout may be started.
        host.recreate()
        waitFor { sheet<RecurringPaymentFragment>(host)?.takeIf { it !== first } }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("the checkout is not started again", shadowOf(host.get()).nextStartedActivityForResult)
    }

    @Test
    fun aMonthlyDonationThatCannotGoAheadEndsOnTheFailedResultWithItsReason() {
        // The third charity's payments go through no checkout here, and a new donor has no saved card.
        val host = open(Intent(app, CharityActivity::class.java).putExtra(KEY_SCREEN, CharityScreen(3)))
        // Two rounds on charity 3. In the first the backend is up, and the result gives Choose a
        // card. In the second the backend is stopped, and the result gives the unknown-error
        // string.
        for (reason in listOf("Choose a card.", app.getString(R.string.error_unknown))) {
            val sheet = openMonthlySheet(host)
            if (reason != "Choose a card.") {
                // Once the sheet's own requests are answered, the backend goes away.
                Thread.sleep(500)
                // waitFor { true } idles the main looper once after the sleep, so the sheet's
                // answered requests are handled before the backend stops.
                waitFor { true }
                backend.stop()
            }
            sheet.requireView().findViewById<EditText>(R.id.paymentAmountFiled).setText("300")
            sheet.requireView().findViewById<View>(R.id.payButton).performClick()
            val result = waitFor { sheet<RecurringPaymentResultFragment>(host) }
            assertEquals("Payment failed" to reason, result.text(R.id.title) to result.text(R.id.description))
            // Dismissing the result leaves the charity screen ready for the next round.
            result.dismiss()
        }
    }

    /** The charity's "give monthly" sheet, once it shows the payment method. */
    private fun openMonthlySheet(host: ActivityController<Activity>): RecurringPaymentFragment {
        waitFor { host.get().findViewById<View>(R.id.commonProgressView).visibility != View.VISIBLE }
        host.get().findViewById<View>(R.id.paymentBtn).performClick()
        return waitFor { sheet<RecurringPaymentFragment>(host)?.takeIf { it.text(R.id.methodName) == "Bank card" } }
    }

    private fun signIn() = runBlocking {
        // Signs in with the account that the stub knows and that has a saved card.
        TestApp.appScope().get<SignInRepository>().signIn(UserAccount("user@example.com", "secret"))
    }

    /** Project 2's page, as the app opens it, and its donate button. */
    private fun donateOnProject(): ActivityController<Activity> {
        // ProjectScreen carries the whole project, so the project is fetched before the screen
        // opens.
        val project = runBlocking { TestApp.appScope().get<ProjectsRepository>().getProjectById(2) }
        val host = open(Intent(app, ProjectActivity::class.java).putExtra(KEY_SCREEN, ProjectScreen(project)))
        // Donate is tapped only after the screen shows the project's title.
        waitFor { "Winter coats for Birch Lane school" in Screens.texts(host.get().window.decorView) }
        host.get().findViewById<View>(R.id.donate).performClick()
        return host
    }

    /**
     * Runs the activity that the host started for a result as Android would (the host pauses, the started one
     * runs and finishes, the host gets its result and resumes) and returns it.
     */
    private fun answer(host: ActivityController<Activity>, drive: (Activity) -> Unit = {}): Activity {
        // The started intent is read from the host's shadow. The host then pauses before the child
        // starts.
        val started = waitFor { shadowOf(host.get()).nextStartedActivityForResult }
        host.pause()
        val child = Screens.start(started.intent)
        // drive lets the caller act on the child before the wait for it to finish.
        drive(child.get())
        waitFor { child.get().isFinishing }
        val code = shadowOf(child.get()).resultCode
        val data = shadowOf(child.get()).resultIntent
        child.pause().stop().destroy()
        // receiveResult gives the host the child's code and data as the result for that same
        // intent.
        shadowOf(host.get()).receiveResult(started.intent, code, data)
        host.resume()
        // The child is returned after it is destroyed, and callers still read its views, such as
        // the web view's last loaded URL.
        return child.get()
    }

    /** The web engine's part in the payment browser: its page is the stub's, whose redirect the page follows. */
    private fun followConfirmationPage(browser: Activity) {
        val web = browser.findViewById<WebView>(R.id.webview_wv)
        // Redirects are not followed, so the stub page's Location header gives the next URL.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val next = page.getHeaderField("Location")
        page.disconnect()
        // The browser's client is told that a page with that URL started, as the web view would
        // report it after the redirect.
        shadowOf(web).webViewClient.onPageStarted(web, next, null)
    }

    /**
     * Takes the newest fragment of that type that still has a view, which skips fragments already
     * torn down. Gives null when there is none.
     */
    private inline fun <reified T : Fragment> sheet(host: ActivityController<Activity>): T? =
        (host.get() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun alert() = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun rows(list: RecyclerView): List<View> {
        // When the list has fewer children than adapter items, it is measured and laid out at a
        // fixed 1080 by 1920 so that it creates its rows. An adapter that is missing counts as 0
        // items.
        if (list.childCount < (list.adapter?.itemCount ?: 0)) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the shown text, as a user would: the nearest view with a click listener takes it. */
    private fun click(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var view = waitFor { find(activity.window.decorView) }
        // Climbs the parents until it finds a view with a click listener. The cast fails if it
        // reaches the root without finding one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // takeIf { it != false } lets lambdas that return Boolean act as conditions: false and
            // null both mean keep waiting, and any other value is returned. The looper idles
            // before each check.
            value()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * The extra key that the alligator navigator keeps a screen's argument under. Screens are
         * opened here with their arguments under this key.
         */
        const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
    }
}
