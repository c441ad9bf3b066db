/*
 * Drives an in-app payment web page: on first attach it shows the payment URL's host as the title
 * and asks the view to load that URL. Each later page update either ends the flow, when the URL
 * contains "shop.example/home/", or refreshes the title from the new host. The first ending URL
 * goes back through the router with success set when the URL contains "success".
 */
package site.brirolia.android.presentation.mvp.payment.browser

import com.arellomobile.mvp.InjectViewState
import java.net.URL
import javax.inject.Inject
import me.aartikov.alligator.AndroidNavigator
import site.brirolia.android.presentation.mvp.global.ErrorHandler
import site.brirolia.android.presentation.mvp.global.base.BasePresenter
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen

@InjectViewState
class PaymentBrowserPresenter @Inject constructor(
    private val paymentUrl: String,
    private val router: AndroidNavigator,
    private val errorHandler: ErrorHandler
) : BasePresenter<PaymentBrowserView>(router) {

    /**
     * Null until a result is sent. After that it blocks any further results, so repeated redirects
     * to the ending page navigate back only once.
     */
    private var paymentSuccess: Boolean? = null


    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.updateTitle(getSubtitle(paymentUrl))
        viewState.loadUrl(paymentUrl)
    }

    fun onPageUpdated(url: String?) {
        if (!url.isNullOrEmpty() && url.contains("shop.example/home/")) {
            paymentResult(url.contains("success"))
            return
        }

        viewState.updateTitle(getSubtitle(url))
    }

    private fun paymentResult(success: Boolean) {
        if (paymentSuccess != null) { return } // result already sent

        paymentSuccess = success
        router.goBackWithResult(PaymentBrowserScreen.Companion.Result(success))
    }

    private fun getSubtitle(url: String?): String {
        try {
            val uri = URL(url)
            val domain = uri.host
            return if (domain.startsWith("www")) domain else "www.$domain"
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun onPageError(url: String?) {

    }

}
