/*
 * Shows a feedback form with name, email and comment fields and sends it through the presenter.
 * Each text change is forwarded to the presenter, which keeps one validity flag per field. The
 * send button reads those flags, shows a message for each failing check, and calls onSendClicked
 * only when all three are valid. The presenter then reports back through showLoader and
 * showResult.
 */
package site.brirolia.android.presentation.ui.screens.feedback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import site.brirolia.android.R
import site.brirolia.android.presentation.mvp.feedback.FeedbackPresenter
import site.brirolia.android.presentation.mvp.feedback.FeedbackView
import site.brirolia.android.presentation.ui.blocks.common.BlockField
import site.brirolia.android.presentation.ui.global.base.BaseFragment
import site.brirolia.android.presentation.ui.global.extensions.visible

class FeedbackFragment : BaseFragment(), FeedbackView {

    override val layoutRes: Int = R.layout.fragment_feedback

    @InjectPresenter
    lateinit var presenter: FeedbackPresenter

    @ProvidePresenter
    fun providePresenter(): FeedbackPresenter = scope.getInstance(FeedbackPresenter::class.java)

    private lateinit var fieldName: BlockField
    private lateinit var fieldEmail: BlockField
    private lateinit var fieldComment: BlockField

    /**
     * initForm and initButton look up views with requireView, so they must run here, after the
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavBar(getString(R.string.menu_write_to_us))
        initForm()
        initButton()
    }

    override fun updateFeedbackForm(isValid: Boolean) {
    }

    override fun showLoader(show: Boolean) {
        requireView().findViewById<View>(R.id.loader).visible(show)
    }

    /**
     * The loader is hidden first. A non-empty msg is shown as is; otherwise a success or error
     * string is picked by success, so showResult(false, "") shows feedback_error.
     */
    override fun showResult(success: Boolean, msg: String?) {
        showLoader(false)
        val toastMsg = if (msg.isNullOrEmpty())
            getString(if (success) R.string.feedback_success else R.string.feedback_error) else msg
        showMessage(toastMsg)
    }

    // --- Private

    private fun initForm() {
        // Each field wraps a view from the layout. Its watcher pushes every edit to the presenter,
        // so the presenter's validity flags follow the current text.
        fieldName = BlockField(requireView().findViewById(R.id.name))
            .setTitle(getString(R.string.field_name_title))
            .setHint(getString(R.string.field_name_hint))
            .setChangeListener(onFieldChanged { presenter.onNameChanged(it) })

        fieldEmail = BlockField(requireView().findViewById(R.id.email))
            .setTitle(getString(R.string.field_email_title))
            .setHint(getString(R.string.field_email_hint))
            .setChangeListener(onFieldChanged { presenter.onEmailChanged(it) })

        fieldComment = BlockField(requireView().findViewById(R.id.comment))
            .setTitle(getString(R.string.field_comment_title))
            .setHint(getString(R.string.field_comment_hint))
            .setChangeListener(onFieldChanged { presenter.onCommentChanged(it) })
    }

    private fun initButton() {
        requireView().findViewById<Button>(R.id.btnSend).setOnClickListener {
            if (isFieldsValidated()) {
                presenter.onSendClicked(fieldName.getValue(), fieldEmail.getValue(), fieldComment.getValue())
            }
        }
    }

    /**
     * Validity comes from the presenter's flags, not from the field text. Both messages can appear
     * in one call: an empty name plus a bad email shows two messages and returns false.
     */
    private fun isFieldsValidated(): Boolean {
        if (!presenter.validEmail)
            showMessage(getString(R.string.enter_valid_email))

        if (!presenter.validName || !presenter.validComment)
            showMessage(getString(R.string.enter_name_and_message))

        return presenter.validName && presenter.validEmail && presenter.validComment
    }

    /**
     * Adapts a lambda to TextWatcher. Only onTextChanged forwards, and it passes the field's whole
     * current text, not just the changed range.
     */
    private fun onFieldChanged(onTextChanged: (CharSequence) -> Unit) = object : TextWatcher {
        override fun afterTextChanged(s: Editable) = Unit
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged(s)
        }
    }

    /**
     * Puts text on the clipboard under the app name as its label, then shows toastMsg.
     */
    private fun copyToClipboard(text: String, toastMsg: String) {
        val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.app_name), text)
        clipboard.setPrimaryClip(clip)
        showMessage(toastMsg)
    }
}
