/*
 * Presenter for a project's comment screen. A Paginator loads top-level comments page by page and
 * pushes them to the view. Replies are fetched separately for each comment, with their own page
 * counter and cache, and are attached to the matching comment in the paginator's list. Sent
 * comments are placed into that same list locally instead of reloading it. Donate clicks open a
 * payment screen and log a checkout event.
 */
package site.brirolia.android.presentation.mvp.comments

import android.content.Context
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.common.exceptions.NoNetworkException
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.ProjectType
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.common.models.requests.CommentData
import site.brirolia.android.data.comments.CommentsRepository
import site.brirolia.android.data.global.local.prefs.UserPreferences
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.Paginator
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.CharityScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.SigninScreen

@InjectViewState
class CommentsPresenter @Inject constructor(
    private val project: Project,
    val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val repository: CommentsRepository,
    private val userPreferences: UserPreferences,
    private val context: Context
) : BasePresenter<CommentsView>(router) {

    /**
     * Next reply page to request for each top-level comment id. An id with no entry means page 1.
     */
    private val repliesPages = HashMap<Int, Int>()
    /**
     * Replies loaded so far for each top-level comment id. These same lists are set on the
     * comments, so changes here show up in the items the view gets.
     */
    private val repliesCache = HashMap<Int, ArrayList<Comment>>()

    /**
     * Calls the repository with the 1-based page number and PAGE_SIZE, and sends each state change
     * to the view through the controller below.
     */
    private val paginator = Paginator(
        this,
        { page ->
            repository.getCommentsForProject(
                project.id.toString(),
                page,
                PAGE_SIZE
            )
        },
        object : Paginator.ViewController<Comment> {
            // The view has no empty-state spinner, so this does nothing.
            override fun showEmptyProgress(show: Boolean) {}
            // Errors are shown as a message only when a throwable is given. Calls that only hide
            // the error are ignored.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                if (error != null) errorHandler.proceed(error, viewState::showMessage)
            }

            override fun showEmptyView(show: Boolean) {
                viewState.showEmptyView(show)
            }

            override fun showData(data: List<Comment>) {
                viewState.showItems(data)
            }

            override fun hideList() {
                viewState.hideList()
            }

            override fun showErrorMessage(error: Throwable) {
                if (error is NoNetworkException) {
                    viewState.showNetworkError()
                } else {
                    errorHandler.proceed(error, viewState::showMessage)
                }
            }

            override fun showRefreshProgress(show: Boolean) {
                viewState.showRefreshProgress(show)
            }

            override fun showPageProgress(show: Boolean) {
                viewState.showPageProgress(show)
            }

            // Switches to the main dispatcher before resetting navigation to the sign-in screen.
            override fun onAuthError() {
                launch(Dispatchers.Main) {
                    router.reset(SigninScreen(true))
                }
            }
        }
    )

    /**
     * Top-level comment id the next sent comment replies to. Null sends a new top-level comment.
     */
    private var replyTo: Int? = null

    companion object {
        const val PAGE_SIZE = 10
    }

    private fun loadComments() {
        repliesPages.clear()
        paginator.refresh()
    }

    fun onLoadMore() {
        paginator.loadNewPage()
    }

    /**
     * The progress indicator is turned off in every case. On failure the error goes to the handler
     * and the input field keeps its text.
     */
    fun comment(text: String) = launch {
        try {
            viewState.showSendProgress(true)
            val data = CommentData(text, project.id, null, replyTo)
            val comment = repository.comment(data)
            // A reply is put first in its parent's replies. If the parent is not in the loaded
            // list, nothing is inserted, but the list is still redrawn and the field cleared.
            if (comment.parent != null) {
                paginator.currentData.firstOrNull {
                    it.id == data.parent
                }?.replies?.add(0, comment)
                // The insert above does nothing when replies is null, so in that case the list is
                // created holding just this comment.
                if (paginator.currentData.firstOrNull { it.id == data.parent }?.replies == null) {
                    paginator.currentData.firstOrNull { it.id == data.parent }?.replies = arrayListOf(comment)
                }
            } else {
                // A new top-level comment goes at the head of the list.
                paginator.currentData.add(0, comment)
            }
            viewState.showItems(paginator.currentData)
            viewState.clearField()
        } catch (throwable: Throwable) {
            errorHandler.proceed(throwable, viewState::showMessage)
        } finally {
            viewState.showSendProgress(false)
        }
    }

    fun reply(comment: Comment) {
        if (project.commentsAllowed) {
            // Replies always attach to the top-level comment. Replying to comment 7 whose parent
            // is 3 sets replyTo to 3.
            replyTo = comment.parent ?: comment.id
            viewState.initReply(comment)
        } else {
            project.commentsHint?.let {
                viewState.showMessage(it)
            }
        }
    }

    fun cancelReply() {
        replyTo = null
    }

    fun getReplies(id: Int) = launch {
        try {
            // Uses the page number saved for this id.
            val page = repliesPages.getOrElse(id) { 1 }
            val replies = repository.getCommentReplies(id.toString(), page, PAGE_SIZE)
            if (page == 1) {
                // Page 1 replaces the whole cache for this id.
                repliesCache[id] = replies as ArrayList<Comment>
            } else {
                // A page asked for again replaces the replies that it gave before.
                repliesCache[id]?.run { removeAll { old -> replies.any { it.id == old.id } }; addAll(replies) }
            }
            // Only a comment already in the paginator's list gets its replies set.
            paginator.currentData.firstOrNull { it.id == id }?.replies = repliesCache[id] ?: arrayListOf()
            viewState.showItems(paginator.currentData)
            // Moves on only after a full page. With 10 replies the next call asks for page 2. With
            // 4, the same page is asked for again, and the step above stops duplicates.
            if (replies.size == PAGE_SIZE) repliesPages[id] = page + 1
        } catch (e: Exception) {
            errorHandler.proceed(e, viewState::showMessage)
        }
    }

    fun onClickCharity(charity: Charity) {
        router.goForward(CharityScreen(charity))
    }

    /**
     * This parameter hides the presenter's own project. Both donate handlers log the same
     * BEGIN_CHECKOUT parameters and differ only in the screen they open.
     */
    fun onHappinessDonateClick(project: Project) {
        router.goForward(HappinessScreen(project))
        val bundle = Bundle().apply {
            putString("user_id", userPreferences.userId.toString())
            putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
            putString(FirebaseAnalytics.Param.CURRENCY, userPreferences.userCurrency?.code)
            putString(FirebaseAnalytics.Param.ITEM_NAME, project.title)
            putString(FirebaseAnalytics.Param.AFFILIATION, project.charity?.name)
            // The category is always the ACTIVE type name, whatever the project's own type.
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ProjectType.ACTIVE.name)
            putString(FirebaseAnalytics.Param.LOCATION_ID, project.charity?.region)
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT,
                bundle)
    }

    /**
     * Opens the payment screen, then logs the checkout event for the given project.
     */
    fun onProjectDonateClick(project: Project) {
        router.goForward(PaymentScreen(project))
        val bundle = Bundle().apply {
            putString("user_id", userPreferences.userId.toString())
            putInt(FirebaseAnalytics.Param.ITEM_ID, project.id)
            putString(FirebaseAnalytics.Param.CURRENCY, userPreferences.userCurrency?.code)
            putString(FirebaseAnalytics.Param.ITEM_NAME, project.title)
            putString(FirebaseAnalytics.Param.AFFILIATION, project.charity?.name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, ProjectType.ACTIVE.name)
            putString(FirebaseAnalytics.Param.LOCATION_ID, project.charity?.region)
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT,
                bundle)
    }

    /**
     * Shows the project first, then loads comments from page one.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showData(project)
        loadComments()
    }

    fun getHasHappinessButton() = userPreferences.happinessButtonIsEnabled()

    fun getAvatar(): String? = userPreferences.getAvatar()
}
