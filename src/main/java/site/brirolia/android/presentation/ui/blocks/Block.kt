package site.brirolia.android.presentation.ui.blocks

import android.content.Context
import android.view.View

/**
 * Base for a part of a screen that works inside a root view taken from the screen view.
 */
abstract class Block(screenView: View) {
    protected lateinit var context: Context
    lateinit var view: View
        private set
    var screenView: View = screenView

    protected abstract fun getRootViewId(): Int

    init {
        // This runs in the base constructor, before subclass initialisers, so getRootViewId must
        // not read subclass state.
        initialize()
    }

    // Root view is the whole screen unless a sub-view id is given
    private fun initialize() {
        view = if (getRootViewId() == 0) {
            this.screenView
        } else {
            this.screenView.findViewById<View>(getRootViewId())
        }
        context = view.context
    }

    protected fun <T : View> findView(id: Int): T {
        // The cast is unchecked; a wrong T fails only where the result is used.
        return view.findViewById<View>(id) as T
    }

    protected fun getString(id: Int): String {
        return context.resources.getString(id)
    }

    protected fun getString(id: Int, vararg formatArgs: Any): String {
        return context.resources.getString(id, *formatArgs)
    }

    protected fun getQuantityText(id: Int, quantity: Int): String {
        return context.resources.getQuantityString(id, quantity)
    }

    protected fun getColor(id: Int): Int {
        return context.resources.getColor(id)
    }

    protected fun getDimenPixelSize(dimen: Int): Int {
        return context.resources.getDimensionPixelSize(dimen)
    }
}
