/*
 * Runs every step from AppInitializersProvider in list order, passing the injected Context.
 */
package site.brirolia.android.common.app.appinitializer

import android.content.Context
import javax.inject.Inject

class AppInitializer @Inject constructor(
        private val context: Context,
        private val appInitializersProvider: AppInitializersProvider
) {

    private var isInitialized = false

    fun initialize() {
        if (isInitialized) {
            return
        }

        appInitializersProvider
                .getInitializers()
                .forEach { it.initialize(context) }
        // This is set only after the loop finishes, so if a step throws, a later call reruns every
        // step.
        isInitialized = true
    }
}
