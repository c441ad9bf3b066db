/*
 * Copies a stored temporary account from its old preference entry into a new TempUserAccount
 * entry. The inherited execute runs this only on updates that cross version 1, for example from 0
 * to 3 but not from 1 to 3.
 */
package site.brirolia.android.common.app.appmigration.migrations

import javax.inject.Inject

import site.brirolia.android.common.app.appmigration.AppMigration
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.global.network.responses.TempUserAccount

/**
 * Temporary account
 */
class Migration1 @Inject constructor(
    val userPreferences: UserPreferences
) : AppMigration(baseVersion = 1) {

    override fun apply() {
        val oldTempUserAccount = userPreferences.getOldTempUserAccount()
        // If no old account is stored, nothing is written.
        if (oldTempUserAccount != null) {
            val tempUserAccount = TempUserAccount()
            tempUserAccount.username = oldTempUserAccount.username
            tempUserAccount.password = oldTempUserAccount.password
            userPreferences.setTempUserAccount(tempUserAccount)
        }
    }
}
