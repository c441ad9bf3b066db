/*
 * Wraps a code, an optional list of Error entries and a non-null message.
 */
package site.brirolia.android.common.models

data class ErrorBody(
    var code: String? = null,
    var errors: List<Error>? = null,
    var message: String = ""
)
