/*
 * Shows images in a RecyclerView where tapping a row toggles its index in selectedIndices. The
 * order of taps becomes the number drawn on each checked badge. Binding reads selectedIndices to
 * choose the checked or unchecked look. While isLimitReached holds, unselected rows are dimmed and
 * disabled. A click updates the list, then either refreshes the affected rows or calls j(), and
 * finally reports the new count. fieldComponent.inject in init fills design, view and fieldItems,
 * which the lazy drawables and every holder read.
 */
package app.survey

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenRes
import app.res.IdRes
import app.res.LayoutRes
import com.squareup.picasso.Picasso
import ru.uxfeedback.sdk.api.network.entities.Design

/**
 * Содержит информацию о галерее
 * */
class FieldChoiceAdapter(fieldComponent: FieldComponent) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region Designs
    private val checkedBackground by lazy {
        // Built lazily on first use, so design and view must already be injected. The oval badge
        // is filled with the button background color.
        DrawableBuilder2()
            .layer(
                DrawableBuilder()
                    .oval()
                    .apply { properties.solidColor = design.btnBgColor.intValue }
                    .size(view.resources.getDimensionPixelSize(DimenRes.badgeSize))
                    .build()
            )
            .build()
    }

    /**
     * A transparent oval outlined in the icon color, sized like the checked badge so swapping
     * between them keeps the layout stable.
     */
    private val uncheckedBackground by lazy {
        DrawableBuilder2()
            .layer(
                DrawableBuilder()
                    .oval()
                    .apply { properties.solidColor = 0 }
                    .size(view.resources.getDimensionPixelSize(DimenRes.badgeSize))
                    .apply {
                        properties.strokeWidth = view.resources.getDimensionPixelSize(DimenRes.badgeStrokeWidth)
                        properties.strokeColor = design.iconColor.intValue
                    }
                    .build()
            )
            .build()
    }
    //endregion

    //region Properties
    val imageUris = mutableListOf<Uri>()
    /**
     * Indices in tap order. An index's position here plus one is its badge number, so the second
     * image tapped shows 2. Removing an entry renumbers every entry after it.
     */
    val selectedIndices = mutableListOf<Int>()
    lateinit var design: Design
    var selectionCountListener: SelectionCountListener? = null
    var context: Context? = null
    var selectionListener: ItemSelectionListener? = null
    lateinit var fieldItems: List<FieldItem>
    lateinit var view: View
    //endregion

    //region Init Block
    init {
        // Runs before any holder or lazy drawable is created, so every lateinit field they read is
        // already set.
        fieldComponent.inject(this)

    }
    //endregion

    //region Lifecycle Methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateHolder(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        with(holder as ChoiceViewHolder) {

            Picasso.get()
                .load(imageUris.get(k()))
                .h()
                .d()
                .a()
                .into(imageView)

            // Selected rows stay enabled even when the limit is reached, so they can still be
            // tapped to deselect.
            if (selectedIndices.contains(k())) {
                badge.setImageDrawable(checkedBackground)
                checkedText.apply {
                    text = ((selectedIndices.indexOf(k()) + 1).toString())
                    visibility = View.VISIBLE
                }

                imageView.apply {
                    scaleX = 0.9f
                    scaleY = 0.9f
                }

                rootView.apply {
                    isEnabled = true
                    alpha = 1f
                }
            } else {
                // At the limit, every unselected row is disabled at half opacity. For example,
                // with one field item and two selected images, 2 + 1 = 3, so the remaining rows
                // grey out.
                if (isLimitReached(this@FieldChoiceAdapter)) {
                    rootView.apply {
                        isEnabled = false
                        alpha = 0.5f
                    }
                } else {
                    rootView.apply {
                        isEnabled = true
                        alpha = 1f
                    }
                }

                badge.setImageDrawable(uncheckedBackground)
                checkedText.apply {
                    visibility = View.INVISIBLE
                }


                imageView.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
            }
        }
    }

    override fun getItemCount(): Int = imageUris.size
    //endregion

    //region Inner Class
    inner class ChoiceViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView),
        View.OnClickListener {

        val imageView = rootView.findViewById(IdRes.image) as ImageView
        val badge = rootView.findViewById(IdRes.badge) as ImageView
        val checkedText = rootView.findViewById(IdRes.checkedText) as TextView
        /**
         * Rebinds every other selected row, so their badge numbers reflect the change. Unselected
         * rows are not touched here.
         */
        private fun deselectOthers() {
            for (selected in selectedIndices) {
                if (selected != k()) this@FieldChoiceAdapter.notifyItemChanged(selected, Unit)
            }
        }

        init {
            // Uses the pressed-state background from createItemBackground. Setting the click
            // listener here means one listener per holder for its whole life.
            rootView.background = createItemBackground(this@FieldChoiceAdapter)
            rootView.setOnClickListener(this)
            checkedText.setTextColor(design.btnTextColor.intValue)
        }

        override fun onClick(view: View) {
            // Deselect path. If isOneBelowLimit holds after the removal, the sum was at the limit
            // just before, so disabled unselected rows must change. Refreshing only selected rows
            // would miss them, so j() is called instead.
            if (selectedIndices.contains(k())) {
                selectedIndices.remove(k())
                if (!isOneBelowLimit(this@FieldChoiceAdapter)) {
                    this@FieldChoiceAdapter.notifyItemChanged(k(), Unit)
                    deselectOthers()
                } else {
                    this@FieldChoiceAdapter.j()
                }
            } else {
                // Select path. If this addition reaches the limit, every unselected row must turn
                // disabled. The per-row refresh would leave those rows enabled, so j() is called
                // instead.
                selectedIndices.add(k())
                if (!isLimitReached(this@FieldChoiceAdapter)) {
                    this@FieldChoiceAdapter.notifyItemChanged(k(), Unit)
                    deselectOthers()
                } else {
                    this@FieldChoiceAdapter.j()
                }
            }

            // Called after every click, whether it selected or deselected.
            selectionCountListener?.onSelectionCountChanged(selectedIndices.size)
        }
    }
    //endregion

    //region Public Methods
    fun inflateHolder(parent: ViewGroup): ChoiceViewHolder {
        // The view is inflated without attaching to the parent, because RecyclerView adds it
        // itself.
        return ChoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes.choiceItem, parent, false)
        )
    }
    //endregion
}

// Selected images together with the field items are capped at three
private fun isLimitReached(adapter: FieldChoiceAdapter): Boolean =
    3 == adapter.selectedIndices.size + adapter.fieldItems.size

/**
 * Adds Int.one() to the same sum that isLimitReached uses. onClick checks it right after a removal
 * to learn whether the sum was at the limit before.
 */
fun isOneBelowLimit(adapter: FieldChoiceAdapter): Boolean =
    3 == adapter.selectedIndices.size + adapter.fieldItems.size + Int.one()

/**
 * A rectangle in the input background color normally, and in the active control color while
 * pressed.
 */
private fun createItemBackground(adapter: FieldChoiceAdapter): Drawable {

    val normal = DrawableBuilder()
        .rectangle()
        .apply { properties.solidColor = adapter.design.inputBgColor.intValue }
        .build()


    val pressed = DrawableBuilder()
        .rectangle()
        .apply { properties.solidColor = adapter.design.controlBgColorActive.intValue }
        .build()

    return StateListDrawable().apply {
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        // The wildcard state must come last, because StateListDrawable picks the first matching
        // state. Putting it first would hide the pressed look.
        addState(StateSet.WILD_CARD, normal)
    }
}
