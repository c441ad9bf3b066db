/*
 * Pairs a country code with its text, and neither field may be null.
 */
package site.brirolia.android.data.global.network.responses

data class CountryResponse(
    val code: String,
    val text: String
)
