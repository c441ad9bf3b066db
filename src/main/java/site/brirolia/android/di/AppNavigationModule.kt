/*
 * Builds a single AndroidNavigator and exposes it under three types. Navigation, context binding
 * and screen resolution therefore all share one navigator's state.
 */
package site.brirolia.android.di

import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.NavigationContextBinder
import me.aartikov.alligator.ScreenResolver
import site.brirolia.android.presentation.mvp.global.routing.BriroliaNavigationFactory
import toothpick.config.Module

class AppNavigationModule : Module() {
    init {
        val androidNavigator = AndroidNavigator(BriroliaNavigationFactory())
        bind(AndroidNavigator::class.java).toInstance(androidNavigator)
        bind(NavigationContextBinder::class.java).toInstance(androidNavigator)
        // The resolver is taken from the navigator itself, so it resolves screens with the
        // navigator's own factory.
        bind(ScreenResolver::class.java).toInstance(androidNavigator.screenResolver)
    }
}
