/*
 * Sends user feedback to the API with device and app details added, reporting success as a Boolean
 * instead of throwing.
 */
package site.brirolia.android.data.feedback

import android.os.Build
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import site.brirolia.android.common.models.requests.FeedbackData
import site.brirolia.android.data.global.network.services.BriroliaApi

class FeedbackRepository @Inject constructor(
    private val briroliaApi: BriroliaApi
) {
    suspend fun sendFeedback(
        name: String, email: String, message: String
    ): Boolean = withContext(Dispatchers.IO) {
        // Any Exception from building or sending the request yields false; only a completed call
        // yields true.
        return@withContext try {
            // Device model joins manufacturer and model with no separator, and the app version is
            // a fixed string.
            FeedbackData(
                client = "android",
                name = name,
                email = email,
                body = message,
                deviceModel = Build.MANUFACTURER + Build.MODEL,
                androidVersion = Build.VERSION.RELEASE,
                appVersion = "3.2.4"
            ).let { briroliaApi.sendFeedback(it) }
            true
        } catch (e: Exception) {
            false
        }
    }
}
