/*
 * Binds the charity id as the plain String injected within the installed scope.
 */
package site.brirolia.android.di.presenters

import toothpick.config.Module

class ReportsFeedModule(providedCharityId: String) : Module() {
    init {
        bind(String::class.java).toInstance(providedCharityId)
    }
}
