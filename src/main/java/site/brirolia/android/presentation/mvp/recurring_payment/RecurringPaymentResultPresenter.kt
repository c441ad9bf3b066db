/*
 * Provides three independent helpers for a view of type RecurringPaymentResultView: forwarding a
 * named analytics event with its Bundle, reading the stored user id, and requesting a charity
 * link. The analytics and user id calls run synchronously, while the link request runs in a
 * coroutine started from the presenter's own scope. Only the router is passed up to BasePresenter.
 */
package site.brirolia.android.presentation.mvp.recurring_payment

import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter

class RecurringPaymentResultPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences,
    private val charityRepository: CharityRepository,
    private val analyticsRepository: AnalyticsRepository
) : BasePresenter<RecurringPaymentResultView>(router) {

    /**
     * Returns the Job, so a caller can wait for or cancel the request; the id goes straight to the
     * charity repository.
     */
    fun getLink(id: Int, text: String): Job = launch {
        // The fetched link is not used further and failures are ignored
        try {
            charityRepository.getLinkForCharity(id)
        } catch (e: Exception) {
        }
    }

    fun logEvent(name: String, data: Bundle) {
        analyticsRepository.logEvent(name, data)
    }

    /**
     * Falls back to -1 when preferences hold no user id, so callers get a number rather than null.
     */
    fun getUserId() = userPreferences.userId ?: -1
}
