/*
 * Runs a project payment screen. On first attach it shows the project and picks a starting payment
 * method. Later pay actions go through pay, where the payment's action id chooses between the
 * result screen and a browser redirect. The chosen method is held in paymentMethod, and
 * updatePaymentMethod is the only code that sets it; that call also saves whether a card-type
 * method is the default. payByCard and onPay read paymentMethod, so a method must be picked first.
 * Google Pay becomes the default only when the project has a mobileSdkToken, cards are not the
 * saved default, and the wallet readiness check returns true.
 */
package site.brirolia.android.presentation.mvp.payment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.yoomoney.sdk.kassa.payments.checkoutParameters.SavePaymentMethod
import site.brirolia.android.R
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.methods.GooglePay
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.data.bankcards.BankCardsRepository
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.data.payments.PaymentsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentResultScreen
import site.brirolia.android.presentation.utils.PaymentMethodsUtils
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

@InjectViewState
class PaymentPresenter @Inject constructor(
    private val context: Context,
    private val project: Project,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val bankCardsRepository: BankCardsRepository,
    private val paymentRepository: PaymentsRepository,
    private val resourcesManager: BriroliaResourcesManager,
    private val userPreferences: UserPreferences,
    private val appPreferences: AppPreferences
) : BasePresenter<PaymentView>(router) {

    /**
     * Set inside a coroutine, or later by the wallet callback, so reading it before
     * updatePaymentMethod has run throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethod: PaymentMethod
    /**
     * Last formatted amount sent to the repository; null until pay runs, and passed unchanged to
     * the result screen.
     */
    private var amount: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showPaymentInfo(project)
        initCurrentPaymentMethod()
    }

    /**
     * A null or empty amount just navigates back. A BankCard method pays at once. Any other method
     * pays with no card or token when tokenizationMethodType is null. Otherwise it asks the view
     * to tokenize (saving the method) and logs begin_checkout; that branch makes no payment call
     * here.
     */
    fun payByCard(amount: String?, tokenizationMethodType: PaymentMethodType?): Job {
        return launch {
            viewState.toggleLoader(true)
            if (!TextUtils.isEmpty(amount)) {
                val moneyAmount = UtilFormatMoney.format(amount!!).formattedWithCentsNoSpaces!!

                if (paymentMethod.methodData is BankCard) {
                    pay(moneyAmount, paymentMethod.methodData as BankCard?, null, null)
                } else {
                    if (tokenizationMethodType == null) {
                        pay(moneyAmount, null, null, null)
                    } else {
                        viewState.tokenizeYandex(
                            moneyAmount,
                            tokenizationMethodType,
                            SavePaymentMethod.ON
                        )
                        val payload = Bundle()
                        payload.putString("user_id", userPreferences.userId.toString())
                        payload.putInt("item_id", project.id)
                        payload.putString(
                            "currency",
                            userPreferences.userCurrency?.code
                        )
                        payload.putString("item_name", project.title)
                        payload.putString("affiliation", project.charity?.name)
                        payload.putString("item_category", ProjectType.ACTIVE.name)
                        payload.putString("location_id", project.charity?.region)
                        payload.putString("value", moneyAmount)
                        // Based on whether a card is saved for payments, not on
                        // tokenizationMethodType: no saved card gives GOOGLE_PAY, a saved card
                        // gives BANK_CARD.
                        payload.putString(
                            "payment_type", if (appPreferences.currentCardForPayments == null)
                                PaymentMethodType.GOOGLE_PAY.name else PaymentMethodType.BANK_CARD.name
                        )
                        FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", payload)
                    }
                }
            } else router.goBack()
        }
    }

    fun onPay(amount: String?, token: String?): Job {
        return launch {
            viewState.toggleLoader(true)
            if (!TextUtils.isEmpty(amount)) {
                val moneyAmount = UtilFormatMoney.format(amount!!).formattedWithCentsNoSpaces!!

                // There is no else branch, so a methodData of any other type only shows the loader
                // and makes no payment.
                when (paymentMethod.methodData) {
                    is BankCard -> {
                        pay(moneyAmount, paymentMethod.methodData as BankCard?, null, null)
                    }
                    is YandexKassa -> {
                        // The token is sent with method type "card" for YandexKassa and "gp" for
                        // GooglePay below, and neither passes a BankCard.
                        pay(moneyAmount, null, token, "card")
                    }
                    is GooglePay -> {
                        pay(moneyAmount, null, token, "gp")
                    }
                }
            } else router.goBack()
        }
    }

    private fun setMethodCard(value: Boolean) {
        userPreferences.setCardAsDefaultMethod(value)
    }

    /**
     * Parses the amount to Float for the repository. Action id 1 (ACTION_COMPLETE) shows a
     * successful result; id 0 (ACTION_REDIRECT) opens the redirect URL and hides the loader; other
     * ids do nothing more. Any exception, including a failed toFloat, is passed to errorHandler
     * with showErrorMessage as its callback.
     */
    private suspend fun pay(amount: String, bankCard: BankCard?, token: String?, methodType: String?) {
        viewState.toggleLoader(true)
        try {
            this.amount = amount
            val payment = paymentRepository.pay(project.id, amount.toFloat(), bankCard, methodType, token)

            when (payment.action.id) {
                ACTION_COMPLETE -> onPaymentResult(true, null)
                ACTION_REDIRECT -> {
                    router.goForward(PaymentBrowserScreen(payment.redirectUrl!!))
                    viewState.toggleLoader(false)
                }
            }
        } catch (e: Exception) {
            errorHandler.proceed(e, this::showErrorMessage)
        }
    }

    /**
     * Turns an error message into a failed result screen that carries the message.
     */
    private fun showErrorMessage(message: String) {
        onPaymentResult(false, message)
    }

    /**
     * When the project has no mobileSdkToken, Google Pay is refused with a message and the current
     * method stays as it was.
     */
    fun onPaymentMethodChanged(paymentMethod: PaymentMethod) {
        // if this Google Pay method check mobileSdkToken first
        if (paymentMethod.methodData is GooglePay && project.mobileSdkToken.isNullOrEmpty()) {
            val msg = context.resources.getString(R.string.not_available_for_this_project)
            viewState.showMessage(msg)
            return
        }

        updatePaymentMethod(paymentMethod)
    }

    private fun initCurrentPaymentMethod(): Job {
        return launch {
            bankCardsRepository.getBankCards()

            // Cards limited by the project take priority; only when allowedCards is null does it
            // fall back to every card from the repository.
            val allowedCards = project.allowedCards
                ?: bankCardsRepository.getBankCards()

            val currentCard = allowedCards.currentCard

            // The card path applies when cards are the saved default or the project cannot take
            // Google Pay. It uses the current card if there is one, otherwise YandexKassa. Only
            // the remaining case asks the wallet.
            if (userPreferences.cardIsDefaultMethod() || project.mobileSdkToken.isNullOrEmpty()) {
                if (currentCard != null) {
                    // The card itself is passed as methodData, so payByCard and onPay take their
                    // BankCard branch.
                    updatePaymentMethod(
                        PaymentMethod(
                            currentCard.type,
                            null,
                            currentCard.iconResId,
                            currentCard
                        )
                    )
                } else {
                    updatePaymentMethod(
                        PaymentMethodsUtils.get(
                            YandexKassa(),
                            resourcesManager
                        )
                    )
                }
            } else hasGPayAvailable()
        }
    }

    /**
     * Example: picking YandexKassa saves true; picking GooglePay saves false. On the next start,
     * false lets initCurrentPaymentMethod run the wallet check if the project has a token.
     */
    private fun updatePaymentMethod(paymentMethod: PaymentMethod) {
        this.paymentMethod = paymentMethod

        viewState.showPaymentMethod(paymentMethod)

        val isCard = paymentMethod.methodData is BankCard || paymentMethod.methodData is YandexKassa
        userPreferences.setCardAsDefaultMethod(isCard)
    }

    /**
     * Also called from pay on success and from showErrorMessage on failure. The project
     * notification is sent only on success. Replacing the current screen puts the result screen in
     * the payment screen's place.
     */
    fun onPaymentResult(success: Boolean, message: String?) {
        if (success) {
            // Sent on its own, so a project screen that is slow to take it holds up neither this
            // thread nor the result screen.
            GlobalScope.launch {
                paymentRepository.notifyById(project.id)
            }
        }

        viewState.paymentResult(success)
        router.replace(PaymentResultScreen(project, success, amount, message))
    }


    private fun hasGPayAvailable() {
        // Production wallet environment. Readiness requires an existing payment method. true
        // selects GooglePay; false or a failed check falls back to YandexKassa.
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .setTheme(WalletConstants.THEME_LIGHT)
            .build()

        val request = IsReadyToPayRequest.newBuilder()
            .setExistingPaymentMethodRequired(true)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()

        val client = Wallet.getPaymentsClient(context, walletOptions)
        val available = client.isReadyToPay(request)

        // The listener runs when the readiness Task completes, so paymentMethod stays unset until
        // then.
        available.addOnCompleteListener { task: Task<Boolean> ->
            try {
                val result = task.getResult(ApiException::class.java)
                if (result) updatePaymentMethod(
                    PaymentMethodsUtils.get(
                        GooglePay(),
                        resourcesManager
                    )
                )
                else updatePaymentMethod(
                    PaymentMethodsUtils.get(
                        YandexKassa(),
                        resourcesManager
                    )
                )
            } catch (ex: ApiException) {
                // An ApiException is treated the same as a false readiness result.
                updatePaymentMethod(PaymentMethodsUtils.get(YandexKassa(), resourcesManager))
            }
        }
    }

    /**
     * Opens the method picker for this project; a new choice reaches onPaymentMethodChanged.
     */
    fun onMethodClicked() {
        router.goForward(PaymentMethodScreen(project))
    }

    private companion object {
        /**
         * Compared with payment.action.id in pay; no other values are handled.
         */
        const val ACTION_COMPLETE = 1
        const val ACTION_REDIRECT = 0
    }
}
