/*
 * Maps each navigation screen class to the Android component that shows it, so the Alligator
 * navigator can turn a screen object into an activity launch, a fragment or a dialog fragment. All
 * mappings are registered once in the initializer, when the injected factory is constructed, and
 * each screen class appears exactly once. Screens registered with a result class let their
 * activity or dialog return a typed result to the screen that opened them. The Play Store screen
 * has no activity of its own; a nested converter builds a view intent from the app's package name
 * instead.
 */
package site.brirolia.android.presentation.mvp.global.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import me.aartikov.alligator.converters.OneWayIntentConverter
import me.aartikov.alligator.navigationfactories.RegistryNavigationFactory
import site.brirolia.android.presentation.mvp.global.routing.screens.AccountScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.BankCardListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CharitiesListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.CountryScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.EmailSignInScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ExtraHelpScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.FeedbackScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HowItWorksScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MyTransactionsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.OnBoardScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.OpenGooglePlayScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentResultScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProfileScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProfileTabScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectSearchScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectsFeedScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentResultScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RefTransactionsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RegionScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportSearchScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportsFeedScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportsTabScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ResetPassScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SignupScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SplashScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SubscriptionsListScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.UpdatedAppScreen
import site.brirolia.android.presentation.ui.screens.auth.resetpass.ResetPassActivity
import site.brirolia.android.presentation.ui.screens.auth.signin.EmailSignInActivity
import site.brirolia.android.presentation.ui.screens.auth.signin.SigninActivity
import site.brirolia.android.presentation.ui.screens.auth.signup.SignUpActivity
import site.brirolia.android.presentation.ui.screens.cards.BankCardListFragment
import site.brirolia.android.presentation.ui.screens.charities.detail.CharityActivity
import site.brirolia.android.presentation.ui.screens.charities.list.CharitiesActivity
import site.brirolia.android.presentation.ui.screens.comments.CommentsActivity
import site.brirolia.android.presentation.ui.screens.comments.ReportCommentsActivity
import site.brirolia.android.presentation.ui.screens.country.CountryActivity
import site.brirolia.android.presentation.ui.screens.extrahelp.ExtraHelpFragment
import site.brirolia.android.presentation.ui.screens.feedback.FeedbackFragment
import site.brirolia.android.presentation.ui.screens.happy_button.HappinessButtonFragment
import site.brirolia.android.presentation.ui.screens.howitworks.HowItWorksFragment
import site.brirolia.android.presentation.ui.screens.main.MainActivity
import site.brirolia.android.presentation.ui.screens.media.MediaSliderActivity
import site.brirolia.android.presentation.ui.screens.onboard.OnBoardActivity
import site.brirolia.android.presentation.ui.screens.payment.PaymentFragment
import site.brirolia.android.presentation.ui.screens.payment.PaymentResultFragment
import site.brirolia.android.presentation.ui.screens.payment.browser.PaymentBrowserActivity
import site.brirolia.android.presentation.ui.screens.payment.methods.PaymentMethodFragment
import site.brirolia.android.presentation.ui.screens.profile.ProfileFragment
import site.brirolia.android.presentation.ui.screens.profile.ProfileTabParentFragment
import site.brirolia.android.presentation.ui.screens.profile.account.AccountActivity
import site.brirolia.android.presentation.ui.screens.profile.region.RegionActivity
import site.brirolia.android.presentation.ui.screens.projects.details.ProjectActivity
import site.brirolia.android.presentation.ui.screens.projects.list.ProjectsFragment
import site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentFragment
import site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentResultFragment
import site.brirolia.android.presentation.ui.screens.reports.detail.ReportActivity
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsListFragment
import site.brirolia.android.presentation.ui.screens.reports.list.ReportsTabParentFragment
import site.brirolia.android.presentation.ui.screens.search.ProjectSearchActivity
import site.brirolia.android.presentation.ui.screens.search_report.ReportSearchActivity
import site.brirolia.android.presentation.ui.screens.splash.SplashActivity
import site.brirolia.android.presentation.ui.screens.subscriptions.list.SubscriptionsActivity
import site.brirolia.android.presentation.ui.screens.transactions.MyTransactionsFragment
import site.brirolia.android.presentation.ui.screens.transactionsref.RefTransactionsFragment
import site.brirolia.android.presentation.ui.screens.updateapp.UpdateAppActivity
import javax.inject.Inject

/**
 * The empty injectable constructor lets the dependency graph create it. Every mapping is filled in
 * by init, so every instance holds the same registry.
 */
