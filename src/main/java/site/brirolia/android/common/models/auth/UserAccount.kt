/*
 * Pairs a username with a password; equality and copy cover both.
 */
package site.brirolia.android.common.models.auth

data class UserAccount(
    val username: String,
    val password: String
)
