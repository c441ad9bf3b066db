/*
 * Feedback request with client, sender name and email, message body and device details;
 * androidVersion is written as os_version.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class FeedbackData(
    val client: String,
    val name: String,
    val email: String,
    val body: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("os_version") val androidVersion: String,
    @SerializedName("app_version") val appVersion: String
)
