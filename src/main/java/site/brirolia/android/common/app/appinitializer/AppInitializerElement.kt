/*
 * Contract for one startup step, which AppInitializer calls with a Context.
 */
package site.brirolia.android.common.app.appinitializer

import android.content.Context

interface AppInitializerElement {

    fun initialize(context: Context)
}
