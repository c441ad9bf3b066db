/*
 * Carries an access token, its login provider and an optional name.
 */
package site.brirolia.android.common.models.auth.requests

data class SocialAuthData(
    val accessToken: String,
    val loginProvider: String,
    val name: String?
) {
    /**
     * Known loginProvider values; the field itself accepts any string.
     */
    companion object {
        public const val FB = "facebook"
        public const val GOOGLE = "google"
        public const val VK = "vk"
        public const val INSTA = "instagram"
    }
}
