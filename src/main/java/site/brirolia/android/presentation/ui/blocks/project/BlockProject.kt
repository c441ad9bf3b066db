/*
 * Renders a full project card: an optional fund preview, an optional full description, a
 * conditional happiness button, a media slider with a page indicator, amount info, project info
 * and a share button. Callers set listeners through chained setters and then call build(), which
 * binds the subviews of this block's view. The happiness, click, share and media handlers read
 * their fields when tapped, but the fund and donate listeners are handed to child blocks during
 * build(), so those two setters must run before it. refreshMedia() rebuilds only the slider.
 */
package site.brirolia.android.presentation.ui.blocks.project

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import com.rd.PageIndicatorView

import site.brirolia.android.R
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.blocks.fund.BlockFundPreview
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.media.MediaPagerAdapter
import site.brirolia.android.presentation.ui.views.media.ViewMediaSlider
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils
import site.brirolia.android.presentation.utils.money.UtilFormatMoney

/**
 * The boolean flags decide which optional sections build() shows, and hasHappinessBtn is also
 * passed on to the amount preview.
 */
class BlockProject(
    screenView: View,
    val project: Project,
    val hasHappinessBtn: Boolean,
    val profileAvatarUrl: String?,
    val hasCharityTitle: Boolean,
    val hasFullDescription: Boolean
) : Block(screenView) {

    private var viewDetachListener: (() -> Unit)? = null
    private var replyClickListener: (() -> Unit)? = null
    private var commentClickListener: (() -> Unit)? = null
    private var fundClickListener: (() -> Unit)? = null
    private var clickListener: (() -> Unit)? = null
    private var shareClickListener: (() -> Unit)? = null
    private var donateClickListener: (() -> Unit)? = null
    private var happinessClickListener: (() -> Unit)? = null
    private var mediaClickListener: ((List<Media>, Int) -> Unit)? = null

    fun build() {
        findView<View>(R.id.showComments).gone()
        findView<View>(R.id.fund_preview).visible(hasCharityTitle)
        // fundClickListener is read at this point, so a listener set after build() never reaches
        // the preview; with hasCharityTitle true, project.charity must be non-null.
        if (hasCharityTitle)
            BlockFundPreview(view, project.charity!!, fundClickListener)
        findView<View>(R.id.fullDescriptionView).visible(hasFullDescription)
        if (hasFullDescription) {
            (findView(R.id.projectDescription) as TextView).text = project.body
        }
        val happinessBtn = findView(R.id.happiBtn) as AppCompatImageButton
        // The button starts hidden and is shown only when the caller allows it, the project has
        // the button and the project is not finished; for example, hasHappinessBtn true on a
        // finished project leaves it gone.
        happinessBtn.gone()
        if (hasHappinessBtn && project.hasHappinessButton) {
            happinessBtn.visible(!project.isFinished)
        }

        happinessBtn.setOnClickListener { happinessClickListener?.invoke() }
        initSlider()
        // donateClickListener is passed by value here, so setDonateClickListener must be called
        // before build().
        BlockProjectAmountInfoPreview(
            view,
            project,
            hasHappinessBtn,
            donateClickListener
        )
        initInfo()
        BlockProjectInfo(view, project)
        view.setOnClickListener { clickListener?.invoke() }
        val shareBtn = findView(R.id.shareBtn) as LinearLayout
        (findView(R.id.shareBtnText) as TextView).text =
            if (project.leadDonated > 0) {
                getString(R.string.through_you_raised) + " " + UtilFormatMoney.format(
                    project.leadDonated, project.currency.text
                ).formattedAmountCurr
            } else {
                getString(R.string.share_btn_text)
            }
        shareBtn.setOnClickListener { shareClickListener?.invoke() }
    }

    override fun getRootViewId(): Int {
        return R.id.project
    }

    /**
     * Creates a fresh adapter over project.media and attaches it and the indicator to the slider,
     * starting at page 0; tapping an item reports the whole media list and that item's index.
     */
    private fun initSlider() {

        val slider = findView(R.id.project_media_slider) as ViewMediaSlider
        val indicator = findView(R.id.project_media_indicator) as PageIndicatorView
        val media = project.media
        val adapter = MediaPagerAdapter(
            context,
            MediaViewUtils(
                false,
                R.layout.view_media_item
            )
        ) { i: Int -> mediaClickListener?.invoke(media, i) }
        adapter.setData(project.media)
        slider.initViewPager(adapter, 0)
        indicator.setViewPager(slider.viewPager)
    }

    fun setHappinessClickListener(happinessClickListener: () -> Unit): BlockProject {
        this.happinessClickListener = happinessClickListener
        return this
    }

    fun setDonateClickListener(donateClickListener: () -> Unit): BlockProject {
        this.donateClickListener = donateClickListener
        return this
    }

    fun setMediaClickListener(mediaClickListener: (List<Media>, Int) -> Unit): BlockProject {
        this.mediaClickListener = mediaClickListener
        return this
    }

    private fun initInfo() {
        (findView(R.id.title) as TextView).text = project.title
    }

    fun setClickListener(clickListener: () -> Unit): BlockProject {
        this.clickListener = clickListener
        return this
    }

    fun setShareClickListener(clickListener: () -> Unit): BlockProject {
        this.shareClickListener = clickListener
        return this
    }

    fun setFundClickListener(clickListener: () -> Unit): BlockProject {
        this.fundClickListener = clickListener
        return this
    }

    fun setCommentClickListener(clickListener: () -> Unit): BlockProject {
        this.commentClickListener = clickListener
        return this
    }

    fun setReplyClickListener(clickListener: () -> Unit): BlockProject {
        this.replyClickListener = clickListener
        return this
    }

    fun setDetachListener(clickListener: () -> Unit): BlockProject {
        this.viewDetachListener = clickListener
        return this
    }

    /**
     * Re-runs the slider setup and replaces the adapter, so the slider shows whatever
     * project.media holds now.
     */
    fun refreshMedia() {
        initSlider()
    }
}
