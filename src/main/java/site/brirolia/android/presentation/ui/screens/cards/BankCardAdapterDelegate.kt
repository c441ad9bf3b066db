/*
 * RecyclerView delegate that draws each BankCard item with its icon, type and number. The trailing
 * action icon depends on state that the owning adapter sets. In remove mode it shows a bin that
 * reports the card and its position to onRemove. Otherwise the card matching currentCard gets a
 * check, and the other rows hide the icon and report taps to onSelect. That state is read at bind
 * time, so a change shows only on rows bound afterwards.
 */
package site.brirolia.android.presentation.ui.screens.cards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.visible

class BankCardAdapterDelegate(
    private val onSelect: (BankCard) -> Unit,
    private val onRemove: (BankCard, Int) -> Unit
) : AdapterDelegate<MutableList<Any>>() {
    /**
     * When true, every bound row shows the bin action and ignores row taps.
     */
    private var removeMode: Boolean = false
    /**
     * Compared by number, not by object identity.
     */
    private var currentCard: BankCard? = null

    fun setRemoveMode(removeMode: Boolean) {
        this.removeMode = removeMode
    }

    fun setCurrentCard(card: BankCard?) {
        currentCard = card
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BankCardViewHolder(parent.inflate(R.layout.item_payment_method))
    }

    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean = items[position] is BankCard

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as BankCardViewHolder).bind(items[position] as BankCard)
    }

    private inner class BankCardViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        private var card: BankCard? = null

        fun bind(card: BankCard) {
            this.card = card
            itemView.findViewById<ImageView>(R.id.icon).setImageResource(card.iconResId)
            itemView.findViewById<TextView>(R.id.type).text = card.type
            itemView.findViewById<TextView>(R.id.cardNumber).text = card.number

            when {
                removeMode -> {
                    // Replaces any earlier select listener so that tapping the row in remove mode
                    // does nothing.
                    itemView.setOnClickListener {  }
                    itemView.findViewById<ImageView>(R.id.action).visible(true, true)
                    itemView.findViewById<ImageView>(R.id.action).setImageResource(R.drawable.ic_bin)
                    // adapterPosition is read at click time, so the index stays current after
                    // earlier rows are removed.
                    itemView.findViewById<ImageView>(R.id.action)
                        .setOnClickListener { onRemove.invoke(card, adapterPosition) }
                }
                // Two BankCard objects with the same number both show the check.
                card.number == currentCard?.number -> {
                    itemView.findViewById<ImageView>(R.id.action).visible(true, true)
                    itemView.findViewById<ImageView>(R.id.action).setImageResource(R.drawable.ic_icon_check)
                    itemView.findViewById<ImageView>(R.id.action).setOnClickListener { }
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.action).visible(false, true)
                    itemView.findViewById<ImageView>(R.id.action).setImageDrawable(null)
                    // removeMode is checked again at click time in case the mode changed after
                    // this row was bound.
                    itemView.setOnClickListener { if (!removeMode) onSelect.invoke(card) }
                }
            }
        }
    }
}
