/*
 * Pairs a code and text with an optional, reassignable icon resource id.
 */
package site.brirolia.android.common.models

import java.io.Serializable

data class Country(
    val code: String,
    val text: String,
    var iconResId: Int?
) : Serializable
