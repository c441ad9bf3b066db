/*
 * Wraps the profile API calls and caches the fetched profile in UserPreferences. getUserInfo
 * fetches on the IO dispatcher, maps the response and writes its fields to preferences before
 * returning it. countryChanged lets callers broadcast a new country code to whoever is subscribed.
 */
package site.brirolia.android.data.profile

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BroadcastChannel
import site.brirolia.android.common.models.UserInfo
import site.brirolia.android.common.models.requests.LanguageCode
import site.brirolia.android.common.models.requests.UserInfoData
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi

class ProfileRepository @Inject constructor(
    private val briroliaApi: BriroliaApi,
    private val userPreferences: UserPreferences,
    private val userInfoMapper: UserInfoResponseMapper,
    private val appPreferences: AppPreferences
) {

    /**
     * A sent code reaches only the subscribers present at that moment, and send suspends while any
     * of them has an unread code.
     */
    val countryChanged = BroadcastChannel<String>(1)

    suspend fun notifySettingsChanged(countryCode: String) {
        countryChanged.send(countryCode)
    }

    suspend fun initLanguage(language: String) {
        // Any exception from the call is swallowed, so callers carry on as if the language had
        // been sent.
        try {
            briroliaApi.initLanguage(LanguageCode(language))
        } catch (e: Exception) {
            // Failing to sync the language is not critical
        }
    }

    suspend fun saveUserInfo(info: UserInfoData) {
        // Unlike getUserInfo, this call is not wrapped in withContext and runs on the caller's
        // dispatcher.
        briroliaApi.saveUserInfo(info)
    }

    suspend fun getUserInfo(): UserInfo = withContext(Dispatchers.IO) {
        // apply does the writes on the mapped UserInfo and returns that same object, so
        // preferences are updated before the caller receives it.
        return@withContext userInfoMapper.map(briroliaApi.getUserInfo()).apply {
            userPreferences.userId = id
            userPreferences.userEmail = email
            userPreferences.firstName = firstName
            userPreferences.lastName = lastName
            userPreferences.userCountry = countryCode
            // If no currency has a code equal to currencyCode, find yields null and null is
            // stored.
            userPreferences.userCurrency = currencies.find { it.code == currencyCode }
            userPreferences.countryList = countries
        }
    }
}
