/*
 * Screen key for a Project, with an amount string that is optional.
 */
package site.brirolia.android.presentation.mvp.global.routing.screens

import java.io.Serializable

import me.aartikov.alligator.Screen

import site.brirolia.android.common.models.Project

class PaymentScreen : Screen, Serializable {

    private var projectValue: Project? = null
    /**
     * Stays empty when the one-argument constructor is used; the two-argument one overwrites it.
     */
    var amount: String=""

    constructor(project: Project) {
        projectValue = project
    }

    constructor(project: Project, amount: String) : this(project){
        this.amount = amount
    }

    /**
     * Never throws here, because both constructors assign projectValue before it can be read.
     */
    val project: Project
        get() = projectValue!!
}
