/*
 * First startup step: it attaches the device identifier and injected build details to the
 * Crashlytics instance as custom keys.
 */
package site.brirolia.android.common.app.appinitializer.initialzers

import android.content.Context
import android.provider.Settings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.AppInitializerElement
import site.brirolia.android.common.models.AppInfo

class CrashReportingInitializer @Inject constructor(
        private val appInfo: AppInfo
) : AppInitializerElement {

    override fun initialize(context: Context) {

        // These keys are attached to every crash report. FirebaseApp is initialised in
        // BriroliaApp.onCreate before this runs.
        FirebaseCrashlytics.getInstance().run {
            // ANDROID_ID comes from Settings.Secure. On Android 8 and later it differs per app
            // signing key and user.
            setCustomKey("DEVICE_ID", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
            setCustomKey("BUILD_NUMBER", appInfo.versionCode)
            setCustomKey("BUILD_TYPE", appInfo.buildType)
            setCustomKey("BUILD_UID", appInfo.buildId)
        }
    }
}
