/*
 * Builds the list of payment methods for a screen and returns the user's pick. loadPaymentMethods
 * starts with YandexKassa, and adds GooglePay when the project has a mobile SDK token. It then
 * adds either the project's allowed cards or the saved bank cards. It also sets currentMethod as
 * the preselected entry and shows the list reversed, with progress toggled around it.
 * onMethodSelected stores a chosen card as the current card for payments and records whether cards
 * are the default. It then navigates back with the method as the result.
 */
package site.brirolia.android.presentation.mvp.payment.cards

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.PaymentMethod
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.methods.GooglePay
import site.brirolia.android.common.models.methods.YandexKassa
import site.brirolia.android.data.bankcards.BankCardsRepository
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.BriroliaResourcesManager
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentMethodScreen
import site.brirolia.android.presentation.utils.PaymentMethodsUtils

@InjectViewState
class PaymentMethodPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val bankCardsRepository: BankCardsRepository,
    private val resourcesManager: BriroliaResourcesManager,
    private val userPreferences: UserPreferences,
    private val appPreferences: AppPreferences
) : BasePresenter<PaymentMethodView>(router) {

    /**
     * Main dispatcher, so the viewState calls below run on the main thread; a child of parentJob,
     * so they end when the presenter is destroyed.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    /**
     * The preselected method passed to showMethods. It keeps its previous value when the allowed
     * cards have no currentCard.
     */
    private var currentMethod: PaymentMethod? = null


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }


    /**
     * With a token and allowed cards A and B, the items are [YandexKassa, GooglePay, A, B]. They
     * are shown as [B, A, GooglePay, YandexKassa].
     */
    fun loadPaymentMethods(project: Project?) = coroutineScope.launch {
        viewState.toggleProgress(true)

        val items = prepareOtherMethods(project)

        if (project?.allowedCards != null) {
            items.addAll(
                project.allowedCards!!.cards.map { PaymentMethodsUtils.get(it, resourcesManager) }
            )

            if (project.allowedCards?.currentCard != null) {
                currentMethod = PaymentMethodsUtils.get(project.allowedCards!!.currentCard!!, resourcesManager)
            }
        } else {
            // This path runs when the project, or its allowedCards, is null. The preselected
            // method then comes from the saved preference and card.
            prepareCurrentMethod(project)
            items.addAll(prepareCards())
        }

        viewState.showMethods(items.reversed(), currentMethod)
        viewState.toggleProgress(false)
    }

    /**
     * On any error, the error handler shows a message and an empty list is returned. The screen
     * still lists YandexKassa and, if offered, GooglePay.
     */
    private suspend fun prepareCards(): List<PaymentMethod> {
        try {
            bankCardsRepository.getBankCards()
            return bankCardsRepository.getBankCards()
                .cards
                .map { PaymentMethodsUtils.get(it, resourcesManager) }
        } catch (e: Exception) {
            errorHandler.proceed(e) { viewState.showMessage(it) }
        }

        return arrayListOf()
    }

    private fun prepareOtherMethods(project: Project?): ArrayList<PaymentMethod> {
        val items = arrayListOf<PaymentMethod>()
        items.add(PaymentMethodsUtils.get(YandexKassa(), resourcesManager))

        if (project != null) {
            if (!project.mobileSdkToken.isNullOrEmpty()) {
                items.add(PaymentMethodsUtils.get(GooglePay(), resourcesManager))
            }
        }

        return items
    }

    private fun prepareCurrentMethod(project: Project?) {
        val currentCard = bankCardsRepository.currentCardForPayments

        // When cards are the default or GooglePay is not offered, the saved card is used, or
        // YandexKassa if none is saved.
        currentMethod = if (userPreferences.cardIsDefaultMethod() || project?.mobileSdkToken.isNullOrEmpty()) {
            PaymentMethodsUtils.get(currentCard ?: YandexKassa(), resourcesManager)
        } else {
            PaymentMethodsUtils.get(GooglePay(), resourcesManager)
        }
    }


    /**
     * The stored card is cleared first, so choosing YandexKassa or GooglePay leaves no card
     * stored.
     */
    fun onMethodSelected(method: PaymentMethod) = launch {
        bankCardsRepository.currentCardForPayments = null

        if (method.methodData is BankCard) {
            bankCardsRepository.currentCardForPayments = method.methodData
        }

        // Every method except GooglePay, YandexKassa included, marks cards as the default.
        // prepareCurrentMethod reads this flag on the next load.
        userPreferences.setCardAsDefaultMethod(method.methodData !is GooglePay)
        router.goBackWithResult(PaymentMethodScreen.Companion.Result(method))
    }

}
