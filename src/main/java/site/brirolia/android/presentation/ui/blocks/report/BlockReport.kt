/*
 * Renders a report card: an optional charity preview and full description, a media slider with a
 * page indicator, the amount and donor sections built by the report sub-blocks, the title, and
 * click handlers. Listeners are stored through chained setters that return this, and build then
 * wires everything. The fund and share listeners are handed to sub-blocks as values at build time,
 * so their setters must run before build. Root, share-button and media clicks read the fields at
 * the moment of the tap.
 */
package site.brirolia.android.presentation.ui.blocks.report

import android.view.View
import android.widget.TextView

import com.rd.PageIndicatorView

import site.brirolia.android.R
import site.brirolia.android.common.models.Media
import site.brirolia.android.common.models.Report
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.blocks.charity.BlockCharityPreview
import site.brirolia.android.presentation.ui.global.extensions.gone
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.ui.screens.media.MediaPagerAdapter
import site.brirolia.android.presentation.ui.views.media.ViewMediaSlider
import site.brirolia.android.presentation.ui.views.utils.MediaViewUtils

class BlockReport(screenView: View,
                  val report: Report,
                  val hasCharityTitle: Boolean,
                  val hasFullDescription: Boolean,
                  val avatar: String?
                  ) : Block(screenView) {
    override fun getRootViewId() = R.id.project

    private var clickListener: (() -> Unit)? = null
    private var shareClickListener: (() -> Unit)? = null
    private var fundClickListener: (() -> Unit)? = null
    private var commentClickListener: (() -> Unit)? = null
    private var replyClickListener: (() -> Unit)? = null
    private var viewDetachListener: (() -> Unit)? = null
    private var mediaClickListener: ((media: List<Media>, index: Int) -> Unit)? = null

    fun build() {
        val commentBtn = findView<View>(R.id.showComments)

        // The comments button and the happiness button are hidden here whatever the report
        // contains.
        commentBtn.gone()
        findView<View>(R.id.fund_preview).visible(hasCharityTitle)
        // When hasCharityTitle is true, report.charity must be non-null or the !! throws. The
        // preview receives whatever fundClickListener holds at this moment.
        if(hasCharityTitle) BlockCharityPreview(view,  report.charity!!, fundClickListener)

        findView<View>(R.id.fullDescriptionView).visible(hasFullDescription)
        if(hasFullDescription)  findView<TextView>(R.id.projectDescription).text = report.body
        findView<View>(R.id.happiBtn).visible(false)

        initSlider()
        BlockReportAmountInfoPreview(view, report)
        initInfo()
        // shareClickListener is passed by value here, so a later setShareClickListener call does
        // not reach this sub-block.
        BlockReportInfo(view, report,shareClickListener)

        view.setOnClickListener { clickListener?.invoke() }
        findView<View>(R.id.shareBtn).setOnClickListener { shareClickListener?.invoke() }
    }

    private fun initSlider() {
        val viewPagerContainer = findView<ViewMediaSlider>(R.id.project_media_slider)
        val indicator = findView<PageIndicatorView>(R.id.project_media_indicator)


        val media = report.media;

        // On an item click, the adapter passes the media list captured when this slider was built,
        // plus the tapped index, to the media listener as read at click time.
        val adapter = MediaPagerAdapter(this.context, MediaViewUtils(false, R.layout.view_media_item), {
            mediaClickListener?.invoke(media, it)
        })

        adapter.setData(report.media)
        viewPagerContainer.initViewPager(adapter, 0)
        // The indicator is attached to the slider's inner pager so that its dots follow page
        // changes there.
        indicator.setViewPager(viewPagerContainer.viewPager)

    }

    fun setMediaClickListener(mediaClickListener: (media: List<Media>, index :Int) -> Unit): BlockReport {
        this.mediaClickListener = mediaClickListener
        return this
    }

    private fun initInfo() {
        findView<TextView>(R.id.projectName).text = report.title
    }


    fun setClickListener(clickListener: () -> Unit): BlockReport {

        this.clickListener = clickListener
        return this
    }

    fun setShareClickListener(clickListener: () -> Unit): BlockReport {

        this.shareClickListener = clickListener
        return this
    }

    fun setFundClickListener(clickListener: () -> Unit): BlockReport {

        this.fundClickListener = clickListener
        return this
    }

    fun setCommentClickListener(clickListener: () -> Unit): BlockReport {

        this.commentClickListener = clickListener
        return this
    }
    fun setReplyClickListener(clickListener: () -> Unit): BlockReport {

        this.replyClickListener = clickListener
        return this
    }

    fun setDetachListener(clickListener: () -> Unit): BlockReport {

        this.viewDetachListener = clickListener
        return this
    }

    /**
     * Re-reads report.media and builds a new adapter, so the slider resets to page 0.
     */
    fun refreshMedia() {
        initSlider()
    }
}
