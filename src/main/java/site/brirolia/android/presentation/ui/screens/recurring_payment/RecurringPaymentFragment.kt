/*
 * Shows a bottom sheet where the user sets, changes or cancels a recurring donation to a charity,
 * and acts as the view of RecurringPaymentPresenter. The charity is read from the screen when the
 * Toothpick scope is built, the presenter is taken from that scope, and the presenter pushes
 * charity, payment and method data back through the view callbacks. Clicks go to the presenter,
 * which may ask the fragment to open Checkout for tokenization or 3-D Secure. Those results, and
 * results from other screens, come back through onActivityResult and onScreenResult and go on to
 * the presenter.
 */
package site.brirolia.android.presentation.ui.screens.recurring_payment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_payment.*

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener

import ru.yoomoney.sdk.kassa.payments.Checkout
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.Amount
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.TestParameters
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.UiParameters
import ru.yoomoney.sdk.kassa.payments.ui.color.ColorScheme

import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.di.presenters.RecurringPaymentModule
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentPresenter
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.hideKeyboard
import site.brirolia.android.presentation.ui.global.extensions.setVectorDrawableLeft
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.charities.PaymentDialogListener
import site.brirolia.android.presentation.ui.screens.payment.PaymentFragment
import site.brirolia.android.presentation.utils.AnimationUtils
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

import toothpick.Scope

