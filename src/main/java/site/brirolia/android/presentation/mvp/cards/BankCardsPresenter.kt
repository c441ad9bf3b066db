/*
 * Drives the bank cards screen: each user action launches a coroutine that calls the repository
 * and then pushes the result into the view state. Removing or selecting a card finishes by
 * reloading through loadData, which redraws the view from the cards and current card held in this
 * presenter's fields. Edit mode is not stored here; each reload passes it back to the view. Adding
 * a card gets a URL from the repository and opens a payment browser screen with it.
 */
package site.brirolia.android.presentation.mvp.cards

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.BankCard
import site.brirolia.android.common.models.BankCardsWrapper
import site.brirolia.android.data.bankcards.BankCardsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen

@InjectViewState
class BankCardsPresenter @Inject
constructor(private val router: AndroidNavigator,
            private val errorHandler: ErrorHandler,
            private val bankCardsRepository: BankCardsRepository) : BasePresenter<BankCardsView>(router) {

    private var currentCard: BankCard? = null
    // Holds the last successful load; a failed load leaves it as it was.
    private var cards: ArrayList<BankCard> = ArrayList()

    // Main dispatcher, so view-state calls made inside these coroutines run on the UI thread; a
    // child of parentJob, so they end when the presenter is destroyed.
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }

    fun loadData(editMode: Boolean = false) = coroutineScope.launch {
        viewState.toggleProgress(true)
        try {
            val result = bankCardsRepository.getBankCards()
            cards = ArrayList(result.cards)
            initCurrentCard(result)
        } catch (e: Exception) {
            // The no-network view is shown as well as the error handler's message, not instead of
            // it.
            if(e is NoNetworkException){
                viewState.showNoNetwork()
            }
            errorHandler.proceed(e, viewState::showMessage)
        }
        // Runs after success or failure, so a failed load redraws the cards and current card from
        // the previous successful load.
        viewState.applyMode(editMode)
        viewState.showCards(cards, currentCard)
        viewState.showEmptyView(cards.isEmpty())
        viewState.toggleProgress(false)
    }

    fun removeCard(card: BankCard) = coroutineScope.launch {
        viewState.toggleProgress(true)

        try {
            bankCardsRepository.removeBankCard(card)
        } catch (e: Exception) {
            errorHandler.proceed(e, viewState::showMessage)
        }

        // Reloads in edit mode so the user stays editing after a delete; this also runs when
        // removal failed.
        loadData(true)
    }

    fun selectCard(card: BankCard) = coroutineScope.launch {
        try {
            bankCardsRepository.currentCardForPayments = card
        } catch (e: Exception) {
            errorHandler.proceed(e, viewState::showMessage)
        }

        // The reload runs initCurrentCard, which overwrites the repository's payment card with the
        // loaded current card.
        loadData(false)
    }

    fun changeMode(isEditMode: Boolean) {
        viewState.applyMode(isEditMode)
    }

    fun addCard() = launch {
        viewState?.cardAddProgress(true)

        try {
            val url = bankCardsRepository.addNewCard()
            viewState?.cardAddProgress(false)
            router.goForward(PaymentBrowserScreen(url))
        } catch (e: Exception) {
            errorHandler.proceed(e) { message: String ->  viewState.showMessage(message) }
        }

        // Runs after the catch too, so a failed request also clears the add progress.
        viewState?.cardAddProgress(false)
    }

    // Keeps the presenter field and the repository's payment card in step with the loaded result.
    private suspend fun initCurrentCard(result: BankCardsWrapper) {
        val card = result.currentCard
        currentCard = card
        bankCardsRepository.currentCardForPayments = card
    }
}
