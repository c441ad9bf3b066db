package site.brirolia.android

import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment
import site.brirolia.android.di.AppModule
import site.brirolia.android.di.DataModule
import site.brirolia.android.di.data.network.NetworkModule
import stubs.backend.BackendStub
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * The app's Toothpick scope, built from its own modules as BriroliaApp does, against the stub backend.
 */
object TestApp {
    val backend: BackendStub by lazy { BackendStub.start() }

    fun appScope(): Scope {
        System.setProperty("brirolia.api.endpoint", backend.url())
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        Toothpick.reset()
        Toothpick.setConfiguration(Configuration.forProduction())
        return Toothpick.openScope("app_scope").apply {
            installModules(AppModule(app), DataModule(app), NetworkModule())
        }
    }

    inline fun <reified T> Scope.get(): T = getInstance(T::class.java)
}
