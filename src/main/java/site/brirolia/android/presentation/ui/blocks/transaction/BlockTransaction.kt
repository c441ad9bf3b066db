/*
 * Fills a transaction card with data from a Transaction: charity name, project title, formatted
 * amount, finish date and a small project image. The setup methods return the block itself so
 * calls can chain, and build() then writes every field in one pass. All views are found by id
 * through findView from Block.
 */
package site.brirolia.android.presentation.ui.blocks.transaction

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.common.GlideApp
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilDate
import site.brirolia.android.presentation.utils.money.UtilFormatMoney
import site.brirolia.android.common.models.Transaction

class BlockTransaction(screenView: View, val transaction: Transaction) : Block(screenView) {

    override fun getRootViewId() = R.id.transaction

    fun setClickListener(clickListener: () -> Unit): BlockTransaction {
        view.setOnClickListener { clickListener() }
        return this
    }

    fun showAmount(show: Boolean): BlockTransaction {
        return this
    }

    /**
     * When lead is true, the amount title is shown and the amount turns orange. When false, the
     * title is hidden but the text colour is left as it was.
     */
    fun isLead(lead: Boolean): BlockTransaction {
        findView<View>(R.id.amountTitle).visible(lead)
        if (lead) (findView<TextView>(R.id.donateAmount).setTextColor(ContextCompat.getColor(view.context,
            R.color.menu_item_orange)))
        return this
    }

    fun build() {

        val charityTitle = findView<TextView>(R.id.donateFundTitle)
        // A missing project or charity gives null here, so the TextView shows no text.
        charityTitle.text = transaction.project?.charity?.name

        findView<TextView>(R.id.donateName).text = transaction.project?.title
        // The amount becomes a Float before formatting, and only formattedAmountCurr from the
        // result is shown.
        findView<TextView>(R.id.donateAmount)
            .text = UtilFormatMoney.format(transaction.amount.toFloat(), transaction.currency.text).formattedAmountCurr
        findView<TextView>(R.id.donateDate).text = UtilDate.format(transaction.finishedDate, context)
        val media = transaction.project?.media
        // The image is loaded only when media has at least one entry, and then only the first
        // entry's small image is used. With null or empty media the ImageView keeps whatever it
        // already showed.
        if (!media.isNullOrEmpty()) {
            val url = media.get(0).urlImageSmall
            // Center-crop runs first and rounded corners of radius 8 second. The override below
            // decodes the image at 64 by 64.
            val requestOptions = RequestOptions().transforms(CenterCrop(), RoundedCorners(8))
            val imageProject = findView<ImageView>(R.id.donateImage)
            GlideApp.with(context).load(url)
                .override(64, 64)
                .apply(requestOptions)
                .into(imageProject)
        }
    }
}
