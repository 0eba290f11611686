/*
 * Shows one web page in an in-app WebView with a toolbar, taking the address from the launching
 * intent. newIntent stores the address under a private key, and onCreate reads it back. When an
 * address is present, onCreate configures the WebView and then loads it. The toolbar is wired in
 * every case, and its right icon reopens the same address in an external app. The navigation
 * button closes the screen.
 */
package qualaza.lamborghini.features.news.detail

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.databinding.ActivityNewsWebviewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsWebViewActivity : Hilt_NewsWebViewActivity() {
    private lateinit var binding: ActivityNewsWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The address is null when the activity was started without the extra, for example by an
        // intent not built by newIntent.
        val linkToLoad = intent.extras?.getString(WEB_VIEW_URL)
        // With no address the WebView is left unconfigured and blank, but the toolbar is still set
        // up below.
        linkToLoad?.let {
            setupWebView()
            binding.webview.loadUrl(it)
        }
        setupToolbar(linkToLoad)
    }

    private fun setupWebView() = with(binding.webview) {
        webViewClient = object : WebViewClient() {
            @SuppressLint("SetJavaScriptEnabled")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url.toString()
                // Any scheme beginning with "http" passes this test, so https links are also
                // loaded inside the WebView.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view?.loadUrl(url)
                    return false
                }
                // Otherwise allow the OS to handle it
                try {
                    // Links with any other scheme are handed to whatever app claims them, and true
                    // tells the WebView not to load them itself.
                    val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {}
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        webChromeClient = WebChromeClient()
        settings.apply {
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = -1

            userAgentString = "Mozilla/5.0 (Linux; Android 7.1.1; Custom Phone - " +
                "7.1.0 - API 25 - Build/NMF26Q; wv) AppleWebKit/537.36 (KHTML," +
                " like Gecko) Version/4.0 Chrome/52.0.2743.100 Mobile Safari/537.36 AndroidAPP"
        }
        // Clears the WebView's cache, including disk files, before the first page is loaded, so
        // that page is fetched from the network.
        clearCache(true)
        isVerticalScrollBarEnabled = true
        isHorizontalScrollBarEnabled = true
        scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
    }

    /**
     * linkToLoad may be null, and then the right icon tap does nothing.
     */
    private fun setupToolbar(linkToLoad: String?) = with(binding.toolbar) {
        setOnRightIconClickListener {
            linkToLoad?.let { link ->
                val marketIntent = Intent(Intent.ACTION_VIEW, link.toUri())
                Intent.createChooser(marketIntent, "Choose Browser").apply {
                    // The chooser starts only when at least one app can open the link; otherwise
                    // the tap has no effect and nothing is thrown.
                    if (marketIntent.resolveActivity(packageManager) != null) {
                        startActivity(this)
                    }
                }
            }
        }
        setNavigationOnClickListener {
            finish()
        }
    }

    companion object {
        private const val WEB_VIEW_URL = "webViewUrl"
        /**
         * This is the only shown place that writes WEB_VIEW_URL, so callers must launch the
         * activity through it for a page to load.
         */
        fun newIntent(activity: FragmentActivity, webViewUrl: String) =
            Intent(activity, NewsWebViewActivity::class.java).apply {
                putExtra(WEB_VIEW_URL, webViewUrl)
            }
    }
}
