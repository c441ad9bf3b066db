/*
 * Keeps and replays CountryView calls. Each call becomes a command filed in mViewCommands, is sent
 * to every attached view and marked in that view's state, and is then reported as applied.
 */
package site.brirolia.android.presentation.mvp.country

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import site.brirolia.android.common.models.Country

open class `CountryView$$State` : MvpViewState<CountryView>(), CountryView {

    private val mViewCommands: ViewCommands<CountryView> = ViewCommands()

    /**
     * OneExecutionStateStrategy drops the message from the queue once afterApply runs, so it is
     * shown once.
     */
    inner class ShowMessageCommand constructor(val message: String) : ViewCommand<CountryView>("showMessage",
            OneExecutionStateStrategy::class.java
    ) {
        override fun apply(mvpView: CountryView) {
            mvpView.showMessage(message)
            this@`CountryView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    /**
     * AddToEndStrategy appends every call without dropping earlier ones, so a restore replays each
     * list shown, in order.
     */
    inner class ShowCountryListCommand constructor(val countryList: List<Country>) :
        ViewCommand<CountryView>("showCountryList", AddToEndStrategy::class.java) {
        override fun apply(mvpView: CountryView) {
            mvpView.showCountryList(countryList = countryList)
            this@`CountryView$$State`.getCurrentState(mvpView).add(this)
        }
    }

    /**
     * currentState lists the commands this view already has; restoring from an empty queue does
     * nothing.
     */
    override fun restoreState(view: CountryView, currentState: MutableSet<ViewCommand<CountryView>>) {
        if (mViewCommands.isEmpty()) return
        mViewCommands.reapply(view, currentState)
    }


    override fun showCountryList(countryList: List<Country>) {
        val showCountryListCommand = ShowCountryListCommand(countryList = countryList)
        mViewCommands.beforeApply(showCountryListCommand)
        // With no attached view, the command stays queued for the next restore and afterApply is
        // skipped.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            getCurrentState(view).add(showCountryListCommand)
            view.showCountryList(countryList = countryList)
        }
        mViewCommands.afterApply(showCountryListCommand)
    }


    override fun showMessage(message: String) {
        val showMessageCommand = ShowMessageCommand(message = message)
        mViewCommands.beforeApply(showMessageCommand)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            getCurrentState(view).add(showMessageCommand)
            view.showMessage(message = message)
        }
        mViewCommands.afterApply(showMessageCommand)
    }
}
