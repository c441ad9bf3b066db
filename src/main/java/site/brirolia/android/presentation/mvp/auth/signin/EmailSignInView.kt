/*
 * Declares the email sign-in screen's view contract, adding a loading toggle.
 */
package site.brirolia.android.presentation.mvp.auth.signin

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface EmailSignInView : BaseView {
    fun toggleLoading(value: Boolean)
}
