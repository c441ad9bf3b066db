package site.brirolia.android.presentation.ui.blocks.common

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.load
import site.brirolia.android.presentation.ui.global.extensions.visible

/**
 * ## BlockNotes
 *
 * This class provides a way to display a list of notes with an optional icon and title.
 *
 * ### Example:
 *
 * ```kotlin
 * BlockNotes(view)
 *     .setIcon(R.drawable.ic_icon, 100)
 *     .setTitle(R.string.title_notes)
 *     .addItem(R.string.select_preferences)
 *     .addItem(R.string.settings_menu)
 *     .build()
 * ```
 *
 * ### Usage:
 *
 * - Instantiate `BlockNotes` with your Android View.
 * - Optionally set an icon using [setIcon].
 * - Optionally set a title using [setTitle].
 * - Add notes using [addItem].
 * - Enable separators between notes using [setSeparators].
 * - Call [build] to render and display the notes.
 */
class BlockNotes(screenView: View) : Block(screenView) {
    private var hasSeparators = false
    private var icon: Int? = null
    private var title: Int? = null
    private val texts = arrayListOf<Int>()
    /**
     * Defaults to 20 dp, converted to pixels at construction. setIcon can override it.
     */
    private var iconSize: Int = 20.dpToPx(context)

    override fun getRootViewId() = 0

    /**
     * Sets the icon to be displayed next to the notes.
     * @param iconResId The resource ID of the icon.
     * @param sizeDp The size of the icon in density-independent pixels.
     * @return The [BlockNotes] instance for chaining.
     */
    fun setIcon(@DrawableRes iconResId: Int, sizeDp: Int? = null): BlockNotes {
        icon = iconResId
        // A null size keeps the current icon size, either the default or one set earlier.
        sizeDp?.let { iconSize = it.dpToPx(context) }
        return this
    }

    /**
     * Adds separators between the notes.
     * @return The [BlockNotes] instance for chaining.
     */
    fun setSeparators(): BlockNotes {
        hasSeparators = true
        return this
    }

    /**
     * Sets the title for the notes section.
     * @param title The resource ID of the title.
     * @return The [BlockNotes] instance for chaining.
     */
    fun setTitle(@StringRes title: Int): BlockNotes {
        this.title = title
        return this
    }

    /**
     * Adds a note item with text from a resource ID.
     * @param text The resource ID of the text to add.
     * @return The [BlockNotes] instance for chaining.
     */
    fun addItem(@StringRes text: Int): BlockNotes {
        texts.add(text)
        return this
    }

    /**
     * Builds the notes block, adding all items and separators to the view.
     * This method should be called once all items have been added and settings have been set.
     */
    fun build() {
        val container: LinearLayout = findView(R.id.notes_items)
        val tvTitle: TextView = findView(R.id.notes_title)

        // Without a title, the view keeps whatever text its layout defines.
        title?.let {
            tvTitle.text = getString(it)
        }

        // With no items, nothing is added and only the title is set.
        if (texts.size > 0) {
            texts.forEachIndexed { i, text ->
                val view = View.inflate(context, R.layout.block_notes_item, null)
                // An empty string resource leaves the item layout's own text in place.
                if (!TextUtils.isEmpty(getString(text))) {
                    view.findViewById<TextView>(R.id.note_text).setText(text)
                }
                // The icon is applied to every item, all at the same size.
                if (icon != null) {
                    val iconView = view.findViewById<ImageView>(R.id.note_icon)
                    iconView.visible(true)
                    // icon is a mutable property, so it needs !! even after the null check above.
                    iconView.load(icon!!, size = iconSize)
                }
                // Separators go only between items. With 3 items, items 0 and 1 show one and the
                // last does not.
                if (hasSeparators) {
                    view.findViewById<View>(R.id.note_separator).visible(i != texts.size - 1)
                } else {
                    view.findViewById<View>(R.id.note_separator).visible(false)
                }
                container.addView(view)
            }
        }
    }
}
