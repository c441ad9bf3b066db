/*
 * Runs paged loads in coroutines on the given scope, keeps the merged result in currentData and
 * reports progress, data, the empty state and errors through ViewController. refresh and
 * loadNewPage share one job: refresh cancels whatever is running, while loadNewPage does nothing
 * while any job is active. Each successful refresh sets firstPageSize and resets currentPage to 1,
 * and each successful loadNewPage moves currentPage up by one. A 401 HttpException goes to
 * onAuthError instead of the usual error display.
 */
package site.brirolia.android.presentation.mvp.global

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Loads a list page by page (pages count from 1) into currentData and tells the view what to show.
 * refresh() reloads the first page; loadNewPage() appends the next one until a page comes back
 * empty or shorter than the first.
 */
class Paginator<T>(
    private val scope: CoroutineScope,
    private val request: suspend (Int) -> List<T>,
    private val viewController: ViewController<T>
) {

    /**
     * Every method has an empty body, so a controller overrides only what its screen shows.
     */
    interface ViewController<T> {
        fun showEmptyProgress(show: Boolean) {}
        fun showEmptyError(show: Boolean, error: Throwable?) {}
        fun showEmptyView(show: Boolean) {}
        fun showData(data: List<T>) {}
        fun showErrorMessage(error: Throwable) {}
        fun showRefreshProgress(show: Boolean) {}
        fun showPageProgress(show: Boolean) {}
        fun hideList() {}
        fun onAuthError() {}
    }

    /**
     * The view only ever receives ArrayList copies of this list, so later page appends don't
     * change a list it already holds.
     */
    val currentData: MutableList<T> = ArrayList()

    private var currentPage = 0
    private var firstPageSize = 0
    private var isEnd = false
    private var pageLoading = false
    private var job: Job? = null

    fun refresh() {
        job?.cancel()
        // The cancelled load rethrows CancellationException without hiding its page progress, so
        // it is hidden here.
        if (pageLoading) showPageProgress(false)
        // An empty list shows the full-screen progress, a shown list the pull-to-refresh one.
        val empty = currentData.isEmpty()
        showRefreshProgress(empty, true)
        job = scope.launch {
            try {
                val data = request(FIRST_PAGE)
                showRefreshProgress(empty, false)
                currentData.clear()
                currentData.addAll(data)
                currentPage = FIRST_PAGE
                firstPageSize = data.size
                isEnd = data.isEmpty()
                if (data.isEmpty()) {
                    // The view drops the earlier items before the list is hidden.
                    viewController.showData(ArrayList(currentData))
                    viewController.hideList()
                    viewController.showEmptyView(true)
                } else {
                    viewController.showData(ArrayList(currentData))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showRefreshProgress(empty, false)
                onError(e) {
                    if (currentData.isEmpty()) viewController.showEmptyError(true, e) else viewController.showErrorMessage(e)
                }
            }
        }
    }

    fun loadNewPage() {
        // An empty currentData means no page with items has been loaded yet, so paging waits for a
        // refresh that brings some.
        if (job?.isActive == true || isEnd || currentData.isEmpty()) return
        showPageProgress(true)
        job = scope.launch {
            try {
                // currentPage rises only after success, so a failed page is asked for again with
                // the same number on the next call.
                val data = request(currentPage + 1)
                showPageProgress(false)
                currentPage++
                currentData.addAll(data)
                // Example: with a first page of 20, a page 3 of 12 items sets isEnd, while a page
                // of 20 keeps paging going.
                isEnd = data.isEmpty() || data.size < firstPageSize
                if (data.isNotEmpty()) viewController.showData(ArrayList(currentData))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showPageProgress(false)
                onError(e) { viewController.showErrorMessage(e) }
            }
        }
    }

    private fun showRefreshProgress(empty: Boolean, show: Boolean) =
        if (empty) viewController.showEmptyProgress(show) else viewController.showRefreshProgress(show)

    private fun showPageProgress(show: Boolean) {
        pageLoading = show
        viewController.showPageProgress(show)
    }

    private inline fun onError(error: Throwable, show: () -> Unit) =
        if (error is HttpException && error.code() == 401) viewController.onAuthError() else show()

    private companion object {
        const val FIRST_PAGE = 1
    }
}
