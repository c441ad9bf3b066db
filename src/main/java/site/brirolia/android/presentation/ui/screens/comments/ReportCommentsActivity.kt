/*
 * Shows one report's details and its comment thread on a single screen, and acts as the view that
 * ReportCommentsPresenter drives. The screen object resolved for this activity supplies the report
 * to the dependency scope and, optionally, a comment to reply to at start. User actions such as
 * sending, loading more, opening replies, replying and cancelling go to the presenter. The
 * presenter answers through showData, showItems, initReply, showSendProgress and clearField, which
 * update the views.
 */
package site.brirolia.android.presentation.ui.screens.comments

import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_comments.*

import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.common.models.comments.Comment
import site.brirolia.android.di.presenters.ReportCommentsModule
import site.brirolia.android.presentation.mvp.comments.ReportCommentsPresenter
import site.brirolia.android.presentation.mvp.comments.ReportCommentsView
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportCommentsScreen
import site.brirolia.android.presentation.ui.blocks.report.BlockReportAmountInfoPreview
import site.brirolia.android.presentation.ui.blocks.report.BlockReportInfo
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.loadToCircleStart
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.comments.list.CommentsAdapter
import site.brirolia.android.presentation.ui.screens.media.MediaPagerAdapter
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils

import toothpick.Scope

class ReportCommentsActivity : BaseActivity(), ReportCommentsView {

    @InjectPresenter
    lateinit var presenter: ReportCommentsPresenter

    @ProvidePresenter
    fun providePresenter() = scope.getInstance(ReportCommentsPresenter::class.java)

    override val layoutRes: Int = R.layout.activity_comments
    /**
     * The cast means this activity only works when opened with a ReportCommentsScreen; its report
     * is handed to ReportCommentsModule, from which the presenter is built.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        val screen = (screenResolver.getScreen(this) as ReportCommentsScreen)
        it.installModules(ReportCommentsModule(screen.report))
    }

    /**
     * Lazy so the adapter, whose callbacks reach the presenter, is first built in onCreate after
     * the presenter field has been set.
     */
    val commentsAdapter: CommentsAdapter by lazy {
        CommentsAdapter({
            presenter.onLoadMore()
        }, {
            presenter.getReplies(it)
        }, {
            presenter.reply(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNavBar(getString(R.string.comments), R.color.white)
        navBar.setTitleCenter()
        (screenResolver.getScreen(this) as ReportCommentsScreen).comment?.let {
            // When the screen was opened with a comment, a reply to it is started at once, before
            // the adapter is attached.
            presenter.reply(it)
        }
        listComments.adapter = commentsAdapter
        // With nested scrolling off, the list does not scroll on its own inside the coordinated
        // layout.
        listComments.isNestedScrollingEnabled = false
        sendButton.setOnClickListener {
            // The raw field text is sent as is; the field is not cleared here, and clearField
            // exists for the presenter to call.
            presenter.comment(commentField.text.toString())
        }
        // The null check only guards the cast; the params are assumed to be CoordinatorLayout
        // ones.
        if (appbar.layoutParams != null) {
            (appbar.layoutParams as CoordinatorLayout.LayoutParams).apply {
                val appBarLayoutBehaviour = AppBarLayout.Behavior()
                // A drag callback that refuses every drag stops the header from being collapsed or
                // expanded by dragging the bar itself.
                appBarLayoutBehaviour.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return false
                    }
                })
                behavior = appBarLayoutBehaviour
            }
        }

        // The presenter drops the reply target and the banner is hidden, but text already typed,
        // including any @mention, stays in the field.
        cancelReply.setOnClickListener {
            presenter.cancelReply()
            replyTargetView.gone()
        }
    }

    override fun showData(report: Report) {
        commentField.loadToCircleStart(presenter.avatar, R.drawable.ic_user_gray)
        // Field and send button are enabled together from commentsAllowed, and isActivated follows
        // the same flag.
        commentField.isEnabled = report.commentsAllowed
        commentField.hint = report.commentsHint
        sendButton.isEnabled = report.commentsAllowed
        sendButton.isActivated = report.commentsAllowed

        // Setup inner data block
        val root = findViewById<View>(R.id.container)
        happiButton.visible(false)

        // Item media slider
        initSlider(report)

        // Amount info block
        BlockReportAmountInfoPreview(root, report)

        // Report info block
        BlockReportInfo(root, report) {

        }
        project_title.text = report.title
    }

    /**
     * Tapping a media item opens MediaSliderScreen with the report's media and the value the
     * adapter passes for that item; the slider starts at index 0 and the indicator follows its
     * inner ViewPager.
     */
    private fun initSlider(report: Report) {
        val slider = project_media_slider
        val indicator = project_media_indicator
        val sliderAdapter = MediaPagerAdapter(this, MediaViewUtils(false, R.layout.view_media_item)) {
            router.goForward(MediaSliderScreen(report.media, it))
        }
        sliderAdapter.setData(report.media)
        slider.initViewPager(sliderAdapter, 0)
        indicator.setViewPager(slider.viewPager)
    }

    override fun showItems(comments: List<Comment>) {
        // The cast needs the presenter to pass an ArrayList, or it throws ClassCastException; the
        // whole list is replaced and redrawn.
        commentsAdapter.comments = comments as ArrayList<Comment>
        commentsAdapter.notifyDataSetChanged()
    }

    override fun initReply(comment: Comment) {
        replyTargetView.show()
        // A reply to a nested comment prefills "@Name " with the cursor at the end. A reply to a
        // top-level comment strips mentions when the field starts with '@', so "@Anna hello"
        // becomes "hello".
        if (comment.parent != null) {
            commentField.setText("@${comment.author.name} ")
            commentField.setSelection(commentField.text.length)
        } else {
            if (commentField.text?.isNotEmpty() == true && commentField.text.toString()[0] == '@') {
                commentField.setText(commentField.text.toString().replace(Regex("@.*? "), ""))
            }
        }
        replyTargetName.text = comment.author.name
        commentField.requestFocus()
    }

    /**
     * Progress and send button swap visibility, so the button cannot be tapped while a send is
     * running.
     */
    override fun showSendProgress(show: Boolean) {
        sendProgress.visible(show)
        sendButton.visible(!show)
    }

    override fun clearField() {
        // Does nothing when the field has no text.
        commentField.text?.clear()
    }
}
