/*
 * Makes the given Charity injectable in the installed scope as this exact instance.
 */
package site.brirolia.android.di.presenters

import site.brirolia.android.common.models.Charity
import toothpick.config.Module

class RecurringPaymentModule(charity: Charity) : Module() {

    init {
        bind(Charity::class.java).toInstance(charity)
    }
}
