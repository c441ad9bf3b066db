/*
 * Runs the splash flow: on the first view attach it refreshes remote config, then either sends the
 * user to the update screen, when the installed version code is below the configured minimum, or,
 * inside a coroutine, ensures a session, sets the profile language from the current locale, loads
 * user info and user config, and finally calls authSuccess on the view. After that, the
 * showProject, startMainScreen and startCountryScreen calls navigate onward. showProject falls
 * back to startMainScreen whenever loading the project or report throws.
 */
package site.brirolia.android.presentation.mvp.splash

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.models.AppInfo
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.profile.ProfileRepository
import site.brirolia.android.data.projects.ProjectsRepository
import site.brirolia.android.data.remoteconfig.FirebaseRemoteConfigRepository
import site.brirolia.android.data.remoteconfig.RemoteConfigRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CountryScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MainScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.UpdatedAppScreen

/**
 * InjectViewState makes Moxy supply viewState, here the SplashView$$State returned by the provider
 * below.
 */
@InjectViewState
class SplashPresenter @Inject constructor(
    private val firebaseRemoteConfigRepository: FirebaseRemoteConfigRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val profileRepository: ProfileRepository,
    private val sessionInteractor: SessionInteractor,
    private val router: AndroidNavigator,
    private val appInfo: AppInfo,
    private val errorHandler: ErrorHandler,
    private val briroliaResourcesManager: BriroliaResourcesManager,
    private val projectsRepository: ProjectsRepository,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val context: Context
) : BasePresenter<SplashView>(router) {

    /**
     * Moxy calls this once, for the first attached view, so the config refresh and session chain
     * run once per presenter rather than on every re-attach.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Nothing else starts until remote config returns. On failure the defaults stand.
        firebaseRemoteConfigRepository.updateRemoteConfig(this::onRemoteConfigUpdated) {
            // The failure path reports the error and then continues exactly like success, so a
            // config error never leaves the splash stuck.
            errorHandler.proceed(it)
            onRemoteConfigUpdated()
        }
    }

    fun onRemoteConfigUpdated() {
        // Example: a minimum of 120 with versionCode 118 gives 120 > 118, so the update screen
        // opens; equal values continue.
        if (firebaseRemoteConfigRepository.getMinimalAppVersion() > appInfo.versionCode) {
            // On this branch the session chain never runs, so authSuccess is never sent.
            router.reset(UpdatedAppScreen())
        } else {
            launch {
                // The steps run one after another in the coroutine, so the session step finishes
                // before any profile or config request starts.
                sessionInteractor.createTempAccountIfNeeded()

                // This is the language code of the current locale, for example "en".
                val lang = briroliaResourcesManager.getLocale().language

                profileRepository.initLanguage(lang)
                // The results of this call and of getUserConfig are not used here.
                profileRepository.getUserInfo()

                remoteConfigRepository.getUserConfig()

                // This is reached only if every step above returned; an exception from any of them
                // skips it.
                viewState.authSuccess()
            }
        }
    }

    fun showProject(id: Int, type: String?) {
        // The match is exact and case-sensitive; null or any other value loads a project.
        if (type == "report") {
            loadReportById(id)
        } else {
            loadProjectById(id)
        }
    }

    /**
     * Any exception, such as an unknown id, falls back to the main or country screen instead of
     * leaving the user on the splash.
     */
    private fun loadProjectById(id: Int) = launch {
        try {
            val project = projectsRepository.getProjectById(id)
            router.replace(ProjectScreen(project))
        } catch (e: Exception) {
            startMainScreen()
        }
    }

    private fun loadReportById(id: Int) = launch {
        try {
            val report = projectsRepository.getReport(id)
            router.replace(ReportScreen(report))
        } catch (e: Exception) {
            startMainScreen()
        }
    }

    fun startMainScreen() {
        // Only a first launch with no logged-in user goes to country selection; any other
        // combination opens the main screen.
        if (appPreferences.isFirstLaunch && !userPreferences.isLoggedIn) {
            startCountryScreen()
        } else {
            router.replace(MainScreen())
        }
    }

    fun startCountryScreen() {
        router.replace(CountryScreen())
    }
}
