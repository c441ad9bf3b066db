/*
 * Signs a user in through a social provider or by email, trading credentials for an auth API token
 * that is saved to user preferences. Both paths send any stored temporary account, save the token,
 * push the Firebase token, save the provider data or account, and then delete the temporary
 * account. It is deleted only at the end, so a failing API call leaves it in place.
 */
package site.brirolia.android.data.auth

import java.util.Locale

import javax.inject.Inject

import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.auth.requests.SignInData
import site.brirolia.android.common.models.auth.requests.SocialAuthData
import site.brirolia.android.common.models.auth.requests.TokenRetriveData
import site.brirolia.android.common.models.requests.FcmTokenData
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.services.BriroliaApi
import site.brirolia.android.data.global.network.services.BriroliaAuthApi

class SignInRepository @Inject constructor(
    private val briroliaAuthApi: BriroliaAuthApi,
    private val briroliaApi: BriroliaApi,
    private val userPreferences: UserPreferences
) {
    suspend fun signInThroughSocial(data: SocialAuthData) {
        // With no temporary account stored, username and password go out as null, and only the
        // provider and access token identify the user.
        val retriveData = TokenRetriveData(
            username = userPreferences.getTempUserAccount()?.username,
            password = userPreferences.getTempUserAccount()?.password,
            loginProvider = data.loginProvider,
            accessToken = data.accessToken
        )

        val userToken = briroliaAuthApi.getToken(retriveData)

        userPreferences.setUserToken(userToken)
        sendFcmToken()
        userPreferences.setAuthData(data)
        userPreferences.deleteTempUserAccount()
    }

    suspend fun signIn(data: UserAccount) {
        val mergeData = SignInData(
            email = data.username,
            password = data.password,
            tempUsername = userPreferences.getTempUserAccount()?.username,
            tempPassword = userPreferences.getTempUserAccount()?.password
        )

        // The token is then requested with the username and password this merge call returns, not
        // the ones the user typed.
        val userAccount = briroliaAuthApi.mergeAccountWithEmail(mergeData, Locale.getDefault().language)
        val retriveData = TokenRetriveData(
            username = userAccount.username,
            password = userAccount.password,
            loginProvider = null,
            accessToken = null
        )
        val userToken = briroliaAuthApi.getToken(retriveData)

        userPreferences.setUserToken(userToken)
        sendFcmToken()
        userPreferences.setUserAccount(userAccount)
        userPreferences.deleteTempUserAccount()
    }

    /**
     * Does nothing when no Firebase token is stored; a failed upload is only printed, so it never
     * aborts a sign-in.
     */
    suspend fun sendFcmToken() {
        userPreferences.getFirebaseToken()?.let {
            try {
                briroliaApi.saveFirebaseToken(FcmTokenData(it))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
