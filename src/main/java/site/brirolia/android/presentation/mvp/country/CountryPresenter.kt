/*
 * Lets the user pick a country for their profile. On first attach it shows a country list, taken
 * from userPreferences when a non-empty cached list exists and otherwise from the countries in
 * profileRepository's user info. setCountry, called by the screen, saves the chosen code along
 * with the stored donation visibility, keeps the code in userPreferences and moves on to the
 * onboarding screen. Failures are reported through errorHandler as a view message before
 * navigating away.
 */
package site.brirolia.android.presentation.mvp.country

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.requests.UserInfoData
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.OnBoardScreen

@InjectViewState
class CountryPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val userPreferences: UserPreferences,
    private val appPreferences: AppPreferences,
    private val profileRepository: ProfileRepository
) : BasePresenter<CountryView>(router) {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initCountryList()
    }

    /**
     * A null cached list and an empty one both lead to the getUserInfo fetch.
     */
    private fun initCountryList() = launch {
        try {
            val countryList = userPreferences.countryList
            if (countryList != null && countryList.isNotEmpty()) {
                viewState.showCountryList(countryList = countryList)
            } else {
                val userInfo = profileRepository.getUserInfo()
                viewState.showCountryList(countryList = userInfo.countries)
            }
        } catch (e: Exception) {
            // A failure in loading or in showing the list sends the message to the view and
            // replaces the screen with MainScreen rather than OnBoardScreen.
            errorHandler.proceed(e) { message -> viewState.showMessage(message = message) }
            router.replace(MainScreen())
        }
    }

    fun setCountry(countryCode: String) = launch {
        try {
            val userInfo = UserInfoData(
                    showDonations = appPreferences.isDonatedAmountVisible,
                    countryCode = countryCode
            )
            profileRepository.saveUserInfo(info = userInfo)
            // The code is stored locally only after saveUserInfo returns without throwing. On
            // failure userCountry keeps its old value, yet navigation still goes to OnBoardScreen.
            userPreferences.userCountry = countryCode
            router.replace(OnBoardScreen())
        } catch (e: Exception) {
            errorHandler.proceed(e) { message -> viewState.showMessage(message = message) }
            router.replace(OnBoardScreen())
        }
    }
}
