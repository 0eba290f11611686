/*
 * Shows a web page in an activity whose address comes from the intent built by newIntent, and lets
 * that page call back into the app. onCreate inflates the layout, zeroes the WebView margins,
 * turns on JavaScript, DOM storage and a fixed user agent, loads the page, then registers two
 * JavaScript bridges. PreOwned lets the page close the activity. AnalyticsWebInterface forwards
 * page events and user properties to FirebaseUtils and can also close the activity. Bridge methods
 * are called off the UI thread, so closing is posted back to it.
 */
package qualaza.lamborghini.ui.virtualcar.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.toStringsHashMap
import qualaza.lamborghini.databinding.FragmentFullWebviewBinding
import qualaza.lamborghini.widgets.common.LamboActivity
import org.json.JSONObject
import timber.log.Timber

class ActivityPreOwnedWebView : LamboActivity() {

    private lateinit var binding: FragmentFullWebviewBinding

    /**
     * Stays empty when the intent carries no URL extra, and that empty address is what gets
     * loaded.
     */
    private var url = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentFullWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        url = intent.getStringExtra(URL) ?: ""

        val mWebView = binding.webView
        // The cast requires the WebView's parent to be a ConstraintLayout. Zeroed margins let the
        // page fill that parent.
        val wmlp = mWebView.layoutParams as ConstraintLayout.LayoutParams
        wmlp.setMargins(0, 0, 0, 0)
        mWebView.layoutParams = wmlp

        mWebView.webChromeClient = object : WebChromeClient() {}
        // Drops cached content, disk files included, so each opening fetches the page afresh.
        mWebView.clearCache(true)
        mWebView.settings.loadsImagesAutomatically = true
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.userAgentString =
            "Mozilla/5.0 (Linux; Android 7.1.1; Custom Phone - 7.1.0 - API 25 - Build/NMF26Q; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/52.0.2743.100 Mobile Safari/537.36 AndroidAPP"
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);

        mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        mWebView.settings.domStorageEnabled = true

        mWebView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
        // With the wide viewport, overview mode zooms the page out to fit the screen width.
        mWebView.settings.loadWithOverviewMode = true
        mWebView.settings.useWideViewPort = true

        mWebView.loadUrl(url)

        // The second argument is the object name seen by JavaScript, so the page calls
        // window.PreOwned.closeWebview(...).
        mWebView.addJavascriptInterface(PreOwned(this), "PreOwned")
        mWebView.addJavascriptInterface(AnalyticsWebInterface(this), AnalyticsWebInterface.TAG)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen rotates by sensor in all four orientations each time
        // the activity comes back to the foreground.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    companion object {
        private const val URL = "URL"

        /**
         * Stores the address under the same URL key that onCreate reads back.
         */
        fun newIntent(activity: FragmentActivity, url: String): Intent {
            return Intent(activity, ActivityPreOwnedWebView::class.java).apply {
                putExtra(URL, url)
            }
        }
    }

    private class PreOwned(private val activity: Activity) {
        @JavascriptInterface
        fun closeWebview(success: Boolean) {
            if (success) activity.runOnUiThread {
                activity.finish()
            } else {
                activity.runOnUiThread {
                    activity.finish()
                }
            }
        }

        companion object {
            const val TAG = "PreOwned"
        }
    }

    /**Send events to Firebase.
     */
    private class AnalyticsWebInterface(private val activity: Activity) {
        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String) {
            try {
                val mapParams = JSONObject(jsonParams).toStringsHashMap(
                    mapOf("screenSection" to "screen_section", "screenViewName" to "screen_name")
                )

                FirebaseUtils.sendEvent(name, mapParams)
                Timber.i("FirebaseAnalytics: analytics sent from web view! name -> $name params map -> $mapParams")
            } catch (e: Exception) {
                Timber.w("FirebaseAnalytics: error sending events to firebase and AWS. Error: ${e.message}")
            }
        }

        @JavascriptInterface
        fun setUserProperty(name: String, value: String?) {
            FirebaseUtils.addUserProperty(name, value)
            Timber.i("SetUserProperty $name, value: $value")
        }

        @JavascriptInterface
        fun closewebview(message: String?) {
            if (message == "OK") activity.runOnUiThread {
                activity.finish()
            } else if (message == "KO") {
                activity.runOnUiThread {
                    activity.finish()
                }
            }
        }

        companion object {
            const val TAG = "AnalyticsWebInterface"
        }
    }
}
