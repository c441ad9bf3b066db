/*
 * Shows a report and its comments, paging top-level comments through a Paginator that asks the
 * repository for PAGE_SIZE items per page and forwards data and errors to the view. Posting uses
 * replyTo, which reply sets and cancelReply clears, and puts the new comment straight into the
 * paginator's current data rather than reloading. Replies are loaded per parent id, with the next
 * page number in repliesPages and the accumulated list in repliesCache, then attached to the
 * parent in the current data. onFirstViewAttach shows the report and starts the first load.
 */
package site.brirolia.android.presentation.mvp.comments

import com.arellomobile.mvp.InjectViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.data.comments.CommentsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen
import javax.inject.Inject

@InjectViewState
class ReportCommentsPresenter @Inject constructor(
        private val report: Report,
        private val router: AndroidNavigator,
        private val errorHandler: ErrorHandler,
        private val repository: CommentsRepository,
        private val userPreferences: UserPreferences
) : BasePresenter<ReportCommentsView>(router) {

    /**
     * Parent id sent with the next comment, null for a top-level one.
     */
    private var replyTo: Int? = null

    /**
     * Next replies page to ask for, per parent comment id; an absent entry means page 1.
     */
    private val repliesPages = hashMapOf<Int, Int>()
    /**
     * Replies gathered so far per parent id, built up across getReplies calls.
     */
    private val repliesCache = hashMapOf<Int, ArrayList<Comment>>()

    private val paginator = Paginator(
            scope = this,
            request = { pageNumber ->
                repository.getCommentsForReport(
                        id = report.id.toString(),
                        page = pageNumber,
                        pageSize = PAGE_SIZE
                )
            },
            viewController = object : Paginator.ViewController<Comment> {
                override fun showEmptyProgress(show: Boolean) {
                }

                // Only a non-null error goes to the error handler; the list is left as it is.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    if (error != null) {
                        errorHandler.proceed(error, viewState::showMessage)
                    }
                }

                override fun showEmptyView(show: Boolean) {
                }

                override fun showData(data: List<Comment>) {
                    viewState.showItems(data)
                }

                // A missing network on a later page is not reported as a message.
                override fun showErrorMessage(error: Throwable) {
                    if (error !is NoNetworkException)
                        errorHandler.proceed(error, viewState::showMessage)
                }

                override fun showPageProgress(show: Boolean) {
                }

                // The token has expired, so navigation resets to sign-in on the main dispatcher.
                override fun onAuthError() {
                    launch(Dispatchers.Main) {
                        router.reset(SigninScreen(hasTokenExpired = true))
                    }
                }

                override fun showRefreshProgress(show: Boolean) {
                }

                override fun hideList() {
                }
            }
    )

    /**
     * Clearing repliesPages makes the next getReplies for any comment ask for page 1 again.
     */
    private fun loadComments() {
        repliesPages.clear()
        paginator.refresh()
    }

    fun onLoadMore() {
        paginator.loadNewPage()
    }

    /**
     * Inserts the created comment locally and then redraws the list. The send progress is hidden
     * in finally, on success or failure alike.
     */
    fun comment(text: String): Job = launch {
        try {
            viewState.showSendProgress(true)
            val data = CommentData(
                    text = text,
                    projectId = null,
                    reportId = report.id,
                    parent = replyTo
            )

            val comment = repository.comment(data = data)

            // A reply goes to the front of its parent's replies, or starts a new list if the
            // parent had none. If the parent is not in the loaded pages, nothing is inserted, but
            // the list is still redrawn.
            if (comment.parent != null) {
                paginator.currentData.firstOrNull { it.id == data.parent }?.replies?.add(0, comment)
                if (paginator.currentData.firstOrNull { it.id == data.parent }?.replies == null)
                    paginator.currentData.firstOrNull { it.id == data.parent }?.replies = arrayListOf(comment)
            } else
                paginator.currentData.add(0, comment)

            viewState.showItems(paginator.currentData)

            viewState.clearField()
        } catch (e: Throwable) {
            errorHandler.proceed(e, viewState::showMessage)
        } finally {
            viewState.showSendProgress(false)
        }
    }

    fun reply(comment: Comment) {
        // Replying to a reply targets that reply's parent, so nesting stays one level deep. For
        // example, comment 7 with parent 3 gives replyTo 3.
        if (report.commentsAllowed) {
            replyTo = comment.parent ?: comment.id
            viewState.initReply(comment)
        } else {
            // When comments are closed, the report's hint is shown, if it has one.
            report.commentsHint?.let { viewState.showMessage(it) }
        }
    }

    fun cancelReply() {
        replyTo = null
    }

    fun getReplies(id: Int): Job = launch {
        try {
            val page = repliesPages[id] ?: 1
            val comments = repository.getCommentReplies(id.toString(), page = page, pageSize = PAGE_SIZE)

            // Page 1 replaces the cached replies; later pages append to them, less the replies that
            // a page asked for again gave before.
            if (page == 1) repliesCache[id] = comments as ArrayList<Comment>
            else repliesCache[id]?.run { removeAll { old -> comments.any { it.id == old.id } }; addAll(comments) }

            // The parent in the list takes the whole cached list, or an empty one if the cache
            // lacks it.
            paginator.currentData.firstOrNull { it.id == id }?.replies = repliesCache[id] ?: ArrayList()

            viewState.showItems(paginator.currentData)

            // A full page means more may follow, so the counter moves on. A short page keeps it,
            // and the same page is asked for again next time. For example, 10 replies on page 1
            // sets page 2, and 4 replies on page 2 leaves it at 2.
            if (comments.size == PAGE_SIZE) repliesPages[id] = page + 1
        } catch (e: Exception) {
            // A failed replies request leaves the list unchanged and shows the error
            errorHandler.proceed(e, viewState::showMessage)
        }
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showData(report)
        loadComments()
    }

    val hasHappinessButton: Boolean
        get() = userPreferences.happinessButtonIsEnabled()

    val avatar: String?
        get() = userPreferences.getAvatar()

    companion object {
        // Page size for both top-level comment and replies requests.
        const val PAGE_SIZE = 10
    }
}
