/*
 * Serializable bank card in which only the icon resource id can be reassigned.
 */
package site.brirolia.android.common.models

import java.io.Serializable

class BankCard(
    val type: String,
    val number: String,
    val uuid: String,
    var iconResId: Int
) : Serializable
