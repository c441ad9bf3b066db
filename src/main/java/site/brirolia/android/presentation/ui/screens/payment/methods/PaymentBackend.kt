/*
 * Maps payment backend ids to the payment SDK's method types.
 */
package site.brirolia.android.presentation.ui.screens.payment.methods

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType

object PaymentBackend {
    const val WSA = "wsa"
    const val YANDEX = "yandex"
    const val YOOKASSA = "yookassa"

    /**
     * "yandex" and "yookassa" both give BANK_CARD. "wsa" and any other string give null.
     */
    fun getPaymentMethodType(backend: String) : PaymentMethodType? {
        return when (backend) {
            YANDEX, YOOKASSA -> PaymentMethodType.BANK_CARD
            else -> null
        }
    }
}
