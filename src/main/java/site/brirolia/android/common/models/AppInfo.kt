package site.brirolia.android.common.models

/**
 * Contains data of application that is always the same.
 */

data class AppInfo(
    val versionName: String,
    val versionCode: Int,
    val buildId: String,
    val buildType: String,
    val isDebug: Boolean
)
