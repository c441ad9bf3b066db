/*
 * Collects menu rows and dividers through chained add calls, then build inflates one view per
 * entry into the block's LinearLayout in the order they were added. The items list is the only
 * state. It is read by build and emptied by clear. Build appends to the layout without removing
 * anything, so call clear before rebuilding or rows appear twice.
 */
package site.brirolia.android.presentation.ui.blocks.auth

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.setVectorDrawableLeft

class BlockMenuAuth(screenView: View) : Block(screenView) {
    /**
     * Insertion order here is the on-screen order of rows and dividers.
     */
    private val items: ArrayList<Item> = arrayListOf()

    fun addItem(iconRes: Int?, text: Int, click: () -> Unit): BlockMenuAuth {
        items.add(Item(iconRes, text, click))
        return this
    }

    /**
     * Color is a color resource id, resolved with ContextCompat.getColor in build. A row added
     * without it falls back to black text.
     */
    fun addItem(iconRes: Int?, text: Int, color: Int?, click: () -> Unit): BlockMenuAuth {
        items.add(Item(iconRes, text, click, color))
        return this
    }

    /**
     * A divider's click keeps the no-op default from Item and gets no listener in build.
     */
    fun addDivider(text: Int): BlockMenuAuth {
        items.add(Item(iconResId = null, title = text, isDivider = true))
        return this
    }

    fun build() {
        // Assumes the block's root view is a LinearLayout, otherwise this cast throws.
        val layout = this.view as LinearLayout
        for (item in items) {
            if (item.isDivider) {
                val view = View.inflate(context, R.layout.block_menu_auth_divider, null)
                // The title resource is resolved first. If its text is empty, the inflated layout
                // keeps whatever text it already had.
                if (!TextUtils.isEmpty(getString(item.title))) {
                    (view.findViewById(R.id.title) as TextView).setText(item.title)
                }

                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Dividers wrap their content with 12dp above and below. Item rows instead have a
                // fixed 56dp height and a 15dp bottom margin.
                layoutParams.topMargin = 12.dpToPx(view.context)
                layoutParams.bottomMargin = 12.dpToPx(view.context)
                layout.addView(view, layoutParams)
            } else {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    56.dpToPx(context)
                )
                val view = View.inflate(context, R.layout.block_menu_auth_item, null)
                if (item.iconResId != null) {
                    // The icon goes on the same TextView as the title, drawn to the left of the
                    // text.
                    view.findViewById<TextView>(R.id.text).setVectorDrawableLeft(item.iconResId!!)
                }

                if (!TextUtils.isEmpty(getString(item.title))) {
                    (view.findViewById(R.id.text) as TextView).setText(item.title)
                }

                // With a color, the row's background takes that color and the text turns white.
                // Without one, only the text is set to black and the background stays as inflated.
                if (item.color != null) {
                    (view.findViewById(R.id.text) as TextView).setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            item.color!!
                        )
                    )
                    (view.findViewById(R.id.text) as TextView).setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )
                } else (view.findViewById(R.id.text) as TextView).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.text_color_black
                    )
                )

                layoutParams.bottomMargin = 15.dpToPx(context)
                view.setOnClickListener { item.click() }
                layout.addView(view, layoutParams)
            }
        }
    }

    /**
     * Resets both the data and the views, so a later build starts from an empty layout.
     */
    fun clear() {
        items.clear()
        (this.view as LinearLayout).removeAllViews()
    }

    override fun getRootViewId(): Int {
        return R.id.menu_inline
    }

    /**
     * Title is a string resource id. A click left at its default does nothing.
     */
    data class Item(
        var iconResId: Int? = null,
        var title: Int,
        var click: () -> Unit = {},
        var color: Int? = null,
        var isDivider: Boolean = false
    )
}
