/*
 * Runs on every execute call, whatever the old and new versions are, because it skips the base
 * class version check.
 */
package site.brirolia.android.common.app.appmigration.migrations

import javax.inject.Inject

import site.brirolia.android.common.app.appmigration.AppMigration
import site.brirolia.android.data.global.local.prefs.UserPreferences

import timber.log.Timber

/**
 * Migration that executes on every app update, regardless of versions.
 */
class MigrationForEach @Inject constructor(
    val userPreferences: UserPreferences
) : AppMigration(baseVersion = -1) {

    /**
     * No range check here, so apply runs for any version pair.
     */
    override fun execute(oldVer: Int, newVer: Int) {
        Timber.i("Executing app migration for each update")
        apply()
    }

    override fun apply() {

    }
}
