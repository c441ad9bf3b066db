package site.brirolia.android.presentation.mvp.payment

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface PaymentResultView: BaseView {
    /**
     * link is null when it could not be obtained, and the share still happens.
     */
    fun shareProject(tag: String, link: String?, text: String)
}
