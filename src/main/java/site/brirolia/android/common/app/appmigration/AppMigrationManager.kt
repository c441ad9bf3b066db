package site.brirolia.android.common.app.appmigration

import javax.inject.Inject
import site.brirolia.android.common.models.AppInfo
import site.brirolia.android.di.getAppScope

class AppMigrationManager @Inject constructor(
    private val appMigrationPrefs: AppMigrationPrefs,
    private val appMigrationsProvider: AppMigrationsProvider
) {

    /**
     * Runs every migration once when the version code differs from the one stored at the last
     * run, then stores the current one.
     */
    fun tryMigrateApp() {
        val oldVersion = appMigrationPrefs.lastAppVersion
        val newVersion = getAppScope().getInstance(AppInfo::class.java).versionCode
        if (oldVersion == newVersion) return

        appMigrationsProvider.getMigrations().forEach { it.execute(oldVersion, newVersion) }
        appMigrationPrefs.lastAppVersion = newVersion
    }
}
