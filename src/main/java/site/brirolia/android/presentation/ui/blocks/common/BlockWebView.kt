/*
 * Configures the block's WebView once in init with zoom controls, wide viewport, JavaScript and
 * DOM storage, and drives a loader view from page events. load records the URL, starts loading and
 * shows the loader. The inner client then reports start, finish and error through replaceable
 * listeners, which default to no-ops. currentUrl is shared state: onPageStarted overwrites it with
 * the URL the WebView reports, and the finish and error callbacks pass that stored value instead
 * of their own url argument.
 */
package site.brirolia.android.presentation.ui.blocks.common

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import site.brirolia.android.R
import site.brirolia.android.presentation.ui.blocks.Block
import site.brirolia.android.presentation.ui.global.extensions.visible

class BlockWebView(screenView: View) : Block(screenView) {
    private var pageStart: (String?) -> Unit = {}
    private var pageFinished: (String?) -> Unit = {}
    private var pageError: (String?) -> Unit = {}
    private val webView: WebView
    private val loader: View
    private var webClient: CustomWebViewClient? = null
    /**
     * Set by load and by every onPageStarted, so after a redirect it holds the most recently
     * started URL.
     */
    private var currentUrl: String? = null

    init {
        webView = findView(R.id.webview_wv) as WebView
        webView.settings.builtInZoomControls = true
        webView.settings.useWideViewPort = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        loader = findView(R.id.webview_loader)
        webClient = CustomWebViewClient()
        webView.webViewClient = webClient!!
    }

    override fun getRootViewId() = R.id.webview

    fun load(url: String) {
        currentUrl = url
        webView.loadUrl(url)
        toggleLoader(true)
    }

    /**
     * Returns true when it navigated back in history, so the caller can consume the back press. It
     * returns false when there is no history left.
     */
    fun back(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    fun setFinishListener(pageFinished: (String?) -> Unit) {
        this.pageFinished = pageFinished
    }

    fun setStartListener(pageStart: (String?) -> Unit) {
        this.pageStart = pageStart
    }

    fun setErrorListener(pageError: (String?) -> Unit) {
        this.pageError = pageError
    }

    private fun toggleLoader(show: Boolean) {
        loader.visible(show)
    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // The loader is hidden only here, so after an error it stays visible until the WebView
            // reports a finished page.
            pageFinished.invoke(currentUrl)
            toggleLoader(false)
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            currentUrl = url
            pageStart.invoke(currentUrl)
            toggleLoader(true)
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Reports the stored currentUrl rather than failingUrl, and does not touch the loader.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            pageError.invoke(currentUrl)
        }
    }
}
