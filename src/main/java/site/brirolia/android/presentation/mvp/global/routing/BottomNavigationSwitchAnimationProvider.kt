/*
 * Animation provider for fragment screen switches that returns a new DummyTransitionAnimation for
 * every pair of screens and ignores animationData, so these switches happen with no transition
 * animation.
 */
package site.brirolia.android.presentation.mvp.global.routing

import me.aartikov.alligator.Screen
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.DummyTransitionAnimation
import me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher

class BottomNavigationSwitchAnimationProvider : FragmentScreenSwitcher.AnimationProvider {

    override fun getAnimation(
        screenFrom: Screen,
        screenTo: Screen,
        animationData: AnimationData?
    ): DummyTransitionAnimation {
        //remove animation from bottom navigation
        return DummyTransitionAnimation()
    }

}
