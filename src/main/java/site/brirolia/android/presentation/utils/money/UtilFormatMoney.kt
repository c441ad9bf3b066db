/*
 * Formats a money amount, given as a string or a float, into several display strings with
 * space-grouped thousands and a dot separator, and maps currency codes to symbols and drawable
 * icons. Every format overload ends in the string-and-currency version, which fills one
 * EntityMoney.
 */
package site.brirolia.android.presentation.utils.money

import android.text.TextUtils
import java.math.BigInteger
import java.util.Locale
import site.brirolia.android.R

@Suppress("MemberVisibilityCanBePrivate", "unused")
object UtilFormatMoney {
    const val CURRENCY_RUB_CODE = "RUB"
    const val CURRENCY_BHD_CODE = "BHD"

    private val CURRENCY_RUB_ICON = R.drawable.ic_currency_ruble
    private val CURRENCY_BHD_ICON = R.drawable.ic_currency_bhd

    private const val CURRENCY_RUB = "₽"
    private const val CURRENCY_BHD = "B"

    private const val SEPARATOR = "."

    private val CURRENCY_RUB_LOCALE = Locale("ru")
    private val CURRENCY_BHD_LOCALE = Locale("ar")

    fun format(value: String): EntityMoney {
        // Without a currency code, getCurrencySymbol(null) appends the ruble symbol.
        return format(value, getCurrencySymbol(null))
    }

    fun format(value: Float): EntityMoney {
        return format(value, getCurrencySymbol(null))
    }

    fun format(value: Float, currency: String?): EntityMoney {
        // The pattern %.0f rounds the fraction away, so float input never produces cents.
        return format(String.format("%.0f", value), currency)
    }

    fun format(pValue: String, currency: String?): EntityMoney {
        var value = pValue
        if (value.isEmpty()) return EntityMoney()
        // Spaces are dropped and commas become dots, so "-1 234 567,891" becomes "-1234567.891".
        value = value
            .replace(" ".toRegex(), "")
            .replace(",".toRegex(), ".")
        val isDot = value.contains(SEPARATOR)
        var roubles = if (isDot) value.substring(0, value.indexOf(SEPARATOR)) else value
        var cents: String?
        roubles =
            if (TextUtils.isEmpty(roubles)) "0" else roubles
        val minus = if (roubles.startsWith("-")) "-" else ""
        // The sign is set aside before taking the absolute value; text that is not an integer
        // makes BigInteger throw NumberFormatException.
        roubles = BigInteger(roubles).abs().toString()
        // For "12." the separator is present but nothing follows it, so cents stays null while
        // formatted still ends in a dot.
        cents = if (isDot && !value.endsWith(SEPARATOR))
            value.substring(value.indexOf(SEPARATOR) + 1)
        else null

        if (!TextUtils.isEmpty(cents)) {
            // Extra digits are cut, not rounded: "891" becomes "89".
            if (cents!!.length > 2) cents = cents.substring(0, 2)
        }
        // Group digits by thousands, counting from the right
        var intermediate = roubles.reversed()
        // For 1234567 the reversed "7654321" splits into "765 432 1", which reverses back to "1
        // 234 567".
        roubles = intermediate.chunked(3).joinToString(" ")
        roubles = minus + roubles.reversed()

        val result = EntityMoney()
        result.formattedAmount = roubles
        result.formatted = roubles + (if (!isDot) "" else SEPARATOR) + (cents ?: "")
        // Missing cents are padded to "00", but a single digit such as "5" stays "5".
        result.formattedAmountWithCents = roubles + SEPARATOR + if (TextUtils.isEmpty(cents)) "00" else cents
        result.formattedWithCentsNoSpaces = result.formattedAmountWithCents!!.replace(" ".toRegex(), "")
        result.formattedCurr = "${result.formatted} $currency"
        result.formattedAmountCurr = "${result.formattedAmount} $currency"
        result.formattedAmountWithCentsCurr = "${result.formattedAmountWithCents} $currency"
        return result
    }

    val systemCurrencyCode: String
        get() {
            val langCurrent = Locale.getDefault().language
            // Only Arabic as the default language gives BHD; every other language falls back to
            // RUB.
            return when (langCurrent) {
                CURRENCY_RUB_LOCALE.language -> CURRENCY_RUB_CODE
                CURRENCY_BHD_LOCALE.language -> CURRENCY_BHD_CODE
                else -> CURRENCY_RUB_CODE
            }
        }

    fun getCurrencySymbol(pCurrencyCode: String?): String {
        return when (pCurrencyCode) {
            null, CURRENCY_RUB_CODE -> CURRENCY_RUB
            CURRENCY_BHD_CODE -> CURRENCY_BHD
            else -> getCurrencySymbol(CURRENCY_RUB_CODE)
        }
    }

    fun getCurrencyIcon(pCurrencyCode: String?): Int {
        return when (pCurrencyCode) {
            null, CURRENCY_RUB_CODE -> CURRENCY_RUB_ICON
            CURRENCY_BHD_CODE -> CURRENCY_BHD_ICON
            else -> getCurrencyIcon(CURRENCY_RUB_CODE)
        }
    }
}
