/*
 * Wraps a titled text input. It exposes chained setters for hint, title and a single text watcher,
 * plus getValue to read the current input.
 */
package site.brirolia.android.presentation.ui.blocks.common

import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block

class BlockField(screenView: View) : Block(screenView) {
    private val fieldTitle = findView(R.id.fieldTitle) as TextView
    private val fieldInput = findView(R.id.fieldInput) as TextView

    private var fieldChangeListener: TextWatcher? = null

    fun setHint(hint: String?): BlockField {
        fieldInput.hint = hint
        return this
    }

    fun setTitle(title: String?): BlockField {
        fieldTitle.text = title
        return this
    }

    /**
     * The previous watcher is detached first, so at most one watcher from this block is active.
     * Passing null just removes the current one.
     */
    fun setChangeListener(fieldChangeListener: TextWatcher?): BlockField {
        this.fieldChangeListener?.let { fieldInput.removeTextChangedListener(it) }
        this.fieldChangeListener = fieldChangeListener
        if (fieldChangeListener != null) {
            fieldInput.addTextChangedListener(fieldChangeListener)
        }

        return this
    }

    fun getValue(): String {
        // Returns the current text as a String, or an empty string when nothing has been typed.
        return fieldInput.text.toString()
    }

    override fun getRootViewId(): Int {
        return 0
    }
}
