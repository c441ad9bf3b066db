/*
 * Saves the chosen country to the server together with the current donation-visibility setting,
 * stores it locally, reloads user info and restarts at the main screen. Progress stays visible for
 * the whole sequence. On any exception the error goes to the error handler with showMessage as its
 * output, and the screen is left with goBack.
 */
package site.brirolia.android.presentation.mvp.profile.region

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.requests.UserInfoData
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen

@InjectViewState
class RegionPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences,
    private val appPreferences: AppPreferences,
    private val profileRepository: ProfileRepository
) : BasePresenter<RegionView>(router) {

    fun setCountry(countryCode: String): Job = launch {
        try {
            viewState.showProgress(true)
            // The request also carries showDonations read from app preferences, so the existing
            // setting is sent back unchanged alongside the new country.
            profileRepository.saveUserInfo(
                UserInfoData(
                    showDonations = appPreferences.isDonatedAmountVisible,
                    countryCode = countryCode
                )
            )
            // Stored only once the server has it, so a failed save keeps the old country.
            userPreferences.userCountry = countryCode
            // This call refreshes user info after the save, and its return value is not used here.
            profileRepository.getUserInfo()
            router.reset(MainScreen())
        } catch (e: Exception) {
            errorHandler.proceed(e, viewState::showMessage)

            // A failure in any step, including after the country was stored locally, ends with
            // going back rather than retrying.
            router.goBack()
        } finally {
            // The finally block hides progress on both paths, after reset on success or after
            // goBack on failure.
            viewState.showProgress(false)
        }
    }
}
