/*
 * Drives the profile screen. It paints the screen at once from stored preferences with zero
 * totals, then fetches the user's info and paints it again with real totals, dates and countries.
 * Every refresh goes through loadUserInfo, which runs on first attach, on each onResume and after
 * the amount-visibility toggle, and reports failures as a message on the view. The other handlers
 * only push a screen onto the navigator, some with arguments passed in by the caller.
 */
package site.brirolia.android.presentation.mvp.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.Country
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.data.transactions.TransactionRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.AccountScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ArDetectionScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.BankCardListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CharitiesListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.FeedbackScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HowItWorksScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MyTransactionsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RefTransactionsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RegionScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SubscriptionsListScreen
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

@InjectViewState
class ProfilePresenter @Inject constructor(
    private val context: Context,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences,
    private val appPreferences: AppPreferences,
    private val transactionRepository: TransactionRepository,
    private val profileRepository: ProfileRepository
) : BasePresenter<ProfileView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The first render needs no network: both totals are 0 formatted in the stored currency
        // and both dates are null, so the screen has content while the fetch runs.
        viewState.initView(
            isLoggedIn = userPreferences.isLoggedIn,
            avatar = userPreferences.getAvatar(),
            name = userPreferences.firstName,
            email = userPreferences.userEmail,
            totalDonated = UtilFormatMoney.format(0f, userPreferences.userCurrency?.text).formattedAmountCurr!!,
            totalLeadDonated = UtilFormatMoney.format(0f, userPreferences.userCurrency?.text).formattedAmountCurr!!,
            totalInstalled = 0,
            lastDonatedDate = null,
            lastLeadDonatedDate = null,
            countries = userPreferences.countryList,
            countryCode = userPreferences.userCountry,
            amountIsVisible = appPreferences.isDonatedAmountVisible
        )

        // Started after the placeholder render so that the fetched values replace it; only the
        // latest initView stays queued for views that attach later.
        loadUserInfo()
    }

    /**
     * Starts a new coroutine on each call and returns its Job, which no caller keeps, so calls
     * made close together can overlap and whichever finishes last sets the screen. Login state,
     * avatar, name, email, currency and the visibility flag still come from preferences; only the
     * totals, dates and countries come from the response.
     */
    private fun loadUserInfo(): Job = launch {
        try {
            // Any exception from here to the analytics call, including a failed amount format,
            // lands in the catch below and leaves the previous render on screen.
            val userInfo = profileRepository.getUserInfo()

            viewState.initView(
                isLoggedIn = userPreferences.isLoggedIn,
                avatar = userPreferences.getAvatar(),
                name = userPreferences.firstName,
                email = userPreferences.userEmail,
                totalDonated = UtilFormatMoney.format(userInfo.totalDonated, userPreferences.userCurrency?.text).formattedAmountCurr!!,
                totalLeadDonated = UtilFormatMoney.format(userInfo.totalLeadDonated, userPreferences.userCurrency?.text).formattedAmountCurr!!,
                totalInstalled = userInfo.totalInstalled,
                lastDonatedDate = userInfo.lastDonatedDate,
                lastLeadDonatedDate = userInfo.lastLeadDonatedDate,
                countries = userInfo.countries,
                countryCode = userInfo.countryCode,
                amountIsVisible = appPreferences.isDonatedAmountVisible
            )

            // Set only after a successful fetch and render, using the fetched id as the analytics
            // user id.
            FirebaseAnalytics.getInstance(context).setUserId(userInfo.id.toString())
        } catch (e: Exception) {
            // The error handler receives the exception together with the view's showMessage as the
            // place to send any text.
            errorHandler.proceed(e, viewState::showMessage)
        }
    }

    fun onBankCardsClicked() {
        router.goForward(BankCardListScreen())
    }

    fun onSubsClicked() {
        router.goForward(SubscriptionsListScreen())
    }

    /**
     * The presenter keeps no country state of its own, so the caller must pass the list and the
     * selected code for the region screen.
     */
    fun onRegionClicked(countries: List<Country>, countryCode: String) {
        router.goForward(RegionScreen(countries, countryCode))
    }

    fun onContactWithBriroliaClicked() {
        router.goForward(FeedbackScreen())
    }

    fun onDonationClicked() {
        router.goForward(MyTransactionsScreen())
    }

    fun onRefDonationClicked() {
        router.goForward(RefTransactionsScreen())
    }

    fun onHowItWorksClicked() {
        router.goForward(HowItWorksScreen())
    }

    fun onArClicked() {
        router.goForward(ArDetectionScreen())
    }

    fun manageAccount() {
        router.goForward(AccountScreen())
    }

    fun onAuthClicked() {
        router.goForward(SigninScreen(false))
    }

    /**
     * Saved first so that the reload below reads the new value; the screen is redrawn by a full
     * fetch rather than from earlier values.
     */
    fun setDonatedAmountVisible(value: Boolean) {
        appPreferences.isDonatedAmountVisible = value
        loadUserInfo()
    }

    fun onCharitiesClicked() {
        router.goForward(CharitiesListScreen())
    }

    /**
     * Refetches every time the screen resumes, so the totals reflect the latest server data on
     * return.
     */
    fun onResume() {
        loadUserInfo()
    }
}
