/*
 * Shows a bottom-sheet payment form for one project: the amount field, quick-amount hints, the
 * chosen payment method and a pay or Google Pay button. The presenter first sends the project to
 * showPaymentInfo, then the method to showPaymentMethod, and that second call hides the loader
 * shown in onViewCreated. The amount typed by the user is stripped to digits and dots before it
 * goes to the presenter or to the YooMoney checkout SDK. Outcomes come back through
 * onActivityResult (tokenization and 3-D Secure) and onScreenResult (method picker and payment
 * browser), and each is passed to the presenter.
 */
package site.brirolia.android.presentation.ui.screens.payment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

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
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.methods.GooglePay
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.di.presenters.PaymentModule
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.payment.PaymentPresenter
import site.brirolia.android.presentation.mvp.payment.PaymentView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.hideKeyboard
import site.brirolia.android.presentation.ui.global.extensions.setVectorDrawableLeft
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.payment.methods.PaymentBackend
import site.brirolia.android.presentation.utils.AnimationUtils
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

import toothpick.Scope

class PaymentFragment : BaseBottomSheetDialogFragment(), PaymentView, ScreenResultListener {

    companion object {
        /**
         * Both request codes are matched in onActivityResult, so they must stay distinct.
         */
        val REQUEST_CODE_TOKENIZE = 11
        val REQUEST_CODE_3DS = 1
    }

    @InjectPresenter
    lateinit var presenter: PaymentPresenter

    /**
     * Builds the DI scope from the project in the PaymentScreen argument; providePresenter then
     * takes the presenter from that scope.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        it.installModules(PaymentModule(screenResolver.getScreen<PaymentScreen>(this).project))
    }

    @ProvidePresenter
    fun providePresenter(): PaymentPresenter = scope.getInstance(PaymentPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super.onCreateDialog builds the dialog, or the theme is
        // not applied.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    }

    /**
     * Stays null until showPaymentInfo runs; the text watcher, amountIsValid and tokenizeYandex
     * all read it.
     */
    private var project: Project? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loader stays up, and the pay button stays unclickable, until showPaymentMethod calls
        // toggleLoader(false).
        toggleLoader(true)

        amountFieldLayout.setOnClickListener { paymentAmountFiled.requestFocus() }

        val amount = screenResolver.getScreen<PaymentScreen>(this).amount
        // The initial amount is set before the watcher is attached, so it is shown exactly as
        // passed, without formatting.
        paymentAmountFiled.setText(amount)

        // Reformats the typed amount and appends the currency; the watcher is detached while the text is replaced
        paymentAmountFiled.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                // Detaching first stops the setText below from calling this watcher again and
                // looping.
                paymentAmountFiled.removeTextChangedListener(this)

                // If the field holds only " " plus the currency text, for example after the digits
                // were deleted, it is cleared. Otherwise every character except digits and dots is
                // removed, the rest is formatted, and " " plus the currency text is appended.
                val newText =
                        if (!paymentAmountFiled.text.isNullOrEmpty() && paymentAmountFiled.text.toString() != (" " + project?.currency?.text)) UtilFormatMoney.format(paymentAmountFiled.text.toString().replace("[^\\d.]".toRegex(), "")).formatted + " " + project!!.currency.text
                        else ""

                paymentAmountFiled.setText(newText)
                // Puts the cursor two characters before the end, so new digits go before the
                // suffix.
                paymentAmountFiled.setSelection(if (newText.isNotEmpty()) newText.length - 2 else 0)

