// Plain billing stand-in for the YooKassa checkout SDK (not served): the parameters of a checkout.
package ru.yoomoney.sdk.kassa.payments.checkoutParameters

import java.math.BigDecimal
import java.util.Currency
import ru.yoomoney.sdk.kassa.payments.ui.color.ColorScheme

class Amount(val value: BigDecimal, val currency: Currency)

enum class PaymentMethodType { BANK_CARD, GOOGLE_PAY }

/**
 * The SDK's enum also has USER_SELECTS, which this stub leaves out.
 */
enum class SavePaymentMethod { ON, OFF }

class PaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val savePaymentMethod: SavePaymentMethod,
    val paymentMethodTypes: Set<PaymentMethodType>,
    val gatewayId: String? = null,
    val customReturnUrl: String? = null
)

class TestParameters

class UiParameters(val showLogo: Boolean, val colorScheme: ColorScheme)
