/*
 * Describes one media item that Gson fills from snake_case JSON keys: a required kind plus
 * optional image, small image, video and YouTube code strings.
 */
package site.brirolia.android.data.global.network.responses

import com.google.gson.annotations.SerializedName

import site.brirolia.android.data.global.network.responses.base.BaseResponse

class MediaResponse : BaseResponse() {
    /**
     * This is lateinit, so if the JSON has no "kind", reading this field throws.
     */
    @SerializedName(value = "kind")
    lateinit var kind: String

    @SerializedName(value = "url_image")
    var urlImage: String ?= null

    @SerializedName(value = "url_image_small")
    var urlImageSmall: String ?= null

    @SerializedName(value = "url_video")
    var urlVideo: String ?= null

    @SerializedName(value = "youtube_code")
    var youtubeCode: String ?= null
}
