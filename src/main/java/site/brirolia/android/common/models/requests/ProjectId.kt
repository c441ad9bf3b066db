/*
 * Gson request body carrying one project id under the JSON key project_id.
 */
package site.brirolia.android.common.models.requests

import com.google.gson.annotations.SerializedName

data class ProjectId(
    @SerializedName("project_id") val projectId: Int
)
