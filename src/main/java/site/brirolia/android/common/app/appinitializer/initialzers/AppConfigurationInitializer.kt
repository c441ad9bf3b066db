/*
 * Sets global UI configuration. It lets AppCompat load vector drawables from resources and
 * installs a ViewPump interceptor from Calligraphy, which affects views inflated after this.
 */
package site.brirolia.android.common.app.appinitializer.initialzers

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.AppInitializerElement

class AppConfigurationInitializer @Inject constructor() : AppInitializerElement {

    override fun initialize(context: Context) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The Calligraphy builder is left at its defaults, so no default font path is set here.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(
                                CalligraphyInterceptor(
                                        CalligraphyConfig.Builder()
                                                .build()
                                ))
                        .build()
        )
    }
}
