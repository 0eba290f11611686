/*
 * Shows the car configurator page in a LamboWebViewComposable, with its address supplied by the
 * view model. The root composable holds that address in Compose state. The inner screen keeps the
 * created WebView and a close flag in remembered one-element arrays, which change without causing
 * recomposition. A go-back request asks the page's script to close and sets the flag. An
 * onHeadingToolbarIconClick call then clears a set flag instead of leaving, and otherwise calls
 * onBack.
 */
package com.dorrabex.qualaza.garage.presentation

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.presentation.lambo_web_view.LamboWebViewComposable
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfiguratorViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CarConfiguratorScreenRoot(
    viewModel: CarConfiguratorViewModel = koinViewModel(),
    onBack: () -> Unit = {},
    onConfigurationStored: () -> Unit = {},
) {
    // Starts empty, so the web view is first composed with "" until the view model's callback
    // writes the real address and triggers recomposition.
    var url by remember { mutableStateOf("") }

    viewModel.getCarConfiguratorUrl {
        url = it
    }

    CarConfiguratorScreen(
        url = url,
        onBack = onBack,
        onConfigurationStored = onConfigurationStored
    )
}

@Composable
fun CarConfiguratorScreen(
    url: String,
    onBack: () -> Unit = {},
    onConfigurationStored: () -> Unit = {},
) {
    // A remembered array slot rather than Compose state, so storing the WebView here from
    // onWebViewCreated does not recompose the screen. Until it is set, a go-back request skips the
    // script and calls onBack directly.
    val webViewInstance = remember { arrayOf<WebView?>(null) }
    val configSaved = remember { booleanArrayOf(false) }
    val requestCloseIfConfiguratorReady = remember(webViewInstance, configSaved, onBack) {
        {
            val webView = webViewInstance[0]
            if (webView == null) {
                onBack()
            } else {
                // Set before the script runs, so a close event arriving meanwhile is taken as the
                // configurator's own answer. A null response clears it again and falls back to
                // onBack. requestClose() itself returns nothing, so the script ends with true: the
                // response is "null" only when the configurator interface is absent or throws.
                configSaved[0] = true
                webView.evaluateJavascript(
                    "lamborghini.configurator.interface.service.requestClose(); true"
                ) { response ->
                    if (response == null || response == "null") {
                        configSaved[0] = false
                        onBack()
                    }
                }
            }
        }
    }

    // While the flag is set, for example after requestClose was sent, one call only clears it.
    // With the flag clear, the call leaves through onBack.
    val onPlatformBackPressed = remember(configSaved, onBack) {
        {
            if (configSaved[0]) {
                configSaved[0] = false
            } else {
                onBack()
            }
        }
    }

    val onWebViewReady = remember(webViewInstance) {
        { webView: WebView ->
            webViewInstance[0] = webView
        }
    }

    LamboWebViewComposable(
        url = url,
        headingToolbarIcon = com.dorrabex.qualaza.R.drawable.ic_close,
        onGoBack = requestCloseIfConfiguratorReady,
        onHeadingToolbarIconClick = onPlatformBackPressed,
        onWebViewCreated = onWebViewReady,
        onConfigurationStored = onConfigurationStored,
    )


}

@Preview
@Composable
fun CarConfiguratorScreenRootPreview() {
    // Uses an empty address, the same value the root screen shows before the view model's callback
    // has run.
    CarConfiguratorScreen(url = "")
}
