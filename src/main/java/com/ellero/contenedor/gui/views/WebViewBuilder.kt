package com.ellero.contenedor.gui.views

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.ellero.contenedor.utils.LogUtils

/**
 * Prepares a WebView for an in-app page (JavaScript, DOM storage, links opened in place, progress
 * on the bar) and loads url. The listener is told, once the page has finished, whether it failed
 * to load (true hides the section's background page).
 */
class WebViewBuilder(
    private val url: String,
    private val webView: WebView,
    private val progressBar: ProgressBar?
) {
    private var webViewListener: ((Boolean) -> Unit)? = null
    private var loadFailed = false

    fun setwebViewListener(listener: (Boolean) -> Unit) {
        webViewListener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClt(progressBar)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                loadFailed = false
                progressBar?.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) loadFailed = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                progressBar?.visibility = View.GONE
                webViewListener?.invoke(loadFailed)
            }
        }
        LogUtils.LOGV(TAG, "loadUrl $url")
        webView.loadUrl(url)
    }

    companion object {
        private const val TAG = "WebViewBuilder"
    }
}
