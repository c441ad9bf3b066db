/*
 * Renders one payment-method row and marks the row matching the current method with a check icon.
 * The adapter stores the current method here through setCurrentMethod, and each bind compares its
 * row against it. A click on a row passes that row's bound method to onSelect.
 */
package site.brirolia.android.presentation.ui.screens.payment.methods

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_payment_method.view.*

import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.presentation.ui.global.extensions.inflate
import site.brirolia.android.presentation.ui.global.extensions.visible

class PaymentMethodAdapterDelegate(private val onSelect: (paymentMethod: PaymentMethod) -> Unit) :
    AdapterDelegate<MutableList<Any>>() {

    /**
     * One value shared by every row. Rows that were already bound only show a change after they
     * are bound again.
     */
    private var currentMethod: PaymentMethod? = null

    fun setCurrentMethod(method: PaymentMethod?) {
        currentMethod = method
    }

    /**
     * Claims any item that is a PaymentMethod.
     */
    override fun isForViewType(items: MutableList<Any>, position: Int): Boolean {
        return items[position] is PaymentMethod
    }

    override fun onBindViewHolder(
        items: MutableList<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (viewHolder as PaymentMethodViewHolder).bind(items[position] as PaymentMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_payment_method)
        return PaymentMethodViewHolder(view)
    }

    /**
     * Declared inner so it can read onSelect and currentMethod from the delegate.
     */
    private inner class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A click that comes before the first bind would find this lateinit field unset and throw.
         */
        private lateinit var method: PaymentMethod

        init {
            itemView.setOnClickListener {
                onSelect(method)
            }
            // The check drawable is set once per holder. Each bind only changes whether it is
            // visible.
            itemView.action.setImageResource(R.drawable.ic_icon_check)
        }

        fun bind(method: PaymentMethod) {
            this.method = method
            itemView.icon.setImageResource(method.iconResId)
            initTextView(itemView.type, method.title)

            // The card number is shown with a "**" prefix, e.g. number "4242" displays as
            // "**4242". Other methods clear and hide it, as a recycled row may still hold one.
            if (method.methodData is BankCard) {
                initTextView(itemView.type, method.title)
                initTextView(itemView.cardNumber, "**" + method.methodData.number)
            } else initTextView(itemView.cardNumber, null)

            // Card rows match by card number when the current method is also a card, so two cards
            // with the same title stay apart. Every other case compares titles. For example,
            // current card "4242" and row card "4242" match. If currentMethod is null, a row
            // matches only if its title is null.
            val selected = if (currentMethod?.methodData is BankCard && method.methodData is BankCard) {
                method.methodData.number == (currentMethod?.methodData as BankCard).number
            } else {
                method.title == currentMethod?.title
            }

            itemView.action.visible(selected, true)
        }

        private fun initTextView(textView: TextView, text: String?) {
            textView.text = text
            // A null or empty text hides the view instead of leaving a blank row.
            textView.visible(!TextUtils.isEmpty(text))
        }
    }

}
