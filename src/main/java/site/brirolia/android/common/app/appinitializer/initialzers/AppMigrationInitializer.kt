/*
 * Startup step that delegates to AppMigrationManager.tryMigrateApp. It ignores the Context and
 * runs after configuration and before the Firebase step.
 */
package site.brirolia.android.common.app.appinitializer.initialzers

import android.content.Context
import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.AppInitializerElement
import site.brirolia.android.common.app.appmigration.AppMigrationManager

class AppMigrationInitializer @Inject constructor(
        private val appMigrationManager: AppMigrationManager
) : AppInitializerElement {

    override fun initialize(context: Context) {
        appMigrationManager.tryMigrateApp()
    }
}
