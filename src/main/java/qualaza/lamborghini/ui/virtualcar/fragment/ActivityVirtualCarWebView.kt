/*
 * Hosts a full-screen WebView that shows a car configurator page from a URL and links that page to
 * native analytics and navigation. newIntent stores the URL in the intent extras, and onCreate
 * reads it back. onCreate then sets up the WebView with JavaScript and DOM storage, loads the page
 * and registers two JavaScript objects. The page reports analytics through
 * CarConfiguratorWebInterface, which passes events and user properties to FirebaseUtils. Closing
 * is a round trip: the toolbar button asks the page to close through JavaScript, and the page
 * answers through appInterface, whose postMessage finishes the activity.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.toStringsHashMap
import qualaza.lamborghini.databinding.FragmentWebviewBinding
import qualaza.lamborghini.widgets.common.LamboActivity

import org.json.JSONObject

import timber.log.Timber

class ActivityVirtualCarWebView: LamboActivity() {

    private lateinit var binding: FragmentWebviewBinding
    private var url = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        FirebaseUtils.sendScreenView("virtualcar", "car_configurator")

        binding.toolbar.title = "car_configurator_title"

        // A missing extra gives an empty string, and that empty string is still passed to loadUrl
        // below.
        url = intent.getStringExtra(URL) ?: ""

        with(binding.webView) {
            // The cast throws ClassCastException unless the WebView sits in a ConstraintLayout.
            // Assigning the params back makes the zeroed margins take effect.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            layoutParams = params

            webChromeClient = object : WebChromeClient() {}

            clearCache(true)
            settings.loadsImagesAutomatically = true
            settings.javaScriptEnabled = true
            settings.userAgentString = "Mozilla/5.0 (Linux; Android 7.1.1; Custom Phone - 7.1.0 - API 25 - Build/NMF26Q; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/52.0.2743.100 Mobile Safari/537.36 AndroidAPP"

            isVerticalScrollBarEnabled = true
            isHorizontalScrollBarEnabled = true

            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.domStorageEnabled = true

            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true

            loadUrl(this@ActivityVirtualCarWebView.url)

            addJavascriptInterface(CarConfiguratorWebInterface(), "CarConfiguratorWebInterface")
            addJavascriptInterface(WebAppInterface(this@ActivityVirtualCarWebView), "appInterface")

            // Let the configurator page handle closing; it calls back through appInterface
            binding.toolbar.setNavigationOnClickListener {
                binding.webView.evaluateJavascript("lamborghini.configurator.interface.service.requestClose()"){

                }
            }

        }

        binding.toolbar.separator.gone()

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so sensor rotation is requested again after the activity
        // returns to the foreground.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * Its methods are called from page JavaScript on a WebView background thread, not the main
     * thread.
     */
    private class CarConfiguratorWebInterface {

        companion object {
            const val TAG = "CarConfiguratorWebInterface"
        }

        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String) {
            try {

                // Passes a table that pairs the page's camelCase keys with snake_case names for
                // the analytics map.
                val map = JSONObject(jsonParams).toStringsHashMap(mapOf(
                    "screenSection" to "screen_section",
                    "screenViewName" to "screen_name"
                    ))

                FirebaseUtils.sendEvent(name, map)

                Timber.i("FirebaseAnalytics: analytics sent from web view! name -> $name params map -> $map")

            } catch (e: Exception) {
                Timber.w("FirebaseAnalytics: error sending events to firebase and AWS. Error: ${e.message}")
            }
        }

        @JavascriptInterface
        fun setUserProperty(name: String, value: String?) {
            FirebaseUtils.addUserProperty(name, value)
            Timber.i("SetUserProperty $name, value: $value")
        }
    }

    class WebAppInterface(private val activity: Activity) {

        @JavascriptInterface
        fun postMessage(message: String) {
            // The message content is ignored, so any call from the page closes the activity.
            activity.finish()
        }
    }

    companion object {
        /**
         * The same key is used for writing in newIntent and for reading in onCreate.
         */
        private const val URL = "URL"

        fun newIntent(activity: FragmentActivity, url: String) : Intent {
                return Intent(activity, ActivityVirtualCarWebView::class.java).apply {
                    putExtra(URL, url)
            }
        }
    }
}
