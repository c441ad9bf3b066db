/*
 * Presenter for a single report screen. It shows a report passed in directly or fetches one by its
 * string id, and it logs a view_item analytics event on first attach. It also fetches share links
 * and routes to the charity and comments screens. Loading and link fetching run as coroutines that
 * report their results through viewState.
 */
package site.brirolia.android.presentation.mvp.reports.detail

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Report
import site.brirolia.android.data.global.analytics.AnalyticsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen

@InjectViewState
class ReportPresenter @Inject constructor(
        @Named("report") private val report: Report?,
        @Named("id") private val reportId: String?,
        private val router: AndroidNavigator,
        private val errorHandler: ErrorHandler,
        private val projectsRepository: ProjectsRepository,
        private val analyticsRepository: AnalyticsRepository,
        private val userPreferences: UserPreferences
) : BasePresenter<ReportView>(router) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A passed report is shown at once without a network call, and the id is used only when no
        // report was given.
        if (report != null) {
            viewState.toggleLoading(false)
            viewState.showReport(report)
        } else if (reportId != null) {
            loadReport(reportId.toInt())
        }

        val bundle = Bundle()
        // item_id takes the passed report's id, or else the parsed string id. When only an id was
        // given, the name, affiliation and location are null because the event is logged before
        // loadReport finishes.
        bundle.putInt("item_id", report?.id ?: reportId?.toInt()!!)
        bundle.putString("item_name", report?.title)
        bundle.putString("affiliation", report?.charity?.name)
        bundle.putString("item_category", "REPORT")
        bundle.putString("location_id", report?.charity?.region)
        analyticsRepository.logEvent("view_item", bundle)
    }

    /**
     * Runs as a coroutine in the presenter's scope. On failure the error reaches the view as a
     * message and the screen closes.
     */
    private fun loadReport(reportId: Int) = launch {
        try {
            val response = projectsRepository.getReport(reportId)
            viewState.showReport(response)
        } catch (e: Exception) {
            errorHandler.proceed(e, viewState::showMessage)
            router.goBack()
        } finally {
            // Hides loading on both success and failure.
            viewState.toggleLoading(false)
        }
    }

    fun getLink(id: Int, tag: String, text: String) = launch {
        viewState.showCommonProgress(true)
        try {
            val response = projectsRepository.getLinkForReport(id)
            viewState.shareReport(tag, response.url, text)
        } catch (e: Exception) {
            // A failed link fetch still shares, passing a null link together with the tag and
            // text.
            viewState.shareReport(tag, null, text)
        } finally {
            viewState.showCommonProgress(false)
        }
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    fun onCommentClick(report: Report) {
        router.goForward(ReportCommentsScreen(report))
    }

    fun getAvatar() = userPreferences.getAvatar()
}
