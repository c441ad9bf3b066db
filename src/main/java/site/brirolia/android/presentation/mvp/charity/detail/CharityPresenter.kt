/*
 * Drives the charity detail screen by loading a charity and its recurring payment, switching
 * favorites, fetching a share link and opening the payment screen. Each remote action runs in its
 * own launched coroutine, shows or hides the view's progress around the call and sends results to
 * viewState. Failures are passed to errorHandler with viewState::showMessage for display. The
 * charity field must be loaded before paymentClicked can use it.
 */
package site.brirolia.android.presentation.mvp.charity.detail

import com.arellomobile.mvp.InjectViewState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.common.models.Charity
import site.brirolia.android.common.models.RecurringPayment
import site.brirolia.android.data.charity.CharityRepository
import site.brirolia.android.data.recurring_payments.RecurringPaymentsRepository
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.RecurringPaymentScreen
import javax.inject.Inject

@InjectViewState
class CharityPresenter @Inject constructor(
	private val charityId: String,
	private val router: AndroidNavigator,
	internal val charityRepository: CharityRepository,
	private val recurringPaymentsRepository: RecurringPaymentsRepository,
	private val errorHandler: ErrorHandler
) : BasePresenter<CharityView>(router) {
	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
	}
	
	/**
	 * Set only by getCharityInfo, so reading it before that load succeeds throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var charity: Charity
	/**
	 * Stays null until a payment fetch returns, and is handed to the view as it is.
	 */
	private var recurringPayment: RecurringPayment? = null
	
	/**
	 * A failed favorite change is shown as a message.
	 */
	fun subscribeTo(id: Int, state : Boolean) = launch {
		try {
			if (state) {
				charityRepository.favorite(id)
			} else {
				charityRepository.unfavorite(id)
			}
		} catch (e : Throwable) {
			errorHandler.proceed(e, viewState::showMessage)
		}
	}
	
	fun getLink(id: Int, tag: String,text: String) = launch {
		// Progress is shown whatever the outcome, and the finally block hides it on both the link
		// and no-link paths.
		viewState.toggleCommonProgress(true)
		try {
			val response = charityRepository.getLinkForCharity(id)
			viewState.shareCharity(tag, response.url,text)
		} catch (e: Exception) {
			// Share without a link when it could not be obtained
			viewState.shareCharity(tag, null, text)
		} finally {
			viewState.toggleCommonProgress(false)
		}
	}
	
	fun getCharityInfo(id: String, withProgress: Boolean) = launch {
		// When withProgress is false this only hides the indicator, so a quiet reload shows none.
		// The finally block hides it in every case.
		viewState.toggleCommonProgress(withProgress)
		try {
			// Charity is assigned before the payment fetch, so it stays set even if that fetch
			// fails and only the error is shown.
			charity = charityRepository.getCharityInfo(id)
			recurringPayment = charityRepository.getRecPaymentInfo(id)
			
			viewState.showCharityInfo(charity, recurringPayment)
		} catch (e: Exception) {
			errorHandler.proceed(e, viewState::showMessage)
		} finally {
			viewState.toggleCommonProgress(false)
		}
	}
	
	fun getPaymentInfo(id: String, withProgress: Boolean) = launch {
		viewState.toggleCommonProgress(withProgress)
		try {
			// Only the payment is refreshed here, and the charity loaded earlier is left
			// unchanged.
			recurringPayment = charityRepository.getRecPaymentInfo(id)
			
			viewState.showPaymentInfo(recurringPayment)
		} catch (e: Exception) {
			errorHandler.proceed(e, viewState::showMessage)
		} finally {
			viewState.toggleCommonProgress(false)
		}
	}
	
	
	fun paymentClicked() {
		// This works only after getCharityInfo has succeeded, because charity is lateinit.
		router.goForward(RecurringPaymentScreen(charity))
	}
	
}