class BriroliaNavigationFactory @Inject constructor() : RegistryNavigationFactory() {
    /**
     * Registration runs during construction, so the registry is complete before any navigator call
     * can reach this factory. Adding a screen means adding one call here with the matching
     * component kind.
     */
    init {
        // Plain activity registrations start the activity when the screen is navigated to, through
        // the library's default intent conversion, and expect no result back.
        registerActivity(UpdatedAppScreen::class.java, UpdateAppActivity::class.java)
        registerActivity(MainScreen::class.java, MainActivity::class.java)
        registerActivity(OnBoardScreen::class.java, OnBoardActivity::class.java)
        registerActivity(CountryScreen::class.java, CountryActivity::class.java)
        registerActivity(MediaSliderScreen::class.java, MediaSliderActivity::class.java)
        registerActivity(ProjectScreen::class.java, ProjectActivity::class.java)
        registerActivity(ReportScreen::class.java, ReportActivity::class.java)
        registerActivity(SigninScreen::class.java, SigninActivity::class.java)
        // A for-result registration ties the activity to the Result class nested in the screen's
        // companion object. The activity can then return that type, and the caller receives it as
        // a screen result.
        registerActivityForResult(
            EmailSignInScreen::class.java,
            EmailSignInActivity::class.java,
            EmailSignInScreen.Companion.Result::class.java
        )

        registerActivityForResult(
            SignupScreen::class.java, SignUpActivity::class.java,
            SignupScreen.Companion.Result::class.java
        )

        registerActivityForResult(
            ResetPassScreen::class.java, ResetPassActivity::class.java,
            ResetPassScreen.Companion.Result::class.java
        )
        registerActivity(ProjectSearchScreen::class.java, ProjectSearchActivity::class.java)
        registerActivity(ReportSearchScreen::class.java, ReportSearchActivity::class.java)

        registerActivity(SplashScreen::class.java, SplashActivity::class.java)
        registerActivity(AccountScreen::class.java, AccountActivity::class.java)
        registerActivity(RegionScreen::class.java, RegionActivity::class.java)
        registerActivity(CharitiesListScreen::class.java, CharitiesActivity::class.java)
        registerActivity(SubscriptionsListScreen::class.java, SubscriptionsActivity::class.java)
        registerActivity(CharityScreen::class.java, CharityActivity::class.java)
        registerActivity(CommentsScreen::class.java, CommentsActivity::class.java)
        registerActivity(ReportCommentsScreen::class.java, ReportCommentsActivity::class.java)

        // The payment browser is a for-result activity, so the screen that opened it gets a typed
        // PaymentBrowserScreen result back when it closes.
        registerActivityForResult(
            PaymentBrowserScreen::class.java,
            PaymentBrowserActivity::class.java,
            PaymentBrowserScreen.Companion.Result::class.java
        )

        // Fragment registrations show these screens as fragments inside a host container rather
        // than starting them as activities.
        registerFragment(ExtraHelpScreen::class.java, ExtraHelpFragment::class.java)
        registerFragment(ProjectsFeedScreen::class.java, ProjectsFragment::class.java)
        registerFragment(ReportsFeedScreen::class.java, ReportsListFragment::class.java)
        registerFragment(ReportsTabScreen::class.java, ReportsTabParentFragment::class.java)
        registerFragment(ProfileTabScreen::class.java, ProfileTabParentFragment::class.java)
        registerFragment(ProfileScreen::class.java, ProfileFragment::class.java)
        registerFragment(BankCardListScreen::class.java, BankCardListFragment::class.java)
        registerFragment(FeedbackScreen::class.java, FeedbackFragment::class.java)
        registerFragment(MyTransactionsScreen::class.java, MyTransactionsFragment::class.java)
        registerFragment(RefTransactionsScreen::class.java, RefTransactionsFragment::class.java)

        registerFragment(HowItWorksScreen::class.java, HowItWorksFragment::class.java)
        // Dialog fragment registrations show the screen as a dialog over the current one instead
        // of replacing it.
        registerDialogFragment(PaymentScreen::class.java, PaymentFragment::class.java)

        // Recurring payment and payment method are the only dialog fragments registered for a
        // result, and each returns its screen's nested Result class.
        registerDialogFragmentForResult(
            RecurringPaymentScreen::class.java,
            RecurringPaymentFragment::class.java,
            RecurringPaymentScreen.Companion.Result::class.java
        )

        registerDialogFragment(HappinessScreen::class.java, HappinessButtonFragment::class.java)

        // Both payment result dialogs are registered without a result class, so they send nothing
        // back to the caller.
        registerDialogFragment(
            PaymentResultScreen::class.java,
            PaymentResultFragment::class.java
        )
        registerDialogFragment(
            RecurringPaymentResultScreen::class.java,
            RecurringPaymentResultFragment::class.java
        )

        registerDialogFragmentForResult(
            PaymentMethodScreen::class.java,
            PaymentMethodFragment::class.java,
            PaymentMethodScreen.Companion.Result::class.java
        )

        // This screen is registered with a converter instead of an activity class. Navigating to
        // OpenGooglePlayScreen launches whichever app handles the view intent built by
        // GooglePlayConverter.
        registerActivity(
            OpenGooglePlayScreen::class.java,
            GooglePlayConverter()
        )
    }

    /**
     * This one-way converter only builds an intent from the screen. Nothing maps a received intent
     * back to OpenGooglePlayScreen.
     */
    class GooglePlayConverter : OneWayIntentConverter<OpenGooglePlayScreen>() {
        override fun createIntent(context: Context, screen: OpenGooglePlayScreen): Intent {
            val packageName = context.packageName
            // When openUrl is true, the https web address is used, which a browser can open.
            // Otherwise the market scheme is used, which needs an app that handles market links.
            val uri = if (screen.openUrl) {
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=$packageName"
                )
            } else {
                Uri.parse("market://details?id=$packageName")
            }
            // The intent is implicit, with no explicit package or flags set, so Android's intent
            // resolution picks the app that opens the URI.
            return Intent(Intent.ACTION_VIEW, uri)
        }

    }

}
