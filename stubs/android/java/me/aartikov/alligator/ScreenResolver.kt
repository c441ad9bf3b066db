// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import me.aartikov.alligator.exceptions.NavigationException
import java.io.Serializable

/**
 * Reads the screen that an activity's intent or a fragment's arguments carry.
 */
class ScreenResolver internal constructor() {

    fun <S : Screen> getScreen(activity: Activity): S =
        getScreenOrNull(activity) ?: throw IllegalArgumentException("${activity.javaClass.name} has no screen")

    fun <S : Screen> getScreen(fragment: Fragment): S =
        getScreenOrNull(fragment) ?: throw IllegalArgumentException("${fragment.javaClass.name} has no screen")

    /**
     * Only the screen extra is read, so a screen put in its intent by a custom IntentConverter
     * gives null here; Alligator's resolver asks that converter instead.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <S : Screen> getScreenOrNull(activity: Activity): S? = activity.intent?.extras?.get(KEY_SCREEN) as S?

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <S : Screen> getScreenOrNull(fragment: Fragment): S? = fragment.arguments?.get(KEY_SCREEN) as S?

    companion object {
        internal const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
        internal const val KEY_SCREEN_RESULT = "me.aartikov.alligator.KEY_SCREEN_RESULT"

        internal fun bundleOf(key: String, value: Any) = Bundle().apply {
            when (value) {
                is Parcelable -> putParcelable(key, value)
                is Serializable -> putSerializable(key, value)
                else -> throw NavigationException("${value.javaClass.name} is neither Serializable nor Parcelable")
            }
        }
    }
}
