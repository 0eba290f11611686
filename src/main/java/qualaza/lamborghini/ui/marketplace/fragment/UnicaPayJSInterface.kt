/*
 * Bridge that page scripts call to close the checkout. closewebview runs on a WebView background
 * thread, so back presses are posted to the UI thread. OK notifies a MarketplaceActivity host and
 * presses back twice, KO presses back once, and any other value, null included, is ignored.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.ui.marketplace.activity.MarketplaceActivity

internal class UnicaPayJSInterface(private val fragmentActivity: FragmentActivity) {
    @JavascriptInterface
    fun closewebview(message: String?) {
        if (message == "OK") {
            (fragmentActivity as? MarketplaceActivity)?.webViewClosed()
            fragmentActivity.runOnUiThread {
                fragmentActivity.onBackPressed()
                fragmentActivity.onBackPressed()
            }
        } else if (message == "KO") {
            fragmentActivity.runOnUiThread {
                fragmentActivity.onBackPressed()
            }
        }
    }

    companion object {
        const val TAG = "Marketplace"
    }

}
