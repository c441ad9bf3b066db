/*
 * Feedback form display calls: whether the form is valid, a loader, and the send result.
 */
package site.brirolia.android.presentation.mvp.feedback

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import site.brirolia.android.presentation.mvp.global.base.BaseView

/**
 * This is the default strategy, so each call replaces the previous one of the same name.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface FeedbackView : BaseView {
    fun updateFeedbackForm(isValid: Boolean)
    fun showLoader(show: Boolean)
    fun showResult(success: Boolean, msg: String?)
}
