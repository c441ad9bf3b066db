// Plain billing stand-in for the YooKassa checkout SDK (not served): checkout never completes as paid.
package ru.yoomoney.sdk.kassa.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.UiParameters

object Checkout {
    const val EXTRA_PAYMENT_TOKEN = "paymentToken"
    const val EXTRA_CARD_NUMBER = "cardNumber"
    const val EXTRA_EXPIRY_MONTH = "expiryMonth"
    const val EXTRA_EXPIRY_YEAR = "expiryYear"

    /** Opens the stand-in checkout, which answers cancelled (unpaid). */
    @JvmStatic
    fun createTokenizeIntent(context: Context, paymentParameters: PaymentParameters,
                             testParameters: TestParameters, uiParameters: UiParameters): Intent =
        Intent(context, CheckoutActivity::class.java)

    /** Opens the stand-in 3-D Secure page, which answers cancelled. */
    @JvmStatic
    fun create3dsIntent(context: Context, url: String): Intent =
        Intent(context, CheckoutActivity::class.java).putExtra(Intent.EXTRA_TEXT, url)

    /** Reads the token of a tokenize result; the stand-in checkout itself never returns one. */
    @JvmStatic
    fun createTokenizationResult(data: Intent): TokenizationResult =
        TokenizationResult(data.getStringExtra(EXTRA_PAYMENT_TOKEN) ?: "")

    /** Hands a scanned card back to the checkout that asked for it. */
    @JvmStatic
    fun createScanBankCardIntent(cardNumber: String, expiryMonth: Int, expiryYear: Int): Intent =
        Intent().putExtra(EXTRA_CARD_NUMBER, cardNumber)
            .putExtra(EXTRA_EXPIRY_MONTH, expiryMonth)
            .putExtra(EXTRA_EXPIRY_YEAR, expiryYear)
}

class TokenizationResult(val paymentToken: String)

/** The stand-in checkout screen: it closes at once as cancelled, so no payment is ever made. */
class CheckoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
