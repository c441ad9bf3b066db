package site.brirolia.android.common.app.appmigration

import timber.log.Timber

/**
 * Base class of all app migrations
 *
 * @param baseVersion app version in which migration was introduced
 */
abstract class AppMigration(val baseVersion: Int) {

    open fun execute(oldVer: Int, newVer: Int) {
        // Runs only when baseVersion lies in (oldVer, newVer]. For example, updating 0→3 runs
        // baseVersions 1 to 3.
        if (oldVer + 1 <= baseVersion && baseVersion <= newVer) {
            Timber.d("Executing app migration, baseVersion = $baseVersion")
            apply()
        }
    }

    protected abstract fun apply()
}
