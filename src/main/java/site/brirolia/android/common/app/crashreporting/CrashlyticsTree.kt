package site.brirolia.android.common.app.crashreporting

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 *
 * Sends logs to [FirebaseCrashlytics].
 */
class CrashlyticsTree : Timber.Tree() {

    /**
     * Extract required information from [Timber]'s parameters and then log it to [FirebaseCrashlytics].
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Verbose, debug and info logs are dropped, so only higher priorities such as WARN and
        // ERROR reach Crashlytics.
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
            return
        }

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey(CRASHLYTICS_KEY_PRIORITY, priority)
            setCustomKey(CRASHLYTICS_KEY_TAG, tag ?: "TAG")
            setCustomKey(CRASHLYTICS_KEY_MESSAGE, message)

            // Without a throwable, the message is wrapped in an Exception so it is still recorded.
            if (t == null) {
                recordException(Exception(message))
            } else {
                recordException(t)
            }
        }
    }

    companion object {
        private const val CRASHLYTICS_KEY_PRIORITY = "priority"
        private const val CRASHLYTICS_KEY_TAG = "tag"
        private const val CRASHLYTICS_KEY_MESSAGE = "message"
    }
}
