/*
 * Shows one project's comments screen and passes user actions to CommentsPresenter, which drives
 * the screen back through the CommentsView callbacks. The project comes from the CommentsScreen
 * passed to the activity and is installed into the DI scope from which the presenter is resolved.
 * onCreate wires the list, the send and cancel-reply buttons and the fixed app bar. showData later
 * fills the header, media slider and comment field from the project. showItems and initReply
 * update the list and the reply state when the presenter asks.
 */
package site.brirolia.android.presentation.ui.screens.comments

import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.activity_comments.*

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.di.presenters.CommentsModule
import site.brirolia.android.presentation.mvp.comments.CommentsPresenter
import site.brirolia.android.presentation.mvp.comments.CommentsView
import site.brirolia.android.presentation.mvp.global.routing.screens.CommentsScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.ui.blocks.project.BlockProjectAmountInfoPreview
import site.brirolia.android.presentation.ui.blocks.project.BlockProjectInfo
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.loadToCircleStart
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.comments.list.CommentsAdapter
import site.brirolia.android.presentation.ui.screens.media.MediaPagerAdapter
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils

import toothpick.Scope

class CommentsActivity : BaseActivity(), CommentsView{

    @InjectPresenter
    lateinit var presenter: CommentsPresenter

    override val layoutRes = R.layout.activity_comments

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(CommentsPresenter::class.java)

    /**
     * Builds CommentsModule from the project carried by this activity's CommentsScreen, so the
     * scope that providePresenter reads from knows which project the presenter is for.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        val screen = screenResolver.getScreen<CommentsScreen>(this)
        it.installModules(CommentsModule(screen.project))
    }

    /**
     * Lazy, so the adapter is first built when onCreate assigns it to the list. Its three
     * callbacks forward paging, loading replies and starting a reply to the presenter.
     */
    val commentsAdapter: CommentsAdapter by lazy {
        CommentsAdapter({ presenter.onLoadMore()  },
                                  { comment -> presenter.getReplies(comment) },
                                  { comment -> presenter.reply(comment)  })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNavBar(getString(R.string.comments), R.color.white)
        navBar.setTitleCenter()

        // When the screen was opened with a target comment, reply mode starts at once instead of
        // waiting for a tap.
        screenResolver.getScreen<CommentsScreen>(this).comment?.let { presenter.reply(it) }

        listComments.adapter = commentsAdapter
        // Nested scrolling is turned off so the list scrolls together with the rest of the layout
        // rather than on its own.
        listComments.isNestedScrollingEnabled = false

        sendButton.setOnClickListener { presenter.comment(commentField.text.toString()) }
        // The cast needs layout params, so the custom behaviour is set only when the app bar has
        // them; canDrag returning false stops the user from dragging the app bar directly.
        if (appbar.layoutParams != null) {
            (appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.Behavior().apply {
                setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
            }
        }
        cancelReply.setOnClickListener {
            presenter.cancelReply()
            // Hides the reply banner here as well as telling the presenter, so the view does not
            // wait for a callback.
            replyTargetView.gone()
        }
    }

    override fun showData(project: Project) {
        commentField.loadToCircleStart(presenter.getAvatar(), R.drawable.ic_user_gray)

        // Field, send button and its activated look all follow commentsAllowed, so a closed
        // project shows a disabled, unhighlighted input.
        commentField.isEnabled = project.commentsAllowed
        commentField.hint = project.commentsHint
        sendButton.isEnabled = project.commentsAllowed
        sendButton.isActivated = project.commentsAllowed

        val container = findViewById<View>(R.id.container)
        // Shown only if all three hold: the project has the button, it is not finished and the
        // presenter allows it.
        happiButton.visible(project.hasHappinessButton && !project.isFinished && presenter.getHasHappinessButton())
        happiButton.setOnClickListener {
            presenter.onHappinessDonateClick(project)
        }

        // media
        initSlider(project)

        // amount info
        BlockProjectAmountInfoPreview(container, project, presenter.getHasHappinessButton()){
            presenter.onProjectDonateClick(project)
        }

        BlockProjectInfo(container, project)

        // project title
        project_title.text = project.title
    }

    /**
     * Tapping a slide opens the full-screen slider with the whole media list and the tapped index;
     * the pager starts at the first item and the indicator follows its inner ViewPager.
     */
    private fun initSlider(project: Project){
        val media = project.media
        val adapter = MediaPagerAdapter(
                this,
                MediaViewUtils(false,  R.layout.view_media_item )) { position ->
                        router.goForward(MediaSliderScreen(project.media, position))
                    }
        adapter.setData(media)
        project_media_slider.initViewPager(adapter, 0)
        project_media_indicator.setViewPager(project_media_slider.viewPager)
    }

    override fun showSendProgress(show: Boolean) {
        // Progress and send button swap places, so at any time only one of them is visible.
        sendProgress.visible(show)
        sendButton.visible(!show)
    }

    override fun clearField() {
        commentField.text?.clear()
    }

    override fun initReply(comment: Comment) {
        replyTargetView.show()
        if(comment.parent != null) {
            commentField.setText("@${comment.author.name} ")
            commentField.setSelection(commentField.text.length)
        } else if(!commentField.text.isNullOrEmpty() && commentField.text.toString()[0] == '@') {
            commentField.setText(commentField.text.toString().replace("@.*? ".toRegex(), ""))
        }
        replyTargetName.text = comment.author.name
        commentField.requestFocus()
    }

    override fun showEmptyView(show: Boolean) {

    }

    override fun showEmptyProgress(show: Boolean) {

    }

    override fun showEmptyError(show: Boolean, message: String?) {

    }

    override fun showCommonProgress(show: Boolean) {

    }

    override fun showPageProgress(show: Boolean) {

    }

    override fun showNetworkError() {

    }
    override fun showItems(comments: List<Comment>) {
        // Replaces the adapter's whole list and redraws every row.
        commentsAdapter.comments = comments as ArrayList<Comment>
        commentsAdapter.notifyDataSetChanged()
    }

    override fun showRefreshProgress(show: Boolean) {

    }

    override fun hideList() {

    }
}
