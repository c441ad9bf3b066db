/*
 * Request model whose charityId Gson writes under the JSON key charity_id.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class CharityId(
    @SerializedName("charity_id")
    val charityId: Int
)
