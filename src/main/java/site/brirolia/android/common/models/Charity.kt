/*
 * Holds a charity with its links and contact data. SerializedName maps snake_case JSON keys such
 * as is_liked onto these properties, and Java serialization also needs a non-null currency to be
 * Serializable.
 */
package site.brirolia.android.common.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only id and currency have no defaults, so Kotlin callers must always pass them.
 */
data class Charity(
    var id: Int,
    var logo: String? = null,
    var name: String = "",
    var region: String? = null,
    @SerializedName("is_liked")
    var isLiked: Boolean = false,
    @SerializedName("youtube_url")
    var youtubeUrl: String? = null,
    @SerializedName("fb_url")
    var fbUrl: String? = null,
    @SerializedName("web_url")
    var webUrl: String? = null,
    @SerializedName("vk_url")
    var vkUrl: String? = null,
    @SerializedName("instagram_url")
    var instUrl: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("phone_number")
    var phone: String? = null,
    @SerializedName("short_description")
    var description: String? = null,

    var subscribers: Int = 0,
    val currency: Currency?
) : Serializable
