/*
 * Second startup step: it plants a CrashlyticsTree in Timber, so Timber logging from then on also
 * goes through that tree.
 */
package site.brirolia.android.common.app.appinitializer.initialzers

import android.content.Context
import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.AppInitializerElement
import site.brirolia.android.common.app.crashreporting.CrashlyticsTree
import timber.log.Timber

class LoggingInitializer @Inject constructor(): AppInitializerElement {

  override fun initialize(context: Context) {
    Timber.plant(CrashlyticsTree())
  }
}
