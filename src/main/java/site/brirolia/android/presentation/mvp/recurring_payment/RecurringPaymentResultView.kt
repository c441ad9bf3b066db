/*
 * Empty view contract that adds no methods beyond BaseView.
 */
package site.brirolia.android.presentation.mvp.recurring_payment

import site.brirolia.android.presentation.mvp.global.base.BaseView

interface RecurringPaymentResultView : BaseView {

}
