/*
 * Keeps one integer, the version code the migrations last ran for, in the preferences file named
 * by PREFS_NAME, reading and writing it through the BasePreferences helpers.
 */
package site.brirolia.android.common.app.appmigration

import android.content.Context
import javax.inject.Inject
import site.brirolia.android.data.global.local.prefs.BasePreferences

class AppMigrationPrefs @Inject constructor(
    context: Context
) : BasePreferences(context, PREFS_NAME) {

    /**
     * Version code the migrations last ran for; 0 before the first run.
     */
    var lastAppVersion: Int
        get() = getInt(LAST_APP_VERSION)
        set(version) = putInt(LAST_APP_VERSION, version)

    companion object {
        const val PREFS_NAME = "app_migration_prefs"
        const val LAST_APP_VERSION = "last_app_version"

        // Runs once when the class is loaded, before any instance can read lastAppVersion.
        init {
            DEFAULT_VALUES[LAST_APP_VERSION] = 0
        }
    }
}
