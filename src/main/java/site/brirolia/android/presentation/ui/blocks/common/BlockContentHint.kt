/*
 * Sets the title, description and footer texts of a content hint and shows or hides each one. The
 * resource-id setters always make their view visible. The String setters hide the view when the
 * text is null or empty. Toggle shows or hides the whole block.
 */
package site.brirolia.android.presentation.ui.blocks.common

import android.view.View
import android.widget.TextView
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.visible

class BlockContentHint(screenView: View) : Block(screenView) {
    fun setIcon(icon: Int?) : BlockContentHint {
        return this
    }

    fun setTitle(text: Int) : BlockContentHint {
        initTextView((findView(R.id.contentTitle) as TextView), text)
        return this
    }

    fun setTitle(text: String?) : BlockContentHint {
        initTextView((findView(R.id.contentTitle) as TextView), text)
        return this
    }

    fun setDescription(text: Int) : BlockContentHint {
        initTextView((findView(R.id.contentDescription) as TextView), text)
        return this
    }

    fun setDescription(text: String?) : BlockContentHint {
        initTextView((findView(R.id.contentDescription) as TextView), text)
        return this
    }

    fun setFooter(text: Int) : BlockContentHint {
        initTextView((findView(R.id.contentFooterText) as TextView), text)
        return this
    }

    /**
     * Acts on the block root, independent of the visibility of the individual texts.
     */
    fun toggle(show: Boolean) {
        view.visible(show)
    }

    override fun getRootViewId(): Int {
        return R.id.contentHint
    }

    private fun initTextView(tv: TextView, text: Int) {
        tv.setText(text)
        tv.visible(true)
    }

    private fun initTextView(tv: TextView, text: String?) {
        tv.text = text
        // For example, setDescription("") clears the text and hides the view, so no empty gap
        // remains.
        tv.visible(!text.isNullOrEmpty())
    }
}
