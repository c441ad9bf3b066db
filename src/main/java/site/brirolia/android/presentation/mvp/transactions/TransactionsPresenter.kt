/*
 * Drives a paged list of the user's transactions. A Paginator fetches pages of PAGE_SIZE items
 * from TransactionRepository and reports each state change through a ViewController, which
 * forwards it to the Moxy view state. The first load starts when the view first attaches,
 * onRefresh starts again from the beginning, and loadNextTransactionsPage asks for the next page.
 * Item clicks open a project or charity screen, and an auth failure resets navigation to sign-in.
 */
package site.brirolia.android.presentation.mvp.transactions

import com.arellomobile.mvp.InjectViewState
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.transactions.TransactionRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import javax.inject.Inject

@InjectViewState
class TransactionsPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val transactionRepository: TransactionRepository,
    private val appPreferences: AppPreferences
) : BasePresenter<MyTransactionsView>(router) {

    companion object {
        /**
         * Number of items requested per page; each repository call passes it along with the page
         * number.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * The lambda keeps only the payments list from each response. The callbacks below are handed
     * to the paginator, and the presenter never calls them itself.
     */
    private val paginator = Paginator<Transaction>(
        this,
        { page -> transactionRepository.getTransactions(page, PAGE_SIZE).payments },
        object : Paginator.ViewController<Transaction> {
            override fun showEmptyProgress(show: Boolean) {
                viewState.showEmptyProgress(show)
            }

            override fun showEmptyError(show: Boolean, error: Throwable?) {
                // A non-null error is shown as a message through the error handler instead of the
                // empty-error view, so the view's showEmptyError is only ever reached with a null
                // error.
                if (error != null) {
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                } else {
                    viewState.showEmptyError(show, null)
                }
            }

            override fun showErrorMessage(error: Throwable) {
                // A missing connection gets its own network-error view; every other failure is
                // turned into text by the error handler.
                if (error is NoNetworkException) {
                    viewState.showNetworkError()
                } else {
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                }
            }

            override fun showEmptyView(show: Boolean) {
                viewState.showEmptyView(show)
            }

            override fun showData(data: List<Transaction>) {
                viewState.showItems(data)
            }

            override fun hideList() {
                viewState.hideList()
            }

            override fun showRefreshProgress(show: Boolean) {
                viewState.showRefreshProgress(show)
            }

            override fun showPageProgress(show: Boolean) {
                viewState.showPageProgress(show)
            }

            override fun onAuthError() {
                // reset replaces the whole navigation stack, so the user cannot go back to this
                // list from sign-in.
                router.reset(SigninScreen(true))
            }

        }
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter, so a view re-created after rotation
        // keeps the loaded list without fetching again.
        loadTransactions()
    }

    private fun loadTransactions() {
        paginator.refresh()
    }

    fun loadNextTransactionsPage() {
        paginator.loadNewPage()
    }

    fun onRefresh() {
        paginator.refresh()
    }

    fun onPaymentClick(project: Project) {
        router.goForward(ProjectScreen(project))
    }

    fun onRecPaymentClick(charityId: Int) {
        router.goForward(CharityScreen(charityId))
    }

    /**
     * Read from preferences on every access, so a changed setting shows up without recreating the
     * presenter.
     */
    val amountVisible: Boolean
        get() = appPreferences.isDonatedAmountVisible
}
