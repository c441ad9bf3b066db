/*
 * Passes account creation and password reset requests straight to the auth API, tagging each with
 * the device's current language code from Locale.
 */
package site.brirolia.android.data.auth

import java.util.Locale

import javax.inject.Inject

import site.brirolia.android.common.models.auth.requests.EmailData
import site.brirolia.android.common.models.auth.requests.EmailRegisterData
import site.brirolia.android.data.global.network.services.BriroliaAuthApi

class SignUpRepository @Inject constructor(
    private val briroliaAuthApi: BriroliaAuthApi
) {
    suspend fun createEmailAccount(data: EmailRegisterData): SignUpResponse =
        briroliaAuthApi.createEmailAccount(data, Locale.getDefault().language)

    /**
     * Wraps the bare address in EmailData to form the request body.
     */
    suspend fun resetPassword(email: String): SignUpResponse =
        briroliaAuthApi.resetPassword(EmailData(email), Locale.getDefault().language)
}
