package site.brirolia.android

import com.facebook.FacebookSdk
import toothpick.Toothpick

/**
 * The app as tests run it: a fresh Toothpick scope for each test (Robolectric keeps static state),
 * the API pointed at the stub backend, and the Facebook SDK set up as its content provider would.
 */
class TestBriroliaApp : BriroliaApp() {
    override fun onCreate() {
        Toothpick.reset()
        System.setProperty("brirolia.api.endpoint", TestApp.backend.url())
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        super.onCreate()
    }
}
