/*
 * Holds string constants for event names and visibility state values.
 */
package site.brirolia.android.data.global.firebase

object Events {
    const val SHOW_DONATES = "show_donates"
    const val HIDE_DONATES = "hide_donates"

    const val STATE = "state"
    const val HIDDEN = "hidden"
    const val VISIBLE = "visible"
}
