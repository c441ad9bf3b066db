/*
 * Request model sending a languageCode string under the JSON key language_code.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class LanguageCode(
    @SerializedName("language_code")
    val languageCode: String
)
