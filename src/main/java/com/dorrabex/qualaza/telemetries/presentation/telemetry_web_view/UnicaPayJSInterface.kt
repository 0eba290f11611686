/*
 * Lets a web page close the screen: closewebview ignores its message and posts onBack to the main
 * thread.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

internal class UnicaPayJSInterface(
    private val onBack: () -> Unit
) {
    @JavascriptInterface
    fun closewebview(message: String?) {
        Handler(Looper.getMainLooper()).post {
            onBack()
        }
    }
}
