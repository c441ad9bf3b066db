/*
 * Presenter for the payment result screen. It fetches a share link for a project, logs analytics
 * events and reads the stored user id. Results reach the view through its Moxy view state.
 */
package site.brirolia.android.presentation.mvp.payment

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import android.os.Bundle

@InjectViewState
class PaymentResultPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences,
    private val projectsRepository: ProjectsRepository,
    private val analyticsRepository: AnalyticsRepository
): BasePresenter<PaymentResultView>(router) {

    /**
     * Any exception from getLinkForProject makes the share go out with a null link, so the user
     * can still share the text.
     */
    fun getLink(id: Int, tag: String, text: String) = launch {
        try {
            val response = projectsRepository.getLinkForProject(id, tag)
            viewState.shareProject(tag, response.url, text)
        } catch (e: Exception) {
            // Share without a link when it can't be obtained
            viewState.shareProject(tag, null, text)
        }
    }

    fun logEvent(name: String, data: Bundle) {
        analyticsRepository.logEvent(name, data)
    }

    /**
     * Returns -1 when no user id is stored.
     */
    fun getUserId() = userPreferences.userId ?: -1
}
