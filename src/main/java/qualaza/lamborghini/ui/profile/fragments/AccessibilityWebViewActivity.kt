/*
 * Shows a web page in a full-screen WebView. A caller builds the launch Intent with newIntent,
 * which stores the address under the URL extra key, and onCreate reads that extra back, configures
 * the WebView and loads the page. The binding must be inflated and set as content before any view
 * is touched, and the toolbar's navigation button closes the screen.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.databinding.ActivityAccessibilityWebViewBinding
import qualaza.lamborghini.widgets.common.LamboActivity

/* This Activity just load a given url in a WebView and provide a method to simplify
 * the usage of the retrieved Intent:
 *
 * startActivity(AccessibilityWebViewActivity.newIntent(this , prefBrandUrl))
 * */

class AccessibilityWebViewActivity : LamboActivity() {

    private lateinit var binding: ActivityAccessibilityWebViewBinding
    /**
     * Null when the launching Intent carried no URL extra, for example when the screen was started
     * without newIntent.
     */
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccessibilityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // Reads the same key that newIntent writes, so both sides must keep using the URL
        // constant.
        url = intent.getStringExtra(URL)

        val webView = binding.webView
        webView.webChromeClient = object : WebChromeClient() {}

        // The cache, disk files included, is cleared each time the screen is created, and this
        // happens before the settings are applied and the page is loaded.
        webView.clearCache(true)
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.domStorageEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        webView.loadUrl(url ?: "")

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.separator.gone()
    }

    companion object {
        const val URL = "URL"

        /* Builds an Intent that opens this Activity with the given url */
        fun newIntent(activity: FragmentActivity, url: String): Intent {
            val intent = Intent(activity, AccessibilityWebViewActivity::class.java)
            intent.putExtra(URL, url)
            return intent
        }
    }
}
