package site.brirolia.android.data.global.network.utils

import android.accounts.AuthenticatorException
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import site.brirolia.android.common.models.auth.requests.TokenRefreshData
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.responses.UserToken
import site.brirolia.android.data.global.network.services.BriroliaAuthApi

class BriroliaAuthenticator
@Inject
constructor(
    private val userPreferences: UserPreferences,
    private val briroliaAuthApi: BriroliaAuthApi
) : Authenticator {
    // OkHttp calls this after a 401. Returning null gives up and hands the 401 to the caller. Any
    // failure while refreshing, including an IOException with no network, ends in null.
    override fun authenticate(route: Route?, response: Response): Request? {
        return try {
            with(refreshToken()) {
                // header() replaces any earlier Authorization value, so the retry carries only the
                // new token.
                response.request
                    .newBuilder()
                    .header("Authorization", "Bearer $accessToken")
                    .build()
            }
        } catch (e: Exception) {
            null
        }
    }

    @Throws(AuthenticatorException::class)
    private fun refreshToken(): UserToken {
        // Without a stored token, the attempt stops before any network call.
        val userToken = userPreferences.getUserToken()

        // First and most important check if user has valid refresh token
        if (userToken == null) throw AuthenticatorException()

        // Actual API call to get new access token
        // Note: if there is no Internet connection IOException might be thrown.
        val response: retrofit2.Response<UserToken> =
            briroliaAuthApi.refreshToken(TokenRefreshData(userToken.refreshToken)).execute()

        if (!response.isSuccessful) {
            // if response is not successful (code 401 e.g.) we cannot refresh user's access token,
            // so its an auth exception
            throw AuthenticatorException()
        } else {
            // all went fine, cache new user's token and repeat the original request
            userPreferences.setUserToken(response.body()!!)
            // A successful response with no body throws here, and authenticate turns that into
            // null.
            return response.body()!!
        }
    }
}
