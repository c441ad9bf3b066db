/*
 * Shows a bottom sheet that lists payment methods and lets the user choose one. When the view is
 * created, the list is set up and the presenter is asked to load the methods for the screen's
 * project. The presenter then calls back showMethods and toggleProgress. A tapped row goes back to
 * the presenter through onMethodSelected.
 */
package site.brirolia.android.presentation.ui.screens.payment.methods

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.fragment_payment_methods.*

import site.brirolia.android.R
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodPresenter
import site.brirolia.android.presentation.mvp.payment.cards.PaymentMethodView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.visible

class PaymentMethodFragment : BaseBottomSheetDialogFragment(), PaymentMethodView {

    @InjectPresenter
    lateinit var presenter: PaymentMethodPresenter

    @ProvidePresenter
    fun providePresenter(): PaymentMethodPresenter = scope.getInstance(PaymentMethodPresenter::class.java)

    private lateinit var adapter: PaymentMethodAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_methods, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle has to come before super.onCreateDialog so the theme applies to the dialog
        // being built. The cast throws if the base class returns a dialog that is not a
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter has to exist before the load starts, since showMethods uses the lateinit
        // adapter.
        initRecyclerView()
        presenter.loadPaymentMethods(screenResolver.getScreen<PaymentMethodScreen>(this).project)
    }

    override fun showMethods(methods: List<PaymentMethod>, currentMethod: PaymentMethod?) {
        adapter.setData(methods, currentMethod)
        // Needed because setData changes the items without notifying the RecyclerView.
        adapter.notifyDataSetChanged()
    }

    override fun toggleProgress(show: Boolean) {
        // The loader takes the separator's place while loading and gives it back when loading
        // ends.
        separator.visible(!show)
        loader.visible(show)
    }

    private fun initRecyclerView() {
        rvPaymentMethods.layoutManager = LinearLayoutManager(
            context!!,
            LinearLayoutManager.VERTICAL,
            false
        )
        adapter = PaymentMethodAdapter { presenter.onMethodSelected(it) }
        rvPaymentMethods.adapter = adapter
    }

}
