/*
 * Declares the reset-password screen operations; showMessage is inherited from BaseView.
 */
package site.brirolia.android.presentation.mvp.auth.resetpass

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface ResetPassView : BaseView {
    fun toggleLoading(value: Boolean)

    fun setEmail(email: String)

    fun showMessageOnSuccess(message: String)

}
