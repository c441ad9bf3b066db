/*
 * A RecyclerView list adapter whose only delegate renders PaymentMethod rows. setData swaps the
 * list contents and the delegate's current method but does not notify the view, so the caller must
 * do that.
 */
package site.brirolia.android.presentation.ui.screens.payment.methods

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter

import site.brirolia.android.common.models.PaymentMethod

class PaymentMethodAdapter(onSelect: (PaymentMethod) -> Unit) :
    ListDelegationAdapter<MutableList<Any>>() {

    private val paymentMethodDelegate = PaymentMethodAdapterDelegate(onSelect)

    init {
        // The list must be non-null before setData calls clear and addAll on it.
        items = mutableListOf()
        delegatesManager.addDelegate(paymentMethodDelegate)
    }

    fun setData(methods: List<PaymentMethod>, currentMethod: PaymentMethod?) {
        paymentMethodDelegate.setCurrentMethod(currentMethod)
        items.clear()
        items.addAll(methods)
    }
}
