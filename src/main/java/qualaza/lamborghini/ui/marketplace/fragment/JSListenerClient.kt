package qualaza.lamborghini.ui.marketplace.fragment

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import timber.log.Timber

/** The marketplace web view's chrome client: the page's console messages go to the log. */
internal class JSListenerClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Timber.d("Marketplace web view: ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        return true
    }
}
