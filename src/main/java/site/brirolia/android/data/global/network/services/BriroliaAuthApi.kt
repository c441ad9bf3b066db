/*
 * Declares the Retrofit service for account creation, merging, token retrieval and password reset.
 * Registration, merge and reset pass the caller's language in an Accept-Language header on each
 * call. getToken and refreshToken post different body types to the same token path.
 */
package site.brirolia.android.data.global.network.services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import site.brirolia.android.common.models.auth.UserAccount
import site.brirolia.android.common.models.auth.requests.EmailData
import site.brirolia.android.common.models.auth.requests.EmailRegisterData
import site.brirolia.android.common.models.auth.requests.SignInData
import site.brirolia.android.common.models.auth.requests.TokenRefreshData
import site.brirolia.android.common.models.auth.requests.TokenRetriveData
import site.brirolia.android.data.auth.SignUpResponse
import site.brirolia.android.data.global.network.responses.TempUserAccount
import site.brirolia.android.data.global.network.responses.UserToken

interface BriroliaAuthApi {

    @POST("/api/v2/account/register/temporary")
    suspend fun createTempAccount(): TempUserAccount

    @POST("/api/v2/account/register/email")
    suspend fun createEmailAccount(
        @Body data: EmailRegisterData,
        @Header("Accept-Language") language: String
    ): SignUpResponse

    @POST("/api/v2/account/merge/email")
    suspend fun mergeAccountWithEmail(
        @Body data: SignInData,
        @Header("Accept-Language") language: String
    ): UserAccount

    @POST("/api/v2/connect/token")
    suspend fun getToken(@Body data: TokenRetriveData): UserToken

    /**
     * Unlike the other methods, this returns a Call instead of suspending, so it can run
     * synchronously outside a coroutine. Nothing is sent until the caller executes or enqueues the
     * Call.
     */
    @POST("/api/v2/connect/token")
    fun refreshToken(@Body data: TokenRefreshData): Call<UserToken>

    @POST("/api/v2/account/password/reset")
    suspend fun resetPassword(
        @Body email: EmailData,
        @Header("Accept-Language") language: String
    ): SignUpResponse
}
