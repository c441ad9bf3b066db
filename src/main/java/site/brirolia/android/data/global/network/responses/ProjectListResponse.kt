/*
 * Maps a page of projects from the JSON "results" array and the total from "count".
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.data.global.network.responses.base.BaseResponse

class ProjectListResponse : BaseResponse() {

    /**
     * This is lateinit, so a response without "results" throws on access; a missing "count" simply
     * leaves totalCount at 0.
     */
    @SerializedName("results")
    lateinit var projects: ArrayList<ProjectResponse>

    @SerializedName("count")
    var totalCount: Int = 0
}
