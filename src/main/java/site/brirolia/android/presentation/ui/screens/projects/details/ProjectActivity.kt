/*
 * Shows one project's details screen. The injection scope receives the id and project carried by
 * the ProjectScreen, and the presenter is taken from that scope. The presenter then drives the
 * view through showProject, toggleLoading, showGlobalProgress and shareProject. showProject builds
 * a BlockProject over the container view and sends its clicks either to router navigation or to
 * presenter calls. New intents and activity results go to the router's result handler, and screen
 * results are passed on to fragments that listen for them.
 */
package site.brirolia.android.presentation.ui.screens.projects.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.di.installModule
import site.brirolia.android.presentation.mvp.global.routing.screens.HappinessScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.MediaSliderScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentScreen
import site.brirolia.android.presentation.mvp.global.routing.screens.ProjectScreen
import site.brirolia.android.presentation.mvp.projects.details.ProjectPresenter
import site.brirolia.android.presentation.mvp.projects.details.ProjectView
import site.brirolia.android.presentation.ui.blocks.project.BlockProject
import site.brirolia.android.presentation.ui.global.base.BaseActivity
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent
import toothpick.Scope

class ProjectActivity : BaseActivity(), ProjectView, ScreenResultListener {

    override val layoutRes = R.layout.activity_project_detail

    @InjectPresenter
    lateinit var presenter: ProjectPresenter

    /**
     * The ProjectScreen is resolved from this activity. Its id and project are bound under the
     * names "id" and "project", so anything in the scope can ask for them by those names.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = {
        val projectScreen = screenResolver.getScreen<ProjectScreen>(this)
        it installModule {
            bind(String::class.java).withName("id").toInstance(projectScreen.id)
        }
        it installModule {
            bind(Project::class.java).withName("project").toInstance(projectScreen.project)
        }
    }

    @ProvidePresenter
    fun providePresenter(): ProjectPresenter = scope.getInstance(ProjectPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(ContextCompat.getColor(this, R.color.background))
    }

    override fun showProject(project: Project) {

        this.project = project

        initNavBar("#${project.hashtag}", R.color.background)
        navBar.setTitleCenter()

        // A new BlockProject is created on every showProject call and replaces the previous one.
        // The two trailing true flags are passed through unchanged.
        blockProject = BlockProject(findViewById<View>(R.id.container),
                project,
                presenter.hasHappinessButton,
                presenter.avatar,
                true,
                true)
        // Each setter returns the block, so the calls chain. build() comes last, after every
        // listener has been set.
        blockProject
                ?.setMediaClickListener { _, position ->
                    router.goForward(MediaSliderScreen(project.media, position))
                }
                ?.setDonateClickListener {
                    router.goForward(PaymentScreen(project))
                }
                ?.setHappinessClickListener {
                    router.goForward(HappinessScreen(project))
                }
                ?.setShareClickListener {
                    presenter.getLink(project.id, project.hashtag, project.sharedLinkText)
                }
                ?.setCommentClickListener {
                    presenter.onCommentClick(project)
                }
                ?.setFundClickListener {
                    presenter.onClickCharity(project.charity!!)
                }
                ?.build()

    }

    override fun toggleLoading(show: Boolean) {
        findViewById<View>(R.id.loader).visible(show)
    }

    override fun showGlobalProgress(show: Boolean) {
        findViewById<View>(R.id.globalProgressView).visible(show)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Forwarding lets the router turn the incoming intent into a screen result for a screen
        // opened earlier.
        router.activityResultHandler.onNewIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same forwarding as onNewIntent, here for results returned by started activities.
        router.activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onScreenResult(screenClass: Class<out Screen>, result: ScreenResult?) {
        super.onScreenResult(screenClass, result)
        // Fragments are notified from the topmost one down
        val fragments = supportFragmentManager.fragments
        // Iterates from the last index down to 0, so with fragments [A, B], B is notified before
        // A. Fragments that are not ScreenResultListener are skipped.
        for (i in fragments.size - 1 downTo 0) {
            val fragment = fragments[i]
            if (fragment is ScreenResultListener) fragment.onScreenResult(screenClass, result)
        }
    }

    override fun shareProject(tag: String, link: String?, text: String) {
        // The link may be null and is handed to UtilIntent as it is.
        UtilIntent.shareProject(this, tag, link,text)
    }

    /**
     * Assigned in showProject. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var project: Project
    /**
     * Stays null until showProject first runs.
     */
    var blockProject: BlockProject? = null


}
