/*
 * Builds a shake that moves up to 10 pixels along X over 400 ms, swinging back and forth twice
 * through CycleInterpolator.
 */
package site.brirolia.android.presentation.utils

import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

object AnimationUtils {
    fun shakeErrorAnimation(): TranslateAnimation {
        val shake = TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f)
        shake.duration = 400
        shake.interpolator = CycleInterpolator(2f)
        return shake
    }
}