                paymentAmountFiled.addTextChangedListener(this)
            }
        })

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

        payButton.setOnClickListener {
            // Blocks double taps while the payment runs; amountNotEntered and toggleLoader make
            // the button clickable again.
            payButton.isClickable = false
            // amountIsValid may replace the text with the clamped amount, so it must run before
            // the field is read on the next line.
            if (amountIsValid()) {
                hideKeyboard()
                presenter.payByCard(paymentAmountFiled.text?.toString()!!.replace("[^\\d.]".toRegex(), ""), PaymentBackend.getPaymentMethodType(project!!.paymentBackend))
            } else
                amountNotEntered()
        }

        gpayButton.setOnClickListener {
            if (amountIsValid()) {
                hideKeyboard()
                tokenizeYandex(paymentAmountFiled.text?.toString()!!.replace("[^\\d.]".toRegex(), ""), PaymentMethodType.GOOGLE_PAY, SavePaymentMethod.OFF)
            } else
                amountNotEntered()
        }
    }

    /**
     * Returns false only for an empty field. Any larger amount is clamped to goal minus collected,
     * and the method still returns true. Example: goal 1000, collected 800, typed 500: the field
     * is rewritten to the formatted 200 plus the currency.
     */
    private fun amountIsValid(): Boolean {
        if (paymentAmountFiled.text.isNullOrEmpty()) return false

        val goal = project!!.goal
        val remainingAmount = goal - project!!.collected
        val amount = paymentAmountFiled.text.toString().replace("[^\\d.]".toRegex(), "").toFloat()
        if (amount > remainingAmount)
            paymentAmountFiled.setText(UtilFormatMoney.format(remainingAmount).formatted + " ${project!!.currency.text}")
        return true
    }

    override fun onResume() {
        super.onResume()
        paymentAmountFiled.requestFocus()
    }

    /**
     * Undoes the lock set by the pay click, then shakes the field and shows the enter-amount
     * message.
     */
    private fun amountNotEntered() {
        payButton.isClickable = true
        amountFieldLayout.startAnimation(AnimationUtils.shakeErrorAnimation())
        showMessage(resources.getString(R.string.enter_amount))
    }

    override fun showPaymentInfo(project: Project) {
        this.project = project

        paymentTitle.text = project.title
        // Left null when the project has no charity.
        paymentFundName.text = project.charity?.let { "${it.name}. ${it.region}" }
        paymentAmountFiled.hint = "0 ${project.currency.text}"
    }

    override fun showPaymentMethod(method: PaymentMethod) {
        toggleLoader(false)
        methodName.setVectorDrawableLeft(method.iconResId)
        // Reset on every call. For GooglePay it stays as two spaces; BankCard and YandexKassa
        // overwrite it.
        cardView.text = "  "

        // GooglePay shows only gpayButton, and the other two types show only payButton. Any other
        // data type leaves the title and buttons as they were.
        when (method.methodData) {
            is GooglePay -> {
                methodName.text = method.title
                payButton.gone()
                gpayButton.show()
            }

            is BankCard -> {
                methodName.text = method.title
                cardView.text =
                        "**${method.methodData.number}"
                gpayButton.gone()
                payButton.show()
            }

            is YandexKassa -> {
                methodName.text = resources.getString(R.string.payment_method)
                cardView.text = ""
                gpayButton.gone()
                payButton.show()
            }
        }
    }

    private fun onHintClick(hint: String) {
        // setText fires the watcher, so the hint text is reformatted with the currency suffix.
        paymentAmountFiled.setText(hint)
    }

    override fun tokenizeYandex(amount: String, type: PaymentMethodType, saveMethod: SavePaymentMethod) {
        // Does nothing when the amount is empty, the project is not loaded yet, or the project has
        // no mobileSdkToken.
        if (!TextUtils.isEmpty(amount)) {
            val formattedAmount = UtilFormatMoney.format(amount).formattedWithCentsNoSpaces!!

            if (project != null) {
                val clientApplicationKey: String? = project!!.mobileSdkToken
                clientApplicationKey?.let {
                    val enabledUiColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)

                    val colorScheme = ColorScheme(enabledUiColor)
                    val uiParameters = UiParameters(true, colorScheme)
                    // BigDecimal gets the amount with cents and no spaces, and the currency comes
                    // from the project's currency code.
                    val amount = Amount(
                        BigDecimal(formattedAmount),
                        java.util.Currency.getInstance(project?.currency?.code)
                    )
                    val paymentTitle = project?.title ?: ""
                    val shopName = project?.charity?.name ?: ""
                    val gatewayId =
                        project?.shopId ?: requireActivity().getString(R.string.app_name)

                    val paymentParameters = PaymentParameters(
                        amount,
                        paymentTitle,
                        shopName,
                        it,
                        gatewayId, saveMethod,
                        setOf(type),
                        customReturnUrl = "https://charity-app.example/home/success"
                    )

                    val testParameters = TestParameters()

                    // The SDK tokenizes in its own activity; the token comes back in
                    // onActivityResult under REQUEST_CODE_TOKENIZE.
                    val intent = Checkout.createTokenizeIntent(
                        requireActivity(),
                        paymentParameters,
                        testParameters,
                        uiParameters
                    )
                    startActivityForResult(intent, REQUEST_CODE_TOKENIZE)
                }
            }
        }
    }

    override fun toggleLoader(show: Boolean) {
        loader.visible(show)
        // Safe call because the presenter may call this when the view is not present.
        payButton?.isClickable = !show
    }

    override fun paymentResult(success: Boolean) {
        // Success calls toggleLoader(false); failure calls toggleLoader(true).
        toggleLoader(!success)
    }

    override fun start3dsecure(url: String) {
        val intent = Checkout.create3dsIntent(requireContext(), url)
        // onActivityResult reports the check's outcome to the presenter under this request code.
        startActivityForResult(intent, REQUEST_CODE_3DS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_TOKENIZE) {
            when (resultCode) {
                // The amount is read from the field again, with the same stripping, and sent with
                // the token. If the result is OK but data is null, nothing is reported.
                Activity.RESULT_OK ->
                    if (data != null) {
                        val result = Checkout.createTokenizationResult(data)
                        presenter.onPay(paymentAmountFiled.text?.toString()!!.replace("[^\\d.]".toRegex(), ""), result.paymentToken)
                    }

                else -> {
                    // Any result other than RESULT_OK, such as cancel, is reported as a failed
                    // payment.
                    presenter.onPaymentResult(false, null)
                }
            }
        }

        if (requestCode == REQUEST_CODE_3DS)
            // Only RESULT_OK counts as a passed check.
            presenter.onPaymentResult(resultCode == Activity.RESULT_OK, null)
    }

    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        // A method picked on PaymentMethodScreen goes to the presenter, which is expected to
        // answer through showPaymentMethod.
        if (result is PaymentMethodScreen.Companion.Result)
            presenter.onPaymentMethodChanged(result.paymentMethod)

        if (result is PaymentBrowserScreen.Companion.Result)
            presenter.onPaymentResult(result.success, null)
    }
}
