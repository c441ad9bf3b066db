/*
 * Shows a payment page in a web view and reports its page events to a presenter. The payment URL
 * is taken from the resolved screen and handed to a module installed in this activity's scope, and
 * the presenter is then built from that scope. The presenter drives the view back through loadUrl
 * and updateTitle. Back presses go through the web history first.
 */
package site.brirolia.android.presentation.ui.screens.payment.browser

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import site.brirolia.android.R
import site.brirolia.android.di.presenters.PaymentBrowserModule
import site.brirolia.android.presentation.mvp.global.routing.screens.PaymentBrowserScreen
import site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserPresenter
import site.brirolia.android.presentation.mvp.payment.browser.PaymentBrowserView
import site.brirolia.android.presentation.ui.blocks.common.BlockWebView
import site.brirolia.android.presentation.ui.global.base.BaseActivity

import toothpick.Scope

class PaymentBrowserActivity : BaseActivity(), PaymentBrowserView {
    override val layoutRes: Int
        get() = R.layout.activity_payment_browser

    @InjectPresenter
    lateinit var presenter: PaymentBrowserPresenter

    /**
     * Reads the screen's paymentUrl when the scope is set up, so the presenter built from this
     * scope already has the URL it should load.
     */
    override val scopeModuleInstaller: (Scope) -> Unit = { scope ->
        scope.installModules(PaymentBrowserModule(screenResolver.getScreen<PaymentBrowserScreen>(this).paymentUrl))
    }

    @ProvidePresenter
    fun providePresenter(): PaymentBrowserPresenter = scope.getInstance(PaymentBrowserPresenter::class.java)

    private lateinit var blockWebView: BlockWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's loadUrl and the listeners below use this field, which is lateinit, so it
        // has to be assigned here before any of them run.
        blockWebView = BlockWebView(findViewById(R.id.container))
        // Page start and page finish both go to the same onPageUpdated handler, so the presenter
        // gets an update at both ends of each load.
        blockWebView.setFinishListener { presenter.onPageUpdated(it) }
        blockWebView.setStartListener { presenter.onPageUpdated(it) }
        blockWebView.setErrorListener { presenter.onPageError(it) }
    }

    override fun loadUrl(url: String) {
        blockWebView.load(url)
    }

    override fun updateTitle(subTitle: String) {
        initNavBar(getString(R.string.screen_title_payment), subTitle)
    }

    override fun onBackPressed() {
        // When back() returns true, the press was used up by going back in the page history. Only
        // false lets the activity handle back itself.
        if (!blockWebView.back()) {
            super.onBackPressed()
        }
    }
}
