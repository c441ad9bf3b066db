/*
 * This is the contract the account presenter uses to display the user's email and full name, and
 * either value may be null.
 */
package site.brirolia.android.presentation.mvp.profile.account

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface AccountView : BaseView {

    @StateStrategyType(value = AddToEndStrategy::class)
    fun showData(email: String?, name: String?)

}
