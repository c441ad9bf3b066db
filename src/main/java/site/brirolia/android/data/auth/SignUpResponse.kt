/*
 * Holds the email and message the auth API returns for sign-up and reset calls.
 */
package site.brirolia.android.data.auth

data class SignUpResponse(
    val email: String,
    val message: String
)
