/*
 * Builds the ordered list of startup steps that AppInitializer runs. Each step is resolved from
 * the app dependency scope, so its constructor dependencies are injected.
 */
package site.brirolia.android.common.app.appinitializer

import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.initialzers.AppConfigurationInitializer
import site.brirolia.android.common.app.appinitializer.initialzers.AppMigrationInitializer
import site.brirolia.android.common.app.appinitializer.initialzers.CrashReportingInitializer
import site.brirolia.android.common.app.appinitializer.initialzers.FirebaseInitializer
import site.brirolia.android.common.app.appinitializer.initialzers.LoggingInitializer
import toothpick.Toothpick

class AppInitializersProvider @Inject constructor() {

    fun getInitializers(): List<AppInitializerElement> {
        // Same scope name as BriroliaApp.initDi. Opening an existing scope returns it with its
        // installed modules.
        val scope = Toothpick.openScope("app_scope")
        // List order is run order. Crash keys are set and the Crashlytics tree is planted before
        // the configuration, migration and Firebase steps, so Timber calls in those later steps
        // already reach that tree.
        return listOf(
                scope.getInstance(CrashReportingInitializer::class.java),
                scope.getInstance(LoggingInitializer::class.java),
                scope.getInstance(AppConfigurationInitializer::class.java),
                scope.getInstance(AppMigrationInitializer::class.java),
                scope.getInstance(FirebaseInitializer::class.java)
        )
    }
}
