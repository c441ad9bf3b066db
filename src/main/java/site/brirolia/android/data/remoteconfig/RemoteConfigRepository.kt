/*
 * Loads the user config from the Brirolia API and saves its happiness-button flag in
 * UserPreferences before returning the config unchanged.
 */
package site.brirolia.android.data.remoteconfig

import javax.inject.Inject
import site.brirolia.android.common.models.UserConfig
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi

class RemoteConfigRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val userPreferences: UserPreferences,
    private val remoteConfigRepository: FirebaseRemoteConfigRepository
) {
    suspend fun getUserConfig(): UserConfig {
        // If the API call throws, the preference is left as it was.
        return briroliaApi.getUserConfig().also { userPreferences.setHappinessButtonEnabled(it.showHappinessButton) }
    }
}
