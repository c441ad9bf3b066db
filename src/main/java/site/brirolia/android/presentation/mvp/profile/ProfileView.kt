/*
 * Declares the profile screen's single render call. It carries the login state, profile details,
 * totals already formatted as strings, the install count, optional last-donation dates, the
 * country list with the selected code, and whether amounts are shown. By default each call
 * replaces the previous one in the replay queue.
 */
package site.brirolia.android.presentation.mvp.profile

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.Date

import site.brirolia.android.common.models.Country
import site.brirolia.android.presentation.mvp.global.base.BaseView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileView : BaseView {
    fun initView(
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
    )
}
