/*
 * Describes a selectable payment option with title, optional subtitle, icon resource and untyped
 * data.
 */
package site.brirolia.android.common.models

/**
 * methodData is typed Any, so readers must check its type before use.
 */
data class PaymentMethod(
    val title: String,
    val subtitle: String?,
    val iconResId: Int,
    val methodData: Any
)
