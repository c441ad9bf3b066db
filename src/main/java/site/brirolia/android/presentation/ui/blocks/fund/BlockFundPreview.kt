/*
 * Shows a charity's logo, name and region in the fund preview area, and forwards taps on the
 * block's view to an optional callback.
 */
package site.brirolia.android.presentation.ui.blocks.fund

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.load

class BlockFundPreview(
    view: View,
    fund: Charity,
    clickListener: (() -> Unit)?
) : Block(view) {

    override fun getRootViewId(): Int {
        return R.id.fund_preview
    }

    init {
        (findView(R.id.fund_icon) as ImageView).load(fund.logo, true)
        (findView(R.id.fund_name) as TextView).text = fund.name
        (findView(R.id.fund_location) as TextView).text = fund.region
        // The callback is captured at construction, and a null callback makes taps do nothing.
        this.view.setOnClickListener { clickListener?.invoke() }
    }
}
