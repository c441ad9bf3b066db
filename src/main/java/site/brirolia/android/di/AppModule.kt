/*
 * Registers app-wide Toothpick bindings. The given Context and a fixed AppInfo are bound as ready
 * instances. Three managers are bound as singletons, each created on first injection within the
 * scope that installs this module.
 */
package site.brirolia.android.di

import android.content.Context
import site.brirolia.android.common.app.appmigration.AppMigrationManager
import site.brirolia.android.common.models.AppInfo
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import toothpick.config.Module

class AppModule(context: Context) : Module() {
    init {
        bind(Context::class.java).toInstance(context)
        bind(AppMigrationManager::class.java).singletonInScope()
        bind(BriroliaResourcesManager::class.java).singletonInScope()
        bind(ErrorHandler::class.java).singletonInScope()

        // These values are literals.
        val appInfo = AppInfo(
            "3.2.4",
            125,
            "local",
            "release",
            false
        )
        // Because it is bound as an instance, every injection of AppInfo receives this same
        // object.
        bind(AppInfo::class.java).toInstance(appInfo)
    }
}
