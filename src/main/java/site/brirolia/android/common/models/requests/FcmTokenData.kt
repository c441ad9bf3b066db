/*
 * Wraps one token string in its own request type.
 */
package site.brirolia.android.common.models.requests

data class FcmTokenData(
    val token: String
)
