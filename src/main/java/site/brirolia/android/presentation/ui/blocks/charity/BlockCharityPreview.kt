/*
 * Fills a charity preview once, at construction, with the fund's logo, name and region. It also
 * makes the whole block clickable.
 */
package site.brirolia.android.presentation.ui.blocks.charity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.load

class BlockCharityPreview(
    view: View,
    fund: Charity?,
    clickListener: (() -> Unit)?
) : Block(view) {
    init {
        (findView(R.id.fund_icon) as ImageView).load(fund?.logo, true)
        (findView(R.id.fund_name) as TextView).text = fund?.name
        (findView(R.id.fund_location) as TextView).text = fund?.region
        // The listener sits on the block root. A null clickListener makes taps do nothing, and a
        // null fund leaves the texts null.
        this.view.setOnClickListener { clickListener?.invoke() }
    }

    override fun getRootViewId(): Int {
        return R.id.fund_preview
    }
}
