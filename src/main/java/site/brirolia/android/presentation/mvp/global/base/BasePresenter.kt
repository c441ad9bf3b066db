/*
 * Base presenter that also acts as a coroutine scope: coroutines it launches run on the main
 * dispatcher as children of one shared parent job, and they are cancelled when the presenter is
 * destroyed. By default, a back press closes the current screen through the navigator.
 */
package site.brirolia.android.presentation.mvp.global.base

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import me.aartikov.alligator.AndroidNavigator
import kotlin.coroutines.CoroutineContext

open class BasePresenter<V : MvpView>(private val router: AndroidNavigator) : MvpPresenter<V>(),
    CoroutineScope {
    protected val parentJob: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    override fun onDestroy() {
        // Only the children are cancelled, and parentJob itself stays active.
        coroutineContext.cancelChildren()
    }

    open fun onBackPressed() {
        router.finish()
    }
}
