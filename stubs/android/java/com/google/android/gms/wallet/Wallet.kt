// Plain billing stand-in for Google Pay (play-services-wallet, not served): never ready to pay.
package com.google.android.gms.wallet

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wallet {
    /**
     * The context is ignored here, unlike Google Pay, whose client uses it to reach Google Play
     * services; this client only keeps the options.
     */
    @JvmStatic
    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient(options)

    class WalletOptions private constructor(val environment: Int, val theme: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            private var theme = WalletConstants.THEME_LIGHT

            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun setTheme(theme: Int) = apply { this.theme = theme }
            fun build() = WalletOptions(environment, theme)
        }
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val THEME_LIGHT = 1
    const val PAYMENT_METHOD_CARD = 1
    const val PAYMENT_METHOD_TOKENIZED_CARD = 2
}

class IsReadyToPayRequest private constructor(
    val existingPaymentMethodRequired: Boolean,
    val allowedPaymentMethods: List<Int>
) {
    class Builder {
        private var existingPaymentMethodRequired = false
        private val allowedPaymentMethods = mutableListOf<Int>()

        fun setExistingPaymentMethodRequired(required: Boolean) = apply { existingPaymentMethodRequired = required }
        fun addAllowedPaymentMethod(method: Int) = apply { allowedPaymentMethods.add(method) }
        fun build() = IsReadyToPayRequest(existingPaymentMethodRequired, allowedPaymentMethods.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PaymentsClient internal constructor(val options: Wallet.WalletOptions) {
    /** No wallet is set up here, so the answer is always "not ready to pay". */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(false)
}
