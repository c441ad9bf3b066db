package site.brirolia.android.presentation.ui.screens.payment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import site.brirolia.android.R
import site.brirolia.android.common.models.Project
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentResultScreen
import site.brirolia.android.presentation.mvp.payment.PaymentResultPresenter
import site.brirolia.android.presentation.mvp.payment.PaymentResultView
import site.brirolia.android.presentation.ui.global.base.BaseBottomSheetDialogFragment
import site.brirolia.android.presentation.ui.global.extensions.load
import site.brirolia.android.presentation.ui.global.extensions.show
import site.brirolia.android.presentation.ui.global.extensions.visible
import site.brirolia.android.presentation.utils.UtilIntent

/**
 * Bottom sheet for a payment outcome read from PaymentResultScreen. Success shows the project
 * image, thanks text, share button and confetti. Failure shows the screen's message.
 */
class PaymentResultFragment :
    BaseBottomSheetDialogFragment(),
    PaymentResultView {

    @InjectPresenter
    lateinit var presenter: PaymentResultPresenter

    /**
     * Moxy calls this to create the presenter, so it comes from the DI scope rather than a
     * no-argument constructor.
     */
    @ProvidePresenter
    fun providePresenter() = scope.getInstance(PaymentResultPresenter::class.java)

    private var isSuccess: Boolean = false
    private var project: Project? = null
    private var message: String? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_result, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog and throws otherwise.
        val dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
        // Open the sheet fully expanded, without a collapsed state
        dialog.setOnShowListener {
            // Looked up only once the dialog is shown. If the container is absent, the sheet keeps
            // its default behavior.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            behavior?.skipCollapsed = true
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are read from the screen on each view creation, so the fields always match the
        // current screen.
        val resultScreen = screenResolver.getScreen<PaymentResultScreen>(this)
        isSuccess = resultScreen.success
        project = resultScreen.project
        message = resultScreen.message

        // The layout's own image stays unless the payment succeeded and the project has media.
        if (isSuccess && project != null && project?.media != null) {
            requireView().findViewById<ImageView>(R.id.imageView).load(project?.media!![0].urlImageSmall, true)
            requireView().findViewById<ImageView>(R.id.imageView).scaleType = ImageView.ScaleType.FIT_CENTER
        }

        requireView().findViewById<ImageView>(R.id.imageView).show()

        requireView().findViewById<TextView>(R.id.title).text =
            if (isSuccess) getString(R.string.thank_you) else getString(R.string.payment_result_failed_title)

        requireView().findViewById<View>(R.id.subtitle).visible(isSuccess)

        // On failure the text is the screen's message, which may be null and then shows as empty.
        requireView().findViewById<TextView>(R.id.description).text =
            if (isSuccess) getString(R.string.payment_result_success_description) else message

        requireView().findViewById<TextView>(R.id.subTitle).text =
            getString(R.string.payment_result_share_description)

        requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundResource(
            if (isSuccess) R.drawable.bg_bottom_sheet_dialog_main else R.drawable.bg_bottom_sheet_dialog_additional
        )

        // The share button and its subtitle appear only on success, so the click handler below
        // runs only in that state.
        requireView().findViewById<View>(R.id.btn).visible(isSuccess)
        requireView().findViewById<View>(R.id.subTitle).visible(isSuccess)

        showConfetti(isSuccess)

        // The presenter builds the share link and answers through shareProject.
        requireView().findViewById<Button>(R.id.btn).setOnClickListener {
            val projectId = project!!.id
            val hashtag = project!!.hashtag
            val sharedLinkText = project!!.sharedLinkText
            presenter.getLink(projectId, hashtag, sharedLinkText)
        }

        // A purchase event is recorded only for successful payments.
        if (isSuccess) {
            logPayment()
        }
    }

    private fun logPayment() {
        val resultScreen = screenResolver.getScreen<PaymentResultScreen>(this)
        // Without an amount, no analytics event is sent.
        val amount = resultScreen.amount ?: return
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, project!!.id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, project!!.title)
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, project!!.charity?.name)
        bundle.putString(FirebaseAnalytics.Param.LOCATION_ID, project!!.charity?.region)
        // VALUE is sent as a double, for example 500 becomes 500.0.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, amount.toDouble())
        // The currency code may be null, and it is then stored as null.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, project?.currency?.code)
        presenter.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * This needs an attached fragment, otherwise context!! throws.
     */
    override fun shareProject(tag: String, link: String?, text: String) {
        UtilIntent.shareProject(context!!, tag, link, text)
    }

    /**
     * A false state shows nothing.
     */
    private fun showConfetti(state: Boolean) {
        if (state) {
            val konfettiView: KonfettiView = requireView().findViewById(R.id.viewKonfetti)
            // Particles fly in all directions, fade out and live for 3 s. They emit along the top
            // edge between x 0 and 1000 px, at 300 per second for 2 s, about 600 in total.
            konfettiView.build()
                .addColors(Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.RED, Color.CYAN)
                .setDirection(0.0, 359.0)
                .setSpeed(10f, 14f)
                .setFadeOutEnabled(true)
                .setTimeToLive(3000L)
                .addShapes(Shape.Square, Shape.Circle, Shape.Square)
                .addSizes(
                    Size(12),
                    Size(6),
                    Size(5),
                    Size(8),
                    Size(12),
                    Size(11),
                    Size(5)
                )
                .setPosition(0f, 1000f, 0f, 0f)
                .streamFor(300, 2000L)
        }

    }
}
