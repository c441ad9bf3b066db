/*
 * Declares the screen's view contract, adding a password-reset dialog that is shown once rather
 * than replayed.
 */
package site.brirolia.android.presentation.mvp.auth.signup

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import site.brirolia.android.presentation.mvp.global.base.BaseView

interface SignUpView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPasswordResetDialog(message: String)

}
