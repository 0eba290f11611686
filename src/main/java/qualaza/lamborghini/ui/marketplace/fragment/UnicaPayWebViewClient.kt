package qualaza.lamborghini.ui.marketplace.fragment

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * The payment page's client: its links open inside the web view (the page closes itself through
 * UnicaPayJSInterface); a main page that fails to load is logged for the fragment.
 */
internal class UnicaPayWebViewClient(private val fragment: Fragment) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            Timber.e("${fragment.javaClass.simpleName}: ${request.url} failed: ${error.description}")
        }
    }
}
