package site.brirolia.android.common.app.appinitializer.initialzers

import android.content.Context
import javax.inject.Inject
import site.brirolia.android.common.app.appinitializer.AppInitializerElement

class FirebaseInitializer @Inject constructor() : AppInitializerElement {

    /**
     * Body is empty. FirebaseApp.initializeApp runs earlier, in BriroliaApp.onCreate.
     */
    override fun initialize(context: Context) {
    }
}
