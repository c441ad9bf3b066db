/*
 * Carries the email, the password, and optional names and temp credentials for an email
 * registration.
 */
package site.brirolia.android.common.models.auth.requests

data class EmailRegisterData(
    val email: String,
    val password: String,
    val firstName: String?,
    val lastName: String?,
    val tempUsername: String?,
    val tempPassword: String?
)
