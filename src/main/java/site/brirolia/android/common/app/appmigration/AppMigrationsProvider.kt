/*
 * Builds the list of app migrations by resolving each one from the "app_scope" Toothpick scope,
 * which supplies their injected dependencies.
 */
package site.brirolia.android.common.app.appmigration

import javax.inject.Inject

import site.brirolia.android.common.app.appmigration.migrations.Migration1
import site.brirolia.android.common.app.appmigration.migrations.MigrationForEach

import toothpick.Toothpick

class AppMigrationsProvider @Inject constructor() {

    fun getMigrations(): List<AppMigration> {
        val scope = Toothpick.openScope("app_scope")

        // MigrationForEach comes first, so if callers run the list in order it runs before the
        // versioned migrations.
        return listOf(
            scope.getInstance(MigrationForEach::class.java),
            scope.getInstance(Migration1::class.java)
        )
    }
}
