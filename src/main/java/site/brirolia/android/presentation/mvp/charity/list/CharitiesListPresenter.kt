/*
 * Drives the charity list screen through a Paginator. The first view attach triggers a refresh,
 * and onLoadMore and onRefresh pass straight to it. The Paginator loads pages from
 * charityRepository and reports back through a controller that forwards to viewState. Errors go
 * either to a dedicated view call or through errorHandler, which is given viewState::showMessage.
 * An auth error creates a temporary account and resets navigation to the sign-in screen.
 */
package site.brirolia.android.presentation.mvp.charity.list

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Charity
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.domain.SessionInteractor
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen

@InjectViewState
class CharitiesListPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val charityRepository: CharityRepository,
    private val sessionInteractor: SessionInteractor
) : BasePresenter<CharitiesListView>(router) {

    /**
     * Assigned in the init block below, which runs during construction, so it is set before any
     * method uses it.
     */
    private val paginator: Paginator<Charity>
    companion object {
        // Items requested per page: page n is fetched as getCharities(n, 10).
        const val PAGE_SIZE = 10
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // onFirstViewAttach runs once per presenter, so reattaching a view does not reload the
        // list.
        loadList()
    }

    fun onLoadMore() {
        paginator.loadNewPage()
    }

    fun onRefresh() {
        paginator.refresh()
    }

    fun onClick(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    private fun loadList() {
        paginator.refresh()
    }

    init {
        // The presenter itself is passed to Paginator first; the lambda turns each page number
        // into a repository request.
        paginator = Paginator<Charity>(
            this,
            { pageNumber -> this.charityRepository.getCharities(pageNumber, PAGE_SIZE) },
            object : Paginator.ViewController<Charity> {
                override fun showEmptyProgress(show: Boolean) {
                    viewState.showEmptyProgress(show)
                }

                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    // With an error, only the handled message is shown and the view's
                    // showEmptyError is not called; without one, showEmptyError gets the show flag
                    // and a null error.
                    if (error != null) {
                        errorHandler.proceed(error, viewState::showMessage)
                    } else {
                        viewState.showEmptyError(show, null)
                    }
                }

                override fun showErrorMessage(error: Throwable) {
                    // A missing network gets its own view call instead of a message through
                    // errorHandler.
                    if (error is NoNetworkException) {
                        viewState.showNetworkError()
                    } else
                        errorHandler.proceed(error, viewState::showMessage)
                }


                override fun showEmptyView(show: Boolean) {
                    viewState.showEmptyView(show)
                }

                override fun showData(data: List<Charity>) {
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
                    // Runs on the main dispatcher and creates the temporary account before
                    // resetting navigation to the sign-in screen, in that order.
                    launch(Dispatchers.Main) {
                        sessionInteractor.createTempAccount()
                        router.reset(SigninScreen(true))
                    }
                }
            })
    }
}
