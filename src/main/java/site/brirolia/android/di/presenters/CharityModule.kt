/*
 * Binds the given charity id as the unqualified String for the scope where this module is
 * installed.
 */
package site.brirolia.android.di.presenters

import toothpick.config.Module

class CharityModule(charityId: String) : Module() {

    init {
        bind(String::class.java).toInstance(charityId)
    }
}
