package site.brirolia.android.common.models

import java.io.Serializable

/**
 * code is the ISO 4217 code, such as "RUB"; text is the sign shown next to amounts and may be empty.
 */
data class Currency(
    val code: String,
    val text: String
) : Serializable
