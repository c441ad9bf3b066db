/*
 * Drives the feedback form by holding one validity flag per field. It pushes their combined result
 * to the view whenever any of the flags changes. Sending runs on a main-dispatcher coroutine and
 * reports success or an error message back through the view state.
 */
package site.brirolia.android.presentation.mvp.feedback

import android.util.Patterns

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import site.brirolia.android.data.feedback.FeedbackRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter

/**
 * Feedback form presenter
 */
@InjectViewState
class FeedbackPresenter @Inject constructor(
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler,
    private val feedbackRepository: FeedbackRepository
) : BasePresenter<FeedbackView>(router) {
    
    /**
     * All three flags start false, so the form is reported invalid until every field has been
     * edited into a valid value.
     */
    var validName = false
    var validEmail = false
    var validComment = false
    
    // A child of the presenter's job, so it is cancelled when the presenter is destroyed.
    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // On first attach the loader is hidden and the form is reported invalid, because every
        // flag is still false.
        viewState.showLoader(false)
        updateFeedbackForm()
    }
    
    /**
     * Send comment
     */
    fun onSendClicked(name: String, contacts: String, message: String) = coroutineScope.launch {
        viewState.showLoader(true)
        try {
            val result = feedbackRepository.sendFeedback(name, contacts, message)
            // A false result is shown without leaving the screen; only a true result navigates
            // back.
            viewState.showResult(result, null)
            if (result) router.goBack()
        } catch (e: Exception) {
            // The error handler turns any exception into a message, which is shown as a failed
            // result.
            errorHandler.proceed(e) { msg -> viewState.showResult(false, msg) }
        }
    }
    
    fun onEmailChanged(text: CharSequence?) {
        // The email must be non-empty and match Android's email pattern; for example, "abc" fails,
        // so the form stays invalid even with the name and comment filled in.
        validEmail = text != null && !text.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
        updateFeedbackForm()
    }
    
    fun onCommentChanged(text: CharSequence?) {
        validComment = text != null && !text.isEmpty()
        updateFeedbackForm()
    }
    
    fun onNameChanged(text: CharSequence?) {
        validName = text != null && !text.isEmpty()
        updateFeedbackForm()
    }
    
    private fun updateFeedbackForm() {
        viewState.updateFeedbackForm(validName && validEmail && validComment)
    }
    
}
