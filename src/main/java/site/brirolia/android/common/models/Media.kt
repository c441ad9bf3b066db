/*
 * Describes one media item whose kind string selects which of the URL fields applies.
 */
package site.brirolia.android.common.models

import java.io.Serializable

/**
 * Plain class, not data class, so equality is by reference.
 */
class Media (
    val kind: String, // a MediaKind value
    var urlImage: String?,
    var urlImageSmall: String?,
    val urlVideo: String?,
    val youtubeCode: String?
): Serializable
