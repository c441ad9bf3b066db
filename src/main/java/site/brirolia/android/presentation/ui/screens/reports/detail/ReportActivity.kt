/*
 * Shows one report full screen. scopeModuleInstaller binds the report and id from the resolved
 * ReportScreen into the activity's scope, and the presenter taken from that scope is expected to
 * call showReport. showReport builds a BlockReport whose clicks go to the router or back to the
 * presenter, and the presenter answers a share click through shareReport. Screen results, new
 * intents and activity results are passed on to the fragments and the router.
 */
package site.brirolia.android.presentation.ui.screens.reports.detail

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.activity_project_detail.*

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener

import site.brirolia.android.R
import site.brirolia.android.common.models.Report
import site.brirolia.android.di.installModule
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ReportScreen
import site.brirolia.android.presentation.mvp.reports.detail.ReportPresenter
import site.brirolia.android.presentation.mvp.reports.detail.ReportView
import site.brirolia.android.presentation.ui.blocks.report.BlockReport
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent

import toothpick.Scope

class ReportActivity : BaseActivity(), ReportView, ScreenResultListener {

    /**
     * Set only in showReport, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var report: Report

    @InjectPresenter lateinit var presenter: ReportPresenter

    override val layoutRes = R.layout.activity_project_detail

    /**
     * Binds the named instances "report" and "id" so that anything injected from this scope, such
     * as the presenter, can ask for them by those names.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        val screen = screenResolver.getScreen(this) as ReportScreen
        it.installModule {
            bind(Report::class.java).withName("report").toInstance(screen.getReport())
            bind(String::class.java).withName("id").toInstance(screen.getId())
        }
    }

    @ProvidePresenter
    fun providePresenter(): ReportPresenter = scope.getInstance(ReportPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches the nav bar colour that showReport sets, so the status bar and nav bar look the
        // same.
        setStatusBarColor(ContextCompat.getColor(this, R.color.background))
    }

    var blockReport: BlockReport? = null

    /**
     * Each call builds a new BlockReport into the container and replaces the previous blockReport
     * reference.
     */
    override fun showReport(report: Report) {
        this.report = report
        // For hashtag "help" the title is "#help". A null hashtag gives "#null", because Kotlin
        // string concatenation writes out null.
        initNavBar("#" + report.hashtag, R.color.background)
        navBar.setTitleCenter()
        blockReport = BlockReport(container, report, hasCharityTitle = true, hasFullDescription = true, avatar = presenter.getAvatar())
        // The tapped index i goes to the slider so it opens on that item of report.media.
        blockReport?.setMediaClickListener { media, i -> router.goForward(MediaSliderScreen(report.media, i)) }
                ?.setShareClickListener { presenter.getLink(report.id, report.hashtag!!, report.sharedLinkText) }
                ?.setFundClickListener { presenter.onClickCharity(report.charity!!) }
                ?.build()
    }

    override fun toggleLoading(show: Boolean) {
        loader.visible(show)
    }

    override fun showCommonProgress(show: Boolean) {
        globalProgressView.visible(show)
    }

    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        super.onScreenResult(screenClass, result)

        // Pass the result on to the fragments, topmost first
        for (fragment in supportFragmentManager.fragments.asReversed()) {

            if (fragment is ScreenResultListener) {
                fragment.onScreenResult(screenClass, result)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The router's handler has to see the new intent so it can deliver results that come back
        // through it.
        router.activityResultHandler.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        router.activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The link may be null, and UtilIntent.shareProject gets it unchanged.
     */
    override fun shareReport(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(this, tag, link, text)
    }
}
