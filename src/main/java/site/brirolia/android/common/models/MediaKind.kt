/*
 * Declares a runtime-retained annotation whose companion holds the string values that Media.kind
 * stores.
 */
package site.brirolia.android.common.models

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class MediaKind {
    /**
     * Declared var, so these values can be reassigned at runtime.
     */
    companion object {
        var IMAGE = "image"
        var VIDEO = "youtube"
    }
}
