/*
 * Declares the sign-in choice screen's view contract, adding a global progress toggle.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface SignInView : BaseView {
    fun showGlobalProgress(show: Boolean)
}
