/*
 * Screen key opened for a Project or a Charity, and its nested Result sends a PaymentMethod back
 * to the opener.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project

class PaymentMethodScreen : Screen, Serializable {

    /**
     * Each constructor sets exactly one of project and charity and leaves the other null. Because
     * both are public vars, callers must null-check them.
     */
    var project: Project? = null

    var charity: Charity? = null

    constructor(project: Project) {
        this.project = project
    }

    constructor(charity: Charity) {
        this.charity = charity
    }

    companion object {
        /**
         * Returned through Alligator's screen-result mechanism; PaymentMethod must be Serializable
         * for this to serialize.
         */
        data class Result(val paymentMethod: PaymentMethod) : ScreenResult, Serializable
    }
}
