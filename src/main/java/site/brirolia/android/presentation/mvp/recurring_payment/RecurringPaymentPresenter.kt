/*
 * Drives a screen for setting up, changing or cancelling a recurring donation to one charity. On
 * first attach it picks the current payment method, shows the charity and loads any existing
 * recurring payment. Whether that payment was found decides if later submissions go to pay
 * (create) or change (update). payByCard and onPay format the entered amount and route through
 * those two, and payByCard can instead ask the view to tokenize through the YooMoney SDK. Outcomes
 * end in onPaymentResult, and the fields paymentMethod, recurringPayment and amount are shared by
 * coroutines launched from these methods.
 */
package site.brirolia.android.presentation.mvp.recurring_payment

import android.text.TextUtils

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod

import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.data.bankcards.BankCardsRepository
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.recurring_payments.RecurringPaymentsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentResultScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import site.brirolia.android.presentation.ui.screens.payment.methods.PaymentBackend
import site.brirolia.android.presentation.utils.PaymentMethodsUtils
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

@InjectViewState
class RecurringPaymentPresenter @Inject constructor(
    private val charity: Charity,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val bankCardsRepository: BankCardsRepository,
    private val charityRepository: CharityRepository,
    private val paymentRepository: RecurringPaymentsRepository,
    private val resourcesManager: BriroliaResourcesManager,
    private val userPreferences: UserPreferences
) : BasePresenter<RecurringPaymentView>(router) {

    /**
     * Set by updatePaymentMethod or onPaymentMethodChanged; whether its methodData is a BankCard
     * or YandexKassa picks the branch in payByCard, change and onPay, so it has to be assigned
     * before those run.
     */
    private lateinit var paymentMethod: PaymentMethod
    /**
     * Null means no active recurring payment, so submissions call pay; non-null makes them call
     * change and allows cancelPayment. A loaded payment whose amount is 0 is stored as null.
     */
    private var recurringPayment: RecurringPayment? = null
    /**
     * The formatted amount last sent to pay or change, handed to the result screen on failure; it
     * stays null if the failure happens before any send.
     */
    private var amount: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // initCurrentPaymentMethod and getPaymentInfo each launch their own coroutine, so the
        // method and the existing payment load side by side.
        initCurrentPaymentMethod()
        viewState?.showCharityInfo(charity)
        getPaymentInfo(charity.id.toString())
    }

    /**
     * A null or empty amount leaves the screen. Otherwise a chosen card goes to pay or change.
     * With no card, a null backend type also goes through without a card or token. With a backend
     * type, an existing payment makes the view require a card change, and no payment makes the
     * view tokenize.
     */
    fun payByCard(amount: String?) = launch {
        viewState?.toggleLoader(true)
        try {
            if (TextUtils.isEmpty(amount))
                router.goBack()
            else {
                // Payment backend info is fetched on every call; its paymentBackend is mapped to
                // an SDK method type, and null means no tokenization is possible.
                val info = charityRepository.getCharityPaymentInfo(charity.id.toString())
                val paymentMethodType = PaymentBackend.getPaymentMethodType(info.paymentBackend)
                // The result is a plain number string with cents, which pay and change later parse
                // with toFloat.
                val formattedAmount = UtilFormatMoney.format(amount!!).formattedWithCentsNoSpaces!!
                if (paymentMethod.methodData is BankCard)
                    createOrChangePayment(formattedAmount, paymentMethod.methodData as BankCard, null)
                else if (paymentMethodType == null)
                    createOrChangePayment(formattedAmount, null, null)
                else {
                    if (recurringPayment != null)
                        viewState.forChangeRecPaymentCardRequired()
                    else {
                        // SavePaymentMethod.ON asks the SDK to keep the method for later charges;
                        // onPay accepts the token that tokenization produces.
                        viewState.tokenizeYandex(info.mobileSdkToken, formattedAmount, info.shopId, paymentMethodType, SavePaymentMethod.ON)
                    }
                }
            }
        } catch (ex: Throwable) {
            // Any failure, including one from pay or change, ends on the failure result screen
            // through showErrorMessage.
            errorHandler.proceed(ex, ::showErrorMessage)
        }
    }

    /**
     * Chooses create or update only from whether a recurring payment is currently loaded.
     */
    private suspend fun createOrChangePayment(
        amount: String,
        bankCard: BankCard?,
        methodToken: String?
    ) {
        if (recurringPayment == null)
            pay(amount, bankCard, methodToken)
        else change(amount, bankCard, methodToken)
    }

    private suspend fun pay(amount: String, bankCard: BankCard?, methodToken: String?) {
        viewState.toggleLoader(true)
        try {
            this.amount = amount
            val response = paymentRepository.pay(
                charity.id, amount.toFloat(),
                bankCard,
                charity.currency!!.code,
                methodToken
            )
            // Action 0 means the payment needs confirmation in a browser at redirectUrl. Action 1
            // means it was created, and every listed field must be non-null or the failure path is
            // taken. Any other id does nothing further.
            if (response.action?.id == 0) {
                val url = response.redirectUrl ?: return
                router.goForward(PaymentBrowserScreen(url))
                viewState.toggleLoader(false)
            } else if (response.action?.id == 1) {
                val payment = RecurringPayment(
                    response.id!!, response.amount!!,
                    response.currencyCode!!, response.charityId!!, response.card_uuid!!,
                    response.stopAt, response.keywordId, response.periodicity
                )
                viewState.showPaymentInfo(payment)
                // A success result closes this screen at once, so the payment info shown just
                // before is brief.
                onPaymentResult(true, null)
            }
        } catch (ex: Exception) {
            errorHandler.proceed(ex, ::showErrorMessage)
        }
    }

    private suspend fun change(amount: String, bankCard: BankCard?, methodToken: String?) {
        try {
            // A recurring payment cannot be moved to YandexKassa here, so no request is sent and
            // the view asks for a card instead.
            if (paymentMethod.methodData is YandexKassa) {
                viewState.forChangeRecPaymentCardRequired()
                viewState.toggleLoader(false)
            } else {
                this.amount = amount
                paymentRepository.change(
                    recurringPayment!!.id, charity.id, amount.toFloat(), bankCard,
                    charity.currency!!.code, methodToken
                )
                viewState.toggleLoader(false)
                onPaymentResult(true, null)
            }
        } catch (ex: Exception) {
            errorHandler.proceed(ex, ::showErrorMessage)
        } finally {
            // Hides the loader on every path, including errors.
            viewState.toggleLoader(false)
        }
    }

    /**
     * Passed to errorHandler as its message callback, so errors become a failure result.
     */
    private fun showErrorMessage(message: String) = onPaymentResult(false, message)

    /**
     * Takes the user's new choice and also refreshes the view and the default-method preference.
     */
    fun onPaymentMethodChanged(paymentMethod: PaymentMethod) {
        this.paymentMethod = paymentMethod
        updatePaymentMethod(paymentMethod)
    }

    fun initCurrentPaymentMethod() = launch {
        bankCardsRepository.getBankCards()
        // With no current card, a YandexKassa method built by PaymentMethodsUtils becomes the
        // default.
        val currentCard = bankCardsRepository.getBankCards().currentCard
        if (currentCard != null)
            updatePaymentMethod(
                PaymentMethod(
                    currentCard.type,
                    null, currentCard.iconResId, currentCard
                )
            )
        else updatePaymentMethod(
            PaymentMethodsUtils.get(YandexKassa(), resourcesManager)
        )
    }

    private fun updatePaymentMethod(paymentMethod: PaymentMethod) {
        this.paymentMethod = paymentMethod
        viewState.showPaymentMethod(paymentMethod)
        // The preference is true only when the method is a BankCard or YandexKassa.
        userPreferences.setCardAsDefaultMethod(paymentMethod.methodData is BankCard || paymentMethod.methodData is YandexKassa)
    }

    /**
     * Success returns to the previous screen with a result; failure replaces this screen, so Back
     * does not come back here.
     */
    fun onPaymentResult(success: Boolean, message: String?) {
        if (success)
            router.goBackWithResult(RecurringPaymentScreen.Companion.Result(success))
        else router.replace(RecurringPaymentResultScreen(charity, success, amount, message))
    }

    fun addCard() = launch {
        try {
            // The repository supplies a URL for adding a card, which opens in the browser screen;
            // errors only show a message.
            val url = bankCardsRepository.addNewCard()
            router.goForward(PaymentBrowserScreen(url))
        } catch (ex: Exception) {
            errorHandler.proceed(ex) { viewState.showMessage(it) }
        }
    }

    fun cancelPayment() = launch {
        viewState?.toggleLoader(true)
        try {
            // Needs an existing recurring payment. Afterwards the view is reset with null, and
            // later submissions create a new payment through pay.
            paymentRepository.cancelPayment(recurringPayment!!.id, charity.id)
            recurringPayment = null
            viewState?.showPaymentInfo(recurringPayment)
            viewState?.toggleLoader(false)
        } catch (ex: Exception) {
            errorHandler.proceed(ex) { viewState.showMessage(it) }
        } finally {
            viewState?.toggleLoader(false)
        }
    }

    /**
     * Runs after tokenization or a card choice. A BankCard sends the card with no token, and
     * YandexKassa sends the token with no card; any other method only turns the loader on. Errors
     * are caught inside pay and change.
     */
    fun onPay(amount: String?, token: String?) = launch {
        viewState.toggleLoader(true)
        if (!TextUtils.isEmpty(amount)) {
            val formattedAmount = UtilFormatMoney.format(amount!!).formattedWithCentsNoSpaces!!
            val methodData = paymentMethod.methodData
            if (methodData is BankCard) {
                if (recurringPayment == null)
                    pay(formattedAmount, paymentMethod.methodData as BankCard, null)
                else change(formattedAmount, paymentMethod.methodData as BankCard, null)
            } else if (methodData is YandexKassa) {
                if (recurringPayment == null)
                    pay(formattedAmount, null, token)
                else change(formattedAmount, null, token)
            }
        } else {
            router.goBack()
        }
    }

    private fun getPaymentInfo(id: String) = launch {
        try {
            recurringPayment = charityRepository.getRecPaymentInfo(id)
            // A zero amount counts as no recurring payment, so the user is offered a new one.
            if (recurringPayment?.amount == 0)
                recurringPayment = null
            viewState?.showPaymentInfo(recurringPayment)
        } catch (ex: Throwable) {
            // Unknown whether a recurring payment exists, so the screen is left rather than
            // offering to set up a second one.
            if (ex !is CancellationException) {
                // Cancellation of the coroutine is excluded, so it neither shows an error nor
                // calls goBack.
                errorHandler.proceed(ex) { viewState.showMessage(it) }
                router.goBack()
            }
        } finally {
            // Hides the loader whether loading succeeded, failed or was cancelled.
            viewState.toggleLoader(false)
        }
    }

    fun onMethodClicked() {
        // Opens the method picker for this charity.
        router.goForward(PaymentMethodScreen(charity))
    }
}
