/*
 * Binds the payment URL as the unqualified String for the scope where this module is installed.
 */
package site.brirolia.android.di.presenters

import toothpick.config.Module

class PaymentBrowserModule(paymentUrl: String) : Module() {

    init {
        bind(String::class.java).toInstance(paymentUrl)
    }
}
