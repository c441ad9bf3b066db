/*
 * Runs a guest session for a user who is not logged in. It signs out of any social provider named
 * in the stored auth data, then reuses the saved temporary account or creates and saves a new one,
 * and exchanges that account's credentials for a token. It then pushes local settings to the
 * server and pulls user info back. The calls run in order createTempAccountIfNeeded,
 * createTempAccount, obtainTokenIfNeeded, and they share state through userPreferences and
 * appPreferences.
 */
package site.brirolia.android.domain

import android.content.Context

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import javax.inject.Inject

import site.brirolia.android.common.models.requests.FcmTokenData
import site.brirolia.android.common.models.auth.requests.TokenRetriveData
import site.brirolia.android.common.models.requests.UserInfoData
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.responses.TempUserAccount
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.global.network.services.BriroliaAuthApi
import site.brirolia.android.data.profile.UserInfoResponseMapper

class SessionInteractor @Inject constructor(
    private val briroliaAuthApi: BriroliaAuthApi,
    private val briroliaApi: BriroliaApi,
    private val context: Context,
    private val userPreferences: UserPreferences,
    private val userInfoResponseMapper: UserInfoResponseMapper,
    private val appPreferences: AppPreferences
) {
    /**
     * Creates a temporary account when the user is not logged in.
     */
    suspend fun createTempAccountIfNeeded() {
        if (!userPreferences.isLoggedIn)
            createTempAccount()
    }

    suspend fun createTempAccount() {
        // Signing out only happens when stored auth data exists. The provider is matched by exact
        // string, so any other value signs out of nothing.
        userPreferences.authData?.let {
            if (it.loginProvider == "facebook")
                LoginManager.getInstance().logOut()

            if (it.loginProvider == "google") {
                val signInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build()

                val googleSignInClient = GoogleSignIn.getClient(context, signInOption)
                googleSignInClient.signOut()
            }
        }
        // Reuses the stored temp account. Only when none is stored does it ask the server for a
        // new one and save it, so later calls keep the same account. If the creation call throws,
        // nothing is saved.
        obtainTokenIfNeeded(userPreferences.getTempUserAccount() ?: briroliaAuthApi.createTempAccount()
            .also { userPreferences.setTempUserAccount(it) })

    }

    // Logs in with the temp account, syncs the user settings and registers the FCM token
    private suspend fun obtainTokenIfNeeded(account: TempUserAccount?) {
            // Only the username and password come from the account. A null account sends null
            // credentials.
            val token = briroliaAuthApi.getToken(
                TokenRetriveData(
                    account?.username,
                    account?.password,
                    null,
                    null
                )
            )
            // The token is stored before the user-info calls below.
            userPreferences.setUserToken(token)
            val userInfoData = UserInfoData(
                showDonations = appPreferences.isDonatedAmountVisible,
                countryCode = userPreferences.userCountry
            )
            // Sends the local donation-visibility flag and country first. The server's reply below
            // then overwrites the local country.
            briroliaApi.saveUserInfo(userInfoData)

            val response = briroliaApi.getUserInfo()
            val userInfo = userInfoResponseMapper.map(response)
            userPreferences.userCountry = userInfo.countryCode
            // Set to null when no currency in the list has a code equal to currencyCode.
            userPreferences.userCurrency =
                userInfo.currencies.firstOrNull { it.code == userInfo.currencyCode }
            userPreferences.countryList = userInfo.countries
            // A failed Firebase token upload is only logged, so it does not abort session setup.
            // Failures in the earlier calls still reach the caller.
            userPreferences.getFirebaseToken()?.let {
                try {
                    briroliaApi.saveFirebaseToken(FcmTokenData(it))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }
}
