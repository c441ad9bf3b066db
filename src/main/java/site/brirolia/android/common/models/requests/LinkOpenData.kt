/*
 * Request model pairing a link string with a nullable installed flag.
 */
package site.brirolia.android.common.models.requests

data class LinkOpenData(
    val link: String,
    val installed: Boolean?
)
