/*
 * Request model holding one charity integer under the JSON key charity.
 */
package site.brirolia.android.common.models.requests

data class CharityLinkData(
    val charity: Int
)
