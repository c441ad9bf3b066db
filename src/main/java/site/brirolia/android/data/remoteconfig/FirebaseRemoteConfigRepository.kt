/*
 * Wraps the Firebase Remote Config instance. It loads defaults from an XML resource on
 * construction and fetches and activates remote values on request. The getters read the active
 * values, or the defaults until an activation succeeds. The two donation getters also need the
 * country stored in UserPreferences, so both return values only when the remote flag is on and the
 * country matches.
 */
package site.brirolia.android.data.remoteconfig

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import site.brirolia.android.R
import site.brirolia.android.data.global.local.prefs.UserPreferences

class FirebaseRemoteConfigRepository @Inject constructor(
    private val userPreferences: UserPreferences
) {
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // устанавливаем дефолты конфигурации из xml-файла, который лежит в res
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun updateRemoteConfig(onUpdated: () -> Unit, onError: (Exception) -> Unit) {
        try {
            // The fetch is throttled by cacheExpiration seconds. Activate runs only after a
            // successful fetch, and the single completion listener reports either outcome through
            // one of the callbacks.
            firebaseRemoteConfig.fetch(cacheExpiration)
                .onSuccessTask { firebaseRemoteConfig.activate() }
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        onUpdated()
                    } else {
                        Log.e("Brirolia", "Remote config error", task.exception)
                        // The task exception can be null, so a fallback exception makes sure
                        // onError always receives one.
                        onError(task.exception ?: RuntimeException("Ошибка при обновлении конфига Firebase"))
                    }
                }
        } catch (e: Exception) {
            // This catches errors thrown while the task chain is being built, not failures inside
            // the asynchronous tasks.
            onError(e)
        }
    }

    fun getMinimalAppVersion(): Long {
        return firebaseRemoteConfig.getLong("minimal_app_version_android")
    }

    fun getBriroliaDonationTag(): String? {
        var result: String? = null
        // The flag must be exactly the string "1" and the country exactly "RU". Any other value
        // returns null.
        if (firebaseRemoteConfig.getString("brirolia_help_view_enable") == "1" &&
                userPreferences.userCountry == "RU") {
            result = BRIROLIA_TAG
        }
        return result
    }

    fun getBriroliaDonationId(): Int? {
        var result: Int? = null
        // This is the same condition as the tag getter, so the tag and the id are either both set
        // or both null.
        if (firebaseRemoteConfig.getString("brirolia_help_view_enable") == "1" &&
            userPreferences.userCountry == "RU") {
            result = BRIROLIA_ID
        }
        return result
    }

    companion object {
        /**
         * 60 * 60 = 3600 seconds, so the fetch interval is one hour.
         */
        const val cacheExpiration: Long = 60 * 60
        const val BRIROLIA_ID: Int = 404
        const val BRIROLIA_TAG: String = "brirolia"
    }
}
