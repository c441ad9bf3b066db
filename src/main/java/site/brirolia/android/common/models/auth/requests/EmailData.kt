/*
 * Wraps one email address in its own request type.
 */
package site.brirolia.android.common.models.auth.requests

data class EmailData(
    val email: String
)
