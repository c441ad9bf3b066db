/*
 * Builds an inline menu inside the root LinearLayout that a Block resolves from the screen view.
 * The addItem and addDivider calls only queue Item entries in a list and return the block, so
 * calls can be chained. build() then inflates one row per queued entry, in insertion order: a
 * divider with four link buttons, a large row showing an amount or count, or a fixed-height plain
 * row. clear() empties both the queue and the layout, so it is needed before rebuilding.
 */
package site.brirolia.android.presentation.ui.blocks.common

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Date
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.dpToPx
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilDate

class BlockMenuInline(screenView: View): Block(screenView) {
    /**
     * The Block base class looks up this id, and build() and clear() cast the resulting view to
     * LinearLayout.
     */
    override fun getRootViewId(): Int {return R.id.menu_inline}

    /**
     * Holds one queued row. title is a string resource id and text is a literal, and title wins
     * when it resolves to a non-empty string. color is a color resource id, not an ARGB value.
     * amountIsVisible is nullable, and only true selects the large layout.
     */
    data class Item(var iconResId: Int? = null,
                    var title: Int? = null,
                    var text: String? = null,
                    var click: (() -> Unit) = {},
                    var clickYoutube: (() -> Unit) = {},
                    var clickInst: (() -> Unit) = {},
                    var clickFb: (() -> Unit) = {},
                    var clickWeb: (() -> Unit) = {},
                    var amount: String? = null,
                    var date: Date? = null,
                    var count: Int? = null,
                    var color: Int? = null,
                    var isDivider: Boolean = false,
                    var amountIsVisible: Boolean? = false)

    /**
     * Only build() reads this queue, and build() does not remove entries from it, so they stay
     * until clear() runs.
     */
    private var items = ArrayList<Item>()

    /**
     * Builds a plain row labelled from a string resource. It uses the 60dp layout because
     * amountIsVisible keeps its false default.
     */
    fun addItem(iconRes: Int?, text: Int, click: (() -> Unit)) : BlockMenuInline {
        items.add(Item(iconResId = iconRes, title = text, click = click))
        return this
    }

    /**
     * Same as the resource overload, but the label is taken literally from text.
     */
    fun addItem(iconRes: Int?, text: String, click: (() -> Unit)) : BlockMenuInline {
        items.add(Item(iconResId = iconRes, text = text, click = click))
        return this
    }

    /**
     * If amountIsVisible is true, the large layout shows amount and hides the pointer icon only
     * when count is null, which it always is here.
     */
    fun addItem(iconRes: Int?,
                text: Int,
                amount: String?,
                amountIsVisible: Boolean,
                date: Date?,
                color: Int?,
                click: ()
                -> Unit) : BlockMenuInline {
        items.add(Item(iconResId = iconRes, title = text, click = click, amount = amount, date = date, color = color, amountIsVisible = amountIsVisible))
        return this
    }

    /**
     * Sets no click handler, so the row keeps the empty default lambda and a tap does nothing. In
     * the large layout, count appears as its decimal text, for example 5 becomes "5", and the
     * pointer icon is hidden.
     */
    fun addItem(iconRes: Int?,
                text: Int,
                count: Int,
                amountIsVisible: Boolean,
                date: Date?,
                color: Int?,) : BlockMenuInline {
        items.add(Item(iconResId = iconRes, title = text, date = date, count = count, color = color, amountIsVisible = amountIsVisible))
        return this
    }

    /**
     * The four lambdas are wired to the YouTube, Inst, Fb and Web buttons of the divider layout in
     * build().
     */
    fun addDivider(text: Int,
                   clickYoutube: (() -> Unit),
                   clickInst: (() -> Unit),
                   clickFb: (() -> Unit),
                   clickWeb: (() -> Unit)) : BlockMenuInline {
        items.add(Item(title = text,
            clickYoutube = clickYoutube,
            clickInst = clickInst,
            clickFb = clickFb,
            clickWeb = clickWeb,
            isDivider = true))
        return this
    }

