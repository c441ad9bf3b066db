/*
 * Carries email and password sign-in credentials, with optional temp ones.
 */
package site.brirolia.android.common.models.auth.requests

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so the temp fields are written as temp_username and
 * temp_password.
 */
data class SignInData(
    @SerializedName("email")
    val email: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("temp_username")
    val tempUsername: String?,

    @SerializedName("temp_password")
    val tempPassword: String?
)
