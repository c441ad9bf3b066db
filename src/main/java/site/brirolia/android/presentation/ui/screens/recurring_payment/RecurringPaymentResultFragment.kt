/*
 * Shows the result of a recurring payment in a bottom sheet. The result comes from the
 * RecurringPaymentResultScreen that screenResolver returns for this fragment. onCreateDialog makes
 * the sheet open fully expanded, and onViewCreated copies the screen's success flag, charity and
 * message into fields. It then fills the image, texts and background by success or failure.
 * providePresenter takes the presenter from the fragment's dependency scope.
 */
package site.brirolia.android.presentation.ui.screens.recurring_payment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.android.synthetic.main.fragment_rec_payment_result.*

import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import site.brirolia.android.R
import site.brirolia.android.common.models.Charity
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentResultScreen
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentResultPresenter
import site.brirolia.android.presentation.mvp.recurring_payment.RecurringPaymentResultView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.load
import site.brirolia.android.presentation.ui.global.extensions.show

class RecurringPaymentResultFragment : BaseBottomSheetDialogFragment(), RecurringPaymentResultView {

    @InjectPresenter lateinit var presenter: RecurringPaymentResultPresenter

    /**
     * Copied from the screen in onViewCreated, so it is null before that and stays null if the
     * screen has no charity.
     */
    private var charity: Charity? = null
    private var message: String? = null
    /**
     * Stays false until onViewCreated sets it, and it picks the branch for every
     * success-or-failure choice in that method.
     */
    private var isSuccess: Boolean = false

    @ProvidePresenter
    fun providePresenter(): RecurringPaymentResultPresenter = scope.getInstance(RecurringPaymentResultPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rec_payment_result, container, false)
    }

    /**
     * The sheet view is looked up inside the show listener under the Material library's
     * design_bottom_sheet id, and the listener runs on every show of the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        (dialog as BottomSheetDialog).setOnShowListener {
            //Change skipCollapsed value in onShowListener
            // If the sheet view is not found, behavior stays null and the sheet opens in its
            // default state.
            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }

            // With skipCollapsed set, dragging the sheet down goes straight to hidden instead of
            // stopping at the collapsed peek height.
            behavior?.setSkipCollapsed(true)
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (screenResolver.getScreen(this) as RecurringPaymentResultScreen).let {
            // The cast throws ClassCastException if the resolved screen is any other type.
            isSuccess = it.success
            charity = it.charity
            message = it.message

            // Only success loads the charity logo. On failure the image view keeps whatever the
            // layout gives it.
            if (isSuccess) {
                imageView.load(charity?.logo, true)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }

            // The image view is shown in both cases.
            imageView.show()
            title.text = if (isSuccess) { getString(R.string.thank_you) } else { getString(R.string.payment_result_failed_title) }
            // On failure the screen's message is used as is, so a null message leaves the
            // description empty.
            description.text = if (isSuccess) { getString(R.string.payment_result_success_description) } else { message }
            subTitle.text = getString(R.string.payment_result_share_description)

            // Success uses the main sheet background and failure the additional one.
            container.setBackgroundResource(if (isSuccess) { R.drawable.bg_bottom_sheet_dialog_main } else { R.drawable.bg_bottom_sheet_dialog_additional })
        }
    }

    private fun logPayment() {
    }

    private fun showConfetti(isOn: Boolean) {
        if (!isOn) return
        viewKonfetti.build()
                .addColors(Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.RED, Color.CYAN)
                .setDirection(0.0, 359.0)
                .setSpeed(10f, 14f)
                .setFadeOutEnabled(true)
                .setTimeToLive(3000L)
                .addShapes(Shape.Square, Shape.Circle, Shape.Square)
                .addSizes(Size(12), Size(6), Size(5), Size(8), Size(12), Size(11), Size(5))
                .setPosition(0f, 1000f, 0f, 0f)
                .streamFor(300, 2000L)
    }
}