    /**
     * Appends views and never removes existing ones, so calling it twice without clear() shows
     * every row twice.
     */
    fun build(){
        val container = view as LinearLayout
        items.forEach {
            if(it.isDivider){
                val itemContainer = View.inflate(context, R.layout.block_menu_inline_divider, null)
                // Sets the title only when the resource resolves to a non-empty string. Otherwise
                // the layout's own text stays.
                if (it.title != null && !TextUtils.isEmpty(getString(it.title!!))) {
                    itemContainer.findViewById<TextView>(R.id.title).setText(it.title!!)
                }
                itemContainer.findViewById<ImageButton>(R.id.btnYuotube).setOnClickListener(View.OnClickListener { _ -> it.clickYoutube() })
                itemContainer.findViewById<ImageButton>(R.id.btnInst).setOnClickListener(View.OnClickListener { _ -> it.clickInst() })
                itemContainer.findViewById<ImageButton>(R.id.btnFb).setOnClickListener(View.OnClickListener { _ -> it.clickFb() })
                itemContainer.findViewById<ImageButton>(R.id.btnWeb).setOnClickListener(View.OnClickListener { _ -> it.clickWeb() })
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)

                // The divider gets 24dp above and 12dp below, converted for the current screen
                // density.
                params.topMargin = 24.dpToPx(view.context)
                params.bottomMargin = 12.dpToPx(view.context)
                container.addView(itemContainer, params)
            }else{
                var itemContainer : View
                var params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)

                // A null value fails this check just like false.
                if(it.amountIsVisible == true){

                    itemContainer = View.inflate(context, R.layout.block_menu_inline_item_large, null)
                    itemContainer.findViewById<ImageView>(R.id.pointer).visible(it.count == null)
                    // amount takes precedence. count is used only when amount is null.
                    itemContainer.findViewById<TextView>(R.id.amount).setText(if(it.amount != null) it.amount!! else "${it.count}")
                    itemContainer.findViewById<TextView>(R.id.amount).visible(it.amountIsVisible == true)
                    if(it.date != null){
                        // The date is shown only for large rows, prefixed by the R.string.last
                        // text and formatted by UtilDate.
                        itemContainer.findViewById<TextView>(R.id.lastDonate).setText(getString(R.string.last) + " " + UtilDate.format(it.date!!, context))
                        itemContainer.findViewById<TextView>(R.id.lastDonate).visible(it.amountIsVisible == true)
                    }
                }else {

                    itemContainer = View.inflate(context, R.layout.block_menu_inline_item, null)
                    params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)

                    // Plain rows get a fixed 60dp height, while large rows keep WRAP_CONTENT.
                    params.height = 60.dpToPx(view.context)
                }
                if(it.iconResId != null){
                    itemContainer.findViewById<ImageView>(R.id.icon).setImageResource(it.iconResId!!)
                }
                if(it.title != null){
                    // A title that resolves to an empty string falls back to the literal text.
                    if (!TextUtils.isEmpty(getString(it.title!!))) {
                        itemContainer.findViewById<TextView>(R.id.text).setText(it.title!!)
                    }else{
                        itemContainer.findViewById<TextView>(R.id.text).setText(it.text)
                    }
                }else{
                    itemContainer.findViewById<TextView>(R.id.text).setText(it.text)
                }
                if (it.color != null){
                    itemContainer.findViewById<TextView>(R.id.text).setTextColor(ContextCompat.getColor(itemContainer.context, it.color!!))
                }
                // This value is in raw pixels, unlike the dp-converted divider margins, so the gap
                // varies with screen density.
                params.bottomMargin = 20
                itemContainer.setOnClickListener { _ ->
                    it.click.invoke()
                }
                container.addView(itemContainer, params)

            }
        }
    }

    /**
     * Clearing the queue and removing the views together lets the next round of add calls and
     * build() start empty.
     */
    fun clear(){
        items.clear()
        (view as LinearLayout).removeAllViews()
    }

}
