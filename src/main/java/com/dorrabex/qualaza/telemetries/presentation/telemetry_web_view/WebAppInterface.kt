/*
 * Receives one message from the web page and always ends the flow on the main thread. A
 * configuration-stored message, in any of four spellings, opens the saved garage when that
 * callback is given. Any other message closes the screen.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface

class WebAppInterface(
    private val onBack: () -> Unit,
    private val onGoToSavedGarage: (() -> Unit)? = null
) {
    @JavascriptInterface
    fun postMessage(message: String) {
        Log.d("NAV_SAVED", "WebAppInterface.postMessage message=$message")
        Handler(Looper.getMainLooper()).post {
            when (message) {
            "configurationStored",
            "configurationstored",
            "ConfigurationStored",
            "configuration_stored" -> {
                    // Fall back to onBack if the garage callback is null
                    onGoToSavedGarage?.invoke() ?: onBack()
                }

                else -> {
                    onBack()
                }
            }
        }
    }
}
