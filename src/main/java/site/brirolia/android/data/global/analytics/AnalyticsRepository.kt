/*
 * Logs Firebase Analytics events after adding the current user id and happiness-button flag to
 * each event's parameters.
 */
package site.brirolia.android.data.global.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import site.brirolia.android.data.global.local.prefs.UserPreferences

class AnalyticsRepository @Inject constructor(
    val userPreferences: UserPreferences,
    val firebaseAnalytics: FirebaseAnalytics,
) {
    fun logEvent(name: String, data: Bundle) {
        // This writes into the caller's Bundle, so these keys replace any same-named values passed
        // in.
        data.putInt("user_id", userPreferences.userId)
        data.putBoolean("happy_btn_enabled", userPreferences.happinessButtonIsEnabled())
        firebaseAnalytics.logEvent(name, data)
    }
}
