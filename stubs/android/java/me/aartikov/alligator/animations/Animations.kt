// A small stand-in for the Alligator navigation library (me.aartikov.alligator), which no registry serves.
package me.aartikov.alligator.animations

import androidx.fragment.app.FragmentTransaction
import me.aartikov.alligator.Screen

interface AnimationData

interface TransitionAnimation {
    fun applyBeforeFragmentTransactionExecuted(transaction: FragmentTransaction)
}

/**
 * Leaves the transaction's default (no) animation.
 */
class DummyTransitionAnimation : TransitionAnimation {
    override fun applyBeforeFragmentTransactionExecuted(transaction: FragmentTransaction) {}
}

fun interface TransitionAnimationProvider {
    fun getAnimation(screenFrom: Screen?, screenTo: Screen, animationData: AnimationData?): TransitionAnimation
}
