/*
 * Holds nullable code, field and message; all defaults give a no-argument constructor.
 */
package site.brirolia.android.common.models

data class Error(
    var code: String? = null,
    var field: String? = null,
    var message: String? = null
)
