/*
 * Stands between ProfilePresenter and the profile views. Each ProfileView call becomes a command
 * that is queued by its strategy, recorded in each attached view's current state and forwarded to
 * that view. initView carries the whole screen in one command and keeps only its latest call, so
 * restoreState can rebuild a view that attaches again with a single replay. showMessage is a
 * one-shot command. Calls made while no view is attached are only queued, and they reach the view
 * on its next restore.
 */
package site.brirolia.android.presentation.mvp.profile

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.ViewCommands
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import java.util.Date

import site.brirolia.android.common.models.Country

class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    override fun initView(
        isLoggedIn: Boolean,
        avatar: String?,
        name: String?,
        email: String?,
        totalDonated: String,
        totalLeadDonated: String,
        totalInstalled: Int,
        lastDonatedDate: Date?,
        lastLeadDonatedDate: Date?,
        countries: List<Country>,
        countryCode: String,
        amountIsVisible: Boolean
    ) {
        // The command keeps every argument, so the same render can be replayed later without the
        // presenter calling again.
        val command = InitViewCommand(
            isLoggedIn = isLoggedIn,
            avatar = avatar,
            name = name,
            email = email,
            totalDonated = totalDonated,
            totalLeadDonated = totalLeadDonated,
            totalInstalled = totalInstalled,
            lastDonatedDate = lastDonatedDate,
            lastLeadDonatedDate = lastLeadDonatedDate,
            countries = countries,
            countryCode = countryCode,
            amountIsVisible = amountIsVisible
        )
        viewCommands.beforeApply(command)
        // takeIf turns an empty view set into null. With no view attached, neither the forwarding
        // nor afterApply runs, and the command waits in the queue.
        mViews?.takeIf { it.isNotEmpty() }?.run {
            forEach { view ->
                getCurrentState(view).add(command)
                view.initView(
                    isLoggedIn = isLoggedIn,
                    avatar = avatar,
                    name = name,
                    email = email,
                    totalDonated = totalDonated,
                    totalLeadDonated = totalLeadDonated,
                    totalInstalled = totalInstalled,
                    lastDonatedDate = lastDonatedDate,
                    lastLeadDonatedDate = lastLeadDonatedDate,
                    countries = countries,
                    countryCode = countryCode,
                    amountIsVisible = amountIsVisible
                )
            }
            viewCommands.afterApply(command)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        mViews?.takeIf { it.isNotEmpty() }?.run {
            forEach { view ->
                getCurrentState(view).add(command)
                view.showMessage(message)
            }
            viewCommands.afterApply(command)
        }
    }

    /**
     * One queue per state object, shared by both methods and restoreState.
     */
    private val viewCommands: ViewCommands<ProfileView> = ViewCommands()

    public override fun restoreState(view: ProfileView, currentState: MutableSet<ViewCommand<ProfileView>>) {
        // With nothing queued, the view that is attaching is left as it is.
        if (viewCommands.isEmpty) return
        viewCommands.reapply(view, currentState)
    }

    /**
     * Holds the twelve arguments in the same order as ProfileView.initView. apply re-sends them by
     * name and marks the command as applied for that view.
     */
    inner class InitViewCommand(
        val isLoggedIn: Boolean,
        val avatar: String?,
        val name: String?,
        val email: String?,
        val totalDonated: String,
        val totalLeadDonated: String,
        val totalInstalled: Int,
        val lastDonatedDate: Date?,
        val lastLeadDonatedDate: Date?,
        val countries: List<Country>,
        val countryCode: String,
        val amountIsVisible: Boolean
    ) : ViewCommand<ProfileView>("initView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.initView(
                isLoggedIn = isLoggedIn,
                avatar = avatar,
                name = name,
                email = email,
                totalDonated = totalDonated,
                totalLeadDonated = totalLeadDonated,
                totalInstalled = totalInstalled,
                lastDonatedDate = lastDonatedDate,
                lastLeadDonatedDate = lastLeadDonatedDate,
                countries = countries,
                countryCode = countryCode,
                amountIsVisible = amountIsVisible
            )
            getCurrentState(mvpView).add(this)
        }
    }

    /**
     * Tagged as one-execution, so a message reaches the view once instead of appearing again on
     * every re-attach.
     */
    inner class ShowMessageCommand(val message: String) :
        ViewCommand<ProfileView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ProfileView) {
            mvpView.showMessage(message)
            getCurrentState(mvpView).add(this)
        }
    }
}
