/*
 * Request model carrying one uuid string, serialized under the key uuid.
 */
package site.brirolia.android.common.models.requests

data class CardData(
    val uuid: String
)