class RecurringPaymentFragment : BaseBottomSheetDialogFragment(),
    RecurringPaymentView, ScreenResultListener {

    /**
     * Set in scopeModuleInstaller from the screen, then read by the amount watcher and
     * tokenizeYandex for the currency text, currency code, name and region.
     */
    private var charity: Charity? = null

    /**
     * Runs when the fragment's scope is built. It takes the charity from the
     * RecurringPaymentScreen, keeps it in charity and installs RecurringPaymentModule for that
     * charity, so the presenter drawn from this scope works on the same charity.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = { scope: Scope ->
        val screen = screenResolver.getScreen<RecurringPaymentScreen>(this)
        charity = screen.charity
        scope.installModules(
            RecurringPaymentModule(screen.charity)
        )
    }

    @InjectPresenter
    lateinit var presenter: RecurringPaymentPresenter

    /**
     * Moxy calls this to create the presenter, and the instance comes from the scope where
     * scopeModuleInstaller installed RecurringPaymentModule.
     */
    @ProvidePresenter
    fun providePresenter(): RecurringPaymentPresenter {
        return scope.getInstance(RecurringPaymentPresenter::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.fragment_payment,
            container,
            false
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The style is set before super.onCreateDialog so that the new dialog picks up
        // BottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader stays on and the pay button stays unclickable until showPaymentMethod calls
        // toggleLoader(false).
        toggleLoader(true)
        gpayButton.gone()
        payButton.show()
        // The button starts with the set label. showPaymentInfo switches it to the change label
        // when a payment already exists.
        payButton.setText(R.string.set_payment)
        amountFieldLayout.setOnClickListener {
            paymentAmountFiled.requestFocus()
        }
        paymentAmountFiled.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            // Reformats the entered amount as money followed by the currency sign
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The listener is taken off while the text is rewritten, because setText would
                // otherwise call onTextChanged again and again. It is added back at the end.
                paymentAmountFiled.removeTextChangedListener(this)
                var resultFieldValue = ""
                // A field holding only a space and the currency text means every digit was erased,
                // so the field is cleared. Otherwise every character except digits and dots is
                // stripped and the rest is reformatted. With currency text R, the text 1500 R
                // strips to 1500 and becomes the formatted value, a space and R.
                if (!paymentAmountFiled.text.isNullOrEmpty() && paymentAmountFiled.text.toString() != " ${charity?.currency?.text}") {
                    resultFieldValue =
                        "${
                            UtilFormatMoney.format(paymentAmountFiled.text.toString()
                                .replace("[^\\d.]".toRegex(), "")).formatted
                        } ${charity?.currency?.text}"
                }
                paymentAmountFiled.setText(resultFieldValue)
                // Keeps the cursor in front of the currency sign
                paymentAmountFiled.setSelection(if (resultFieldValue.isNotEmpty()) resultFieldValue.length - 2 else 0)

                paymentAmountFiled.addTextChangedListener(this)
            }

        })

        // Each hint puts its own label text into the field, and the watcher then reformats it.
        hintOne.setOnClickListener {
            onHintClick(hintOne.text.toString())
        }
        hintTwo.setOnClickListener {
            onHintClick(hintTwo.text.toString())
        }
        hintThree.setOnClickListener {
            onHintClick(hintThree.text.toString())
        }

        methodView.setOnClickListener {
            presenter.onMethodClicked()
        }
        // Clicks are switched off at once to block repeated submits. They come back through
        // amountNotEntered or toggleLoader(false). The amount sent on is the field text with every
        // character except digits and dots removed.
        payButton.setOnClickListener {
            payButton.isClickable = false
            if (amountIsValid()){
                hideKeyboard()
                presenter.payByCard(paymentAmountFiled.text!!.toString()
                    .replace("[^\\d.]".toRegex(), ""))
            } else amountNotEntered()
        }
        cancelPaymentBtn.setOnClickListener {
            showPaymentCancellationDialog()
        }
    }

    /**
     * Any non-empty text counts as valid, without being parsed.
     */
    private fun amountIsValid(): Boolean {
        return !paymentAmountFiled.text.isNullOrEmpty()
    }

    override fun onResume() {
        super.onResume()
        // Focuses the amount field on every resume.
        paymentAmountFiled?.requestFocus()
    }

    /**
     * Re-enables the pay button that the click listener switched off, shakes the amount field and
     * shows the enter-amount message.
     */
    private fun amountNotEntered(){
        payButton.isClickable = true
        amountFieldLayout.startAnimation(AnimationUtils.shakeErrorAnimation())
        val message = resources.getString(R.string.enter_amount)
        showMessage(message)
    }

    /**
     * A null payment means none is set yet, so the cancel button is hidden and the button keeps
     * the set label. An existing payment with an amount above zero fills the field, which the
     * watcher then formats.
     */
    override fun showPaymentInfo(recurringPayment: RecurringPayment?) {
        if (recurringPayment != null && recurringPayment.amount > 0)
            paymentAmountFiled?.setText(recurringPayment.amount.toString())
        cancelPaymentBtn?.visible(recurringPayment != null)
        payButton?.setText(if (recurringPayment != null) R.string.change_payment else R.string.set_payment)
    }

    override fun showCharityInfo(charity: Charity) {

        paymentTitle?.text = charity.name
        paymentFundName?.text = charity.region
        paymentAmountFiled?.hint = "0 ${charity.currency?.text}"
    }

    override fun showPaymentMethod(method: PaymentMethod) {
        // Ends the loading started in onViewCreated. The card text stays as two spaces for methods
        // that are neither BankCard nor YandexKassa. A card with number 1234 shows **1234, while
        // YandexKassa gets the generic payment-method title and an empty card text.
        toggleLoader(false)
        methodName.setVectorDrawableLeft(method.iconResId)
        cardView.text = "  "
        when (method.methodData) {
            is BankCard -> {
                methodName.text = method.title
                cardView.text = "**${method.methodData.number}"
            }
            is YandexKassa -> {
                methodName.text = resources.getString(R.string.payment_method)
                cardView.text = ""
            }
        }
    }

    /**
     * The payment is cancelled only through the positive button. The negative button just closes
     * the alert and leaves the sheet open.
     */
    private fun showPaymentCancellationDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.sure_to_cancel_payment))
            .setPositiveButton(getString(R.string.cancel_payment)) { _, _ ->
                presenter.cancelPayment()
            }
            .setNegativeButton(getString(R.string.common_no)){ dialog,_->
                dialog.dismiss()
            }
            .show()
    }

    private fun onHintClick(amount: String) {
        paymentAmountFiled.setText(amount)
    }

    /**
     * The pay button is clickable exactly when the loader is hidden.
     */
    override fun toggleLoader(show: Boolean) {
        loader.visible(show)
        payButton?.isClickable = !show
    }

    /**
     * Opens the Checkout tokenization screen for the given method type, and an empty amount does
     * nothing. The result comes back to onActivityResult under
     * PaymentFragment.REQUEST_CODE_TOKENIZE.
     */
    override fun tokenizeYandex(
        mobileSdkToken: String,
        amount: String,
        shopId: String,
        type: PaymentMethodType,
        saveMethod: SavePaymentMethod,
    ) {
        if (!TextUtils.isEmpty(amount)) {
            var formattedAmount = UtilFormatMoney.format(amount)
            val color: Int = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            val colorScheme: ColorScheme = ColorScheme(color)
            val uiParameters: UiParameters = UiParameters(true, colorScheme)

            // The amount is parsed from the formatted value with cents and no spaces, and its
            // currency is looked up by the charity's currency code. The charity name and region go
            // in as the title and subtitle texts, and are empty if charity is null.
            val paymentParameters = PaymentParameters(
                Amount(BigDecimal(formattedAmount.formattedWithCentsNoSpaces!!), java.util.Currency.getInstance(
                    charity?.currency?.code
                )),
                charity?.name ?: "",
                charity?.region ?: "",
                mobileSdkToken,
                shopId ?: requireActivity().getString(R.string.app_name),
                saveMethod,
                setOf(type),
                null,
                "https://charity-app.example/home/success",
            )

            val testParameters = TestParameters()

            startActivityForResult(
                Checkout.createTokenizeIntent(
                    requireActivity(),
                    paymentParameters,
                    testParameters,
                    uiParameters
                ),
                PaymentFragment.REQUEST_CODE_TOKENIZE
            )
        }
    }

    /**
     * The 3-D Secure result returns to onActivityResult under REQUEST_CODE_3DS, where only
     * RESULT_OK counts as success.
     */
    override fun start3dsecure(url: String) {
        startActivityForResult(
            Checkout.create3dsIntent(
                requireContext(),
                url
            ),
            PaymentFragment.REQUEST_CODE_3DS
        )
    }

    /**
     * Yes lets the presenter start adding a card, while no closes the whole bottom sheet and not
     * just the alert.
     */
    override fun forChangeRecPaymentCardRequired() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.card_needed))
            .setPositiveButton(getString(R.string.common_yes)) { _, _ ->
                presenter.addCard()
            }
            .setNegativeButton(getString(R.string.common_no)) { _, _ ->
                dismiss()
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tokenization and 3-D Secure results are handled. For tokenization RESULT_OK with null
        // data does nothing, and any other result is reported as a failure.
        if (requestCode == PaymentFragment.REQUEST_CODE_3DS)
            presenter.onPaymentResult(resultCode == Activity.RESULT_OK, null)
        if (requestCode == PaymentFragment.REQUEST_CODE_TOKENIZE) {
            when (resultCode) {
                Activity.RESULT_OK -> if (data != null) {
                    val result = Checkout.createTokenizationResult(data)
                    // The amount is read again from the field, so 1 500.50 R becomes 1500.50
                    // before it goes to the presenter along with the payment token.
                    presenter.onPay(
                        paymentAmountFiled.text!!.toString().replace("[^\\d.]".toRegex(), ""),
                        result.paymentToken
                    )
                }
                else -> presenter.onPaymentResult(false, null)
            }
        }
    }

    /**
     * A chosen payment method and a browser payment outcome go to the presenter, and any other
     * result is ignored.
     */
    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        if (result is PaymentMethodScreen.Companion.Result)
            presenter.onPaymentMethodChanged(result.paymentMethod)

        if(result is PaymentBrowserScreen.Companion.Result){
           presenter.onPaymentResult(result.success, null)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // An activity that implements PaymentDialogListener is told about the close before the
        // base dismiss handling runs.
        if (activity is PaymentDialogListener){
            (activity as? PaymentDialogListener)?.onClose()
        }
        super.onDismiss(dialog)
    }
}
