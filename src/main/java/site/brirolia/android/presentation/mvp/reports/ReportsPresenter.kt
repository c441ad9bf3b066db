/*
 * Presenter for the reports screen. On first attach it copies the user's country from preferences,
 * and the search icon opens the report search screen.
 */
package site.brirolia.android.presentation.mvp.reports

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportSearchScreen

@InjectViewState
class ReportsPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences
) : BasePresenter<ReportsView>(router) {

    /**
     * Stays empty until onFirstViewAttach runs, so reads before the first attach see an empty
     * string.
     */
    var countryCode: String = ""

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Read only once here, so later preference changes are not picked up while this presenter
        // lives.
        countryCode = userPreferences.userCountry
    }

    fun onSearchIconClicked() {
        router.goForward(ReportSearchScreen(null))
    }
}
