/*
 * Drives a paged list of Ref transactions. A Paginator pulls PAGE_SIZE items per page from
 * getRefTransactions, and its ViewController forwards progress, data, empty and error states to
 * RefTransactionsView. Loading starts on first attach, onRefresh restarts it, and
 * loadNextTransactionsPage extends it. A project click opens that project's screen. On an auth
 * error, a temporary account is created first and only then is navigation reset to sign-in.
 */
package site.brirolia.android.presentation.mvp.transactionsref

import com.arellomobile.mvp.InjectViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.Transaction
import site.brirolia.android.data.global.local.prefs.AppPreferences
import site.brirolia.android.data.transactions.TransactionRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import javax.inject.Inject

@InjectViewState
class RefTransactionsPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val appPreferences: AppPreferences,
    private val errorHandler: ErrorHandler,
    private val transactionRepository: TransactionRepository,
    private val sessionInteractor: SessionInteractor
) : BasePresenter<RefTransactionsView>(router) {

    companion object {
        const val PAGE_SIZE = 10
    }

    /**
     * Only the payments of each getRefTransactions response reach the paginator. The callbacks
     * below are passed to it and are not called directly by the presenter.
     */
    private val paginator = Paginator<Transaction>(
        this,
        { page -> transactionRepository.getRefTransactions(page, PAGE_SIZE).payments },
        object : Paginator.ViewController<Transaction> {
            override fun showEmptyProgress(show: Boolean) {
                viewState.showEmptyProgress(show)
            }

            override fun showEmptyError(show: Boolean, error: Throwable?) {
                // When an error is attached, the message path wins and the empty-error view is not
                // shown. Only a null error reaches viewState.showEmptyError.
                if (error != null) {
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                } else {
                    viewState.showEmptyError(show, null)
                }
            }

            override fun showErrorMessage(error: Throwable) {
                // No connection gets the dedicated network-error view; any other error becomes
                // text through the error handler.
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
                // Fall back to a temporary account, then send the user to sign-in
                launch(Dispatchers.Main) {
                    sessionInteractor.createTempAccount()
                    router.reset(SigninScreen(true))
                }
            }

        }
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this once per presenter, so a view re-created after rotation keeps its list
        // without a new request.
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

    /**
     * Goes forward, so the back action returns to this list with its loaded pages.
     */
    fun onProjectClick(project: Project) {
        router.goForward(ProjectScreen(project))
    }

    /**
     * Read from preferences on every access rather than stored in the presenter.
     */
    val amountVisible: Boolean
        get() = appPreferences.isDonatedAmountVisible
}
