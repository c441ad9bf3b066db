/*
 * Application subclass that sets up process-wide services when the app starts. onCreate requests a
 * security provider update in the background and stores itself in the static field. It then opens
 * the dependency scope, starts Firebase and AppMetrica, and finally runs AppInitializer resolved
 * from DI. The order matters: modules must be installed before AppInitializer is fetched, and
 * Firebase must be initialised before the crash-reporting step reads Crashlytics.
 */
package site.brirolia.android

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.multidex.MultiDex
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import java.util.UUID
import javax.net.ssl.SSLContext
import site.brirolia.android.common.app.appinitializer.AppInitializer
import site.brirolia.android.di.AppModule
import site.brirolia.android.di.AppNavigationModule
import site.brirolia.android.di.DataModule
import site.brirolia.android.di.data.network.NetworkModule
import site.brirolia.android.di.getAppScope
import toothpick.Toothpick
import toothpick.configuration.Configuration

open class BriroliaApp : Application() {

    /**
     * A new random UUID is made each time the process creates this Application, so the value
     * differs on every launch.
     */
    val appLaunchCode: String = UUID.randomUUID().toString()

    companion object {
        // Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
        lateinit var instance: BriroliaApp
    }

    override fun onCreate() {
        super.onCreate()
        // Runs asynchronously, and the rest of onCreate does not wait for it. On success a TLSv1.2
        // context is built with default managers and any exception is only printed. A failed
        // install is ignored.
        ProviderInstaller.installIfNeededAsync(applicationContext,
                object : ProviderInstaller.ProviderInstallListener {
                    override fun onProviderInstalled() {
                        try {
                            val sslContext = SSLContext.getInstance("TLSv1.2")
                            sslContext.init(null, null, null)
                            sslContext.createSSLEngine()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onProviderInstallFailed(i: Int, intent: Intent?) {}
                })

        instance = this
        initDi()
        FirebaseApp.initializeApp(this)
        val config = YandexMetricaConfig.newConfigBuilder(getString(R.string.key_appmetrica)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)

        getAppScope().getInstance(AppInitializer::class.java).initialize()
    }

    private fun initDi() {
        Toothpick.setConfiguration(Configuration.forProduction())

        // AppInitializersProvider reopens this same name to resolve the startup steps.
        Toothpick.openScope("app_scope").installModules(
                AppModule(this),
                DataModule(applicationContext),
                AppNavigationModule(),
                NetworkModule()
        )
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded when startup
        // begins.
        MultiDex.install(this)
    }

}
