/*
 * Holds the string renderings of one amount that UtilFormatMoney.format fills in; all fields stay
 * null when the input string is empty.
 */
package site.brirolia.android.presentation.utils.money

class EntityMoney @JvmOverloads constructor(
    var formatted: String? = null,
    var formattedAmount: String? = null,
    var formattedAmountWithCents: String? = null,
    var formattedWithCentsNoSpaces: String? = null,
    var formattedCurr: String? = null,
    var formattedAmountCurr: String? = null,
    var formattedAmountWithCentsCurr: String? = null
)
