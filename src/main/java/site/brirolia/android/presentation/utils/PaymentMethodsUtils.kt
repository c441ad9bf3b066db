/*
 * Turns a payment source object into a PaymentMethod for display, picking its texts and icon from
 * the object's type and passing the original object through as the last argument.
 */
package site.brirolia.android.presentation.utils

import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.methods.GooglePay
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager

object PaymentMethodsUtils {
    /**
     * Matches on the runtime type. A BankCard supplies its own type for both texts and its own
     * icon. Any unrecognised object gets an error title and the unknown-card icon instead of
     * throwing.
     */
    fun get(data: Any, resManager: BriroliaResourcesManager): PaymentMethod {
        return when (data) {
            is BankCard -> PaymentMethod(data.type, data.type, data.iconResId, data)
            is YandexKassa -> PaymentMethod(resManager.getString(R.string.new_card), null,
                R.drawable.ic_unknown_card, data)
            is GooglePay -> PaymentMethod(resManager.getString(R.string.ym_payment_option_google_pay),
                resManager.getString(R.string.pay_google_pay),
                R.drawable.ic_gpay_logo_dark, data)
            else -> PaymentMethod(resManager.getString(R.string.error_unknown), null,
                R.drawable.ic_unknown_card, data)
        }
    }
}
