/*
 * Builds three Class-keyed maps once, in the static block, and answers lookups from them through
 * three static getters. getViewState finds a presenter's provider and asks it for a view state.
 * getPresenterBinders hands back the stored binder list for a view class, and getStrategy returns
 * the one strategy instance for its class. A lookup matches the exact Class object only, so an
 * unlisted class, including a subclass of a listed one, gets null. Every provider, binder and
 * strategy is made up front and shared by all callers.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lookup tables Moxy reads by name (its annotation processor writes this class for each app):
 * presenter class to its ViewStateProvider, view class to its PresentersBinders, strategy class to
 * an instance. A view whose binders are missing here gets no presenter injected.
 */
public final class MoxyReflector {

	/**
	 * Presenter class to provider; values are typed Object and only become ViewStateProvider
	 * through the cast in getViewState.
	 */
	private static Map<Class<?>, Object> sViewStateProviders;
	/**
	 * View class to a list of binder objects; each list here holds exactly one binder, made once
	 * and shared by every instance of that view.
	 */
	private static Map<Class<?>, List<Object>> sPresenterBinders;
	/**
	 * Strategy class to the single instance of it that getStrategy hands out.
	 */
	private static Map<Class<?>, Object> sStrategies;

	static {
		// The JVM finishes this static block before any getter can run, so every lookup sees the
		// maps fully filled; nothing in this class writes to them afterwards.
		sViewStateProviders = new HashMap<>();
		// Each key is a presenter class and each value an instance of the class of the same name
		// with $$ViewStateProvider appended, in the same package; a value that isn't a
		// ViewStateProvider would fail only later, with a ClassCastException in getViewState.
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassPresenter.class, new site.brirolia.android.presentation.mvp.auth.resetpass.ResetPassPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.auth.signin.EmailSignInPresenter.class, new site.brirolia.android.presentation.mvp.auth.signin.EmailSignInPresenter$$ViewStateProvider());
		// Each constructor call here loads and initializes its provider class when this block
		// runs, so all 36 providers come into being together on the first use of MoxyReflector
		// rather than when their presenters are first needed.
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.auth.signin.SignInPresenter.class, new site.brirolia.android.presentation.mvp.auth.signin.SignInPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.auth.signup.SignUpPresenter.class, new site.brirolia.android.presentation.mvp.auth.signup.SignUpPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.cards.BankCardsPresenter.class, new site.brirolia.android.presentation.mvp.cards.BankCardsPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.charity.detail.CharityPresenter.class, new site.brirolia.android.presentation.mvp.charity.detail.CharityPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.charity.list.CharitiesListPresenter.class, new site.brirolia.android.presentation.mvp.charity.list.CharitiesListPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.comments.CommentsPresenter.class, new site.brirolia.android.presentation.mvp.comments.CommentsPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.comments.ReportCommentsPresenter.class, new site.brirolia.android.presentation.mvp.comments.ReportCommentsPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.country.CountryPresenter.class, new site.brirolia.android.presentation.mvp.country.CountryPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.deeplinks.DeeplinksPresenter.class, new site.brirolia.android.presentation.mvp.deeplinks.DeeplinksPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpPresenter.class, new site.brirolia.android.presentation.mvp.extrahelp.ExtraHelpPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.feedback.FeedbackPresenter.class, new site.brirolia.android.presentation.mvp.feedback.FeedbackPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.happiness.HappinessPresenter.class, new site.brirolia.android.presentation.mvp.happiness.HappinessPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.howitworks.HowItWorksPresenter.class, new site.brirolia.android.presentation.mvp.howitworks.HowItWorksPresenter$$ViewStateProvider());
		// As an example, getViewState(MainPresenter.class) finds this provider and returns what
		// its getViewState gives; a presenter not among these 36 keys gets null.
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.main.MainPresenter.class, new site.brirolia.android.presentation.mvp.main.MainPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.payment.PaymentPresenter.class, new site.brirolia.android.presentation.mvp.payment.PaymentPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.payment.PaymentResultPresenter.class, new site.brirolia.android.presentation.mvp.payment.PaymentResultPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserPresenter.class, new site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodPresenter.class, new site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.profile.ProfilePresenter.class, new site.brirolia.android.presentation.mvp.profile.ProfilePresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.profile.account.AccountPresenter.class, new site.brirolia.android.presentation.mvp.profile.account.AccountPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.profile.region.RegionPresenter.class, new site.brirolia.android.presentation.mvp.profile.region.RegionPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter.class, new site.brirolia.android.presentation.mvp.projects.ProjectsListPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.projects.ProjectsPresenter.class, new site.brirolia.android.presentation.mvp.projects.ProjectsPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.projects.details.ProjectPresenter.class, new site.brirolia.android.presentation.mvp.projects.details.ProjectPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter.class, new site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.reports.ReportsPresenter.class, new site.brirolia.android.presentation.mvp.reports.ReportsPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.reports.detail.ReportPresenter.class, new site.brirolia.android.presentation.mvp.reports.detail.ReportPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.reports.list.ReportsListPresenter.class, new site.brirolia.android.presentation.mvp.reports.list.ReportsListPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.search.ProjectSearchPresenter.class, new site.brirolia.android.presentation.mvp.search.ProjectSearchPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.search_report.ReportSearchPresenter.class, new site.brirolia.android.presentation.mvp.search_report.ReportSearchPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.splash.SplashPresenter.class, new site.brirolia.android.presentation.mvp.splash.SplashPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsListPresenter.class, new site.brirolia.android.presentation.mvp.subscriptions.SubscriptionsListPresenter$$ViewStateProvider());
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.transactions.TransactionsPresenter.class, new site.brirolia.android.presentation.mvp.transactions.TransactionsPresenter$$ViewStateProvider());
		// HashMap keeps one value per key, so putting a presenter class that already appears above
		// would silently replace its earlier provider.
		sViewStateProviders.put(site.brirolia.android.presentation.mvp.transactionsref.RefTransactionsPresenter.class, new site.brirolia.android.presentation.mvp.transactionsref.RefTransactionsPresenter$$ViewStateProvider());

		// One entry per view: sPresenterBinders.put(X.class, Arrays.<Object>asList(new X$$PresentersBinder()));
		sPresenterBinders = new HashMap<>();
		// Arrays.asList makes a fixed-size list, so callers may replace its single element, but
		// adding or removing throws UnsupportedOperationException; the same list object is
		// returned on every lookup.
		sPresenterBinders.put(site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.deeplinks.DeeplinksActivity$$PresentersBinder()));
		// As with the providers, each binder is constructed here on the first use of
		// MoxyReflector, not when its view is first created.
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.auth.resetpass.ResetPassActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.auth.resetpass.ResetPassActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.auth.signin.EmailSignInActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.auth.signin.EmailSignInActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.auth.signin.SigninActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.auth.signin.SigninActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.auth.signup.SignUpActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.auth.signup.SignUpActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.cards.BankCardListFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.cards.BankCardListFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.charities.detail.CharityActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.charities.detail.CharityActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.charities.list.CharitiesActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.charities.list.CharitiesActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.comments.CommentsActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.comments.CommentsActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.comments.ReportCommentsActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.comments.ReportCommentsActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.country.CountryActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.country.CountryActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.extrahelp.ExtraHelpFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.extrahelp.ExtraHelpFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.feedback.FeedbackFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.feedback.FeedbackFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.happy_button.HappinessButtonFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.happy_button.HappinessButtonFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.howitworks.HowItWorksFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.howitworks.HowItWorksFragment$$PresentersBinder()));
		// getPresenterBinders(MainActivity.class) returns this one-element list; a subclass of
		// MainActivity passed in finds nothing, because Class does not override equals and the
		// HashMap compares Class objects by identity.
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.main.MainActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.main.MainActivity$$PresentersBinder()));
		// This entry breaks the alphabetical run of packages; insertion order has no effect on
		// HashMap lookups.
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.splash.SplashActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.splash.SplashActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.payment.PaymentFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.payment.PaymentFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.payment.PaymentResultFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.payment.PaymentResultFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.payment.browser.PaymentBrowserActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.payment.browser.PaymentBrowserActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.payment.methods.PaymentMethodFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.payment.methods.PaymentMethodFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.profile.ProfileFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.profile.ProfileFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.profile.account.AccountActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.profile.account.AccountActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.profile.region.RegionActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.profile.region.RegionActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.projects.details.ProjectActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.projects.details.ProjectActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.projects.list.ProjectsFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.projects.list.ProjectsFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.projects.list.ProjectsListFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.projects.list.ProjectsListFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentResultFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.recurring_payment.RecurringPaymentResultFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.reports.detail.ReportActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.reports.detail.ReportActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.reports.list.ReportsListFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.reports.list.ReportsListFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.reports.list.ReportsTabParentFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.reports.list.ReportsTabParentFragment$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.search.ProjectSearchActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.search.ProjectSearchActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.search_report.ReportSearchActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.search_report.ReportSearchActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.subscriptions.list.SubscriptionsActivity.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.subscriptions.list.SubscriptionsActivity$$PresentersBinder()));
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.transactions.MyTransactionsFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.transactions.MyTransactionsFragment$$PresentersBinder()));
		// 37 views are listed against 36 presenters above; the two maps are read independently,
		// and nothing in this class ties a view entry to a presenter entry.
		sPresenterBinders.put(site.brirolia.android.presentation.ui.screens.transactionsref.RefTransactionsFragment.class, Arrays.<Object>asList(new site.brirolia.android.presentation.ui.screens.transactionsref.RefTransactionsFragment$$PresentersBinder()));

		// Four strategies, each keyed by its own class; a strategy class missing here makes
		// getStrategy return null.
		sStrategies = new HashMap<>();
		// Made with the no-argument constructor, this one instance is shared by every caller that
		// asks for AddToEndSingleStrategy, so any state it holds is shared too.
		sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
		sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
		sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
		sStrategies.put(SkipStrategy.class, new SkipStrategy());
	}

	/**
	 * Looks up the provider for the exact presenter class and, if one is found, returns the object
	 * its getViewState produces; the result is typed Object, so the caller casts it to the view
	 * state type it expects.
	 */
	public static Object getViewState(Class<?> presenterClass) {
		ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
		// An unlisted presenter class, or a null argument, gives a null provider and so a null
		// view state instead of an exception.
		if (viewStateProvider == null) {
			return null;
		}

		// Whatever the provider returns, including null, is passed straight back, so a null result
		// can mean either a missing provider or a provider that returned null.
		return viewStateProvider.getViewState();
	}

	/**
	 * Returns the stored list itself, not a copy, or null when the view class has no entry; a null
	 * argument also gives null, as HashMap accepts null keys.
	 */
	public static List<Object> getPresenterBinders(Class<?> delegated) {
		return sPresenterBinders.get(delegated);
	}

	/**
	 * Returns the shared instance for that exact strategy class, or null for any other class,
	 * including a subclass of one of the four.
	 */
	public static Object getStrategy(Class<?> strategyClass) {
		return sStrategies.get(strategyClass);
	}
}
