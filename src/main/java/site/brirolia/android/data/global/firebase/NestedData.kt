/*
 * Pairs an optional kind string with an integer id.
 */
package site.brirolia.android.data.global.firebase

data class NestedData(
    val kind: String?,
    val id: Int,
)
