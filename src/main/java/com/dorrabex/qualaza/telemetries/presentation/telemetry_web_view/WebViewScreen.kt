/*
 * Shows a web page in an Android WebView, optionally under a nav bar with a back icon, a
 * translated title and an external-link icon. WebViewScreenRoot collects the view model state and
 * wraps each callback in a coroutine launched on the main dispatcher. WebViewScreen picks the
 * toolbar and a preview placeholder, then hands off to WebViewContent. WebViewContent builds one
 * WebView, registers its JavaScript interfaces and loads the page. It also publishes a close
 * action upward through requestCloseAction, which it clears and then destroys the WebView on
 * dispose.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.intent_actions.commonOpenWebPage
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Root screen for the WebView feature, wiring the view model state and side effects.
 */
@Composable
fun WebViewScreenRoot(
    viewModel: WebViewViewModel,
    url: String,
    onBack: () -> Unit,
    onClose: () -> Unit = onBack,
    onGoToSavedGarage: (() -> Unit)? = null
) {
    // Each new state emission recomposes the screen, toggling the toolbar and its title.
    val uiState by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Runs the callback from a coroutine on Dispatchers.Main; stays null when no callback is
    // given, so WebViewContent can tell the two cases apart.
    val onGoToSavedGarageOnIo: (() -> Unit)? = onGoToSavedGarage?.let { callback ->
        {
            scope.launch(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    WebViewScreen(
        uiState = uiState,
        url = url,
        onOpenExternalBrowser = { externalUrl ->
            scope.launch(Dispatchers.Main) {
                val intent = commonOpenWebPage(externalUrl)
                try {
                    // startActivity throws ActivityNotFoundException when no app can handle the
                    // intent; any exception here is logged and swallowed, so the screen stays
                    // open.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to open external browser for URL: $externalUrl")
                }
            }
        },
        onBack = {
            scope.launch(Dispatchers.Main) {
                onBack()
            }
        },
        onClose = {
            scope.launch(Dispatchers.Main) {
                onClose()
            }
        },
        onGoToSavedGarage = onGoToSavedGarageOnIo
    )
}

/**
 * Displays a web page in a WebView with an optional nav bar.
 */
@Composable
fun WebViewScreen(
    uiState: WebViewState,
    url: String,
    onOpenExternalBrowser: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit = onBack,
    onGoToSavedGarage: (() -> Unit)? = null
) {
    // WebView.setBackgroundColor takes an ARGB Int, so the design-token color is converted here.
    val backgroundColorInt = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11.toArgb()
    val isInspection = LocalInspectionMode.current
    // Holds the close action published by WebViewContent. It is null before its LaunchedEffect
    // runs, after dispose, and in preview mode.
    val requestCloseAction = remember { mutableStateOf<(() -> Unit)?>(null) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (uiState.isToolbarEnabled) {
            LamboNavBar {
                startItems {
                    backIcon {
                        // invoke() returns Unit, which is non-null, so onBack runs only when no
                        // close action has been published yet.
                        requestCloseAction.value?.invoke() ?: onBack()
                    }
                    custom {
                        // toolbarTitle is used as a translation key, not shown verbatim.
                        Text(
                            text = TranslationProvider.translateString(uiState.toolbarTitle),
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                            style = Tokens.typography.body1.regular
                        )
                    }
                }

                endItems {
                    custom {
                        val externalLinkIcon = painterResource(id = R.drawable.ic_external_link)
                        Icon(
                            painter = externalLinkIcon,
                            contentDescription = "open external",
                            modifier = Modifier
                                .size(Tokens.paddings.p3)
                                .clickableOpacityEffect {
                                    // Opens the url parameter as passed in, not the page the
                                    // WebView currently shows.
                                    onOpenExternalBrowser(url)
                                },
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                        )
                    }
                }
            }
        }
        // In preview or inspection mode a placeholder box replaces the WebView, so no real WebView
        // is created.
        if (isInspection) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.DarkGray),
                contentAlignment = Alignment.Center
            ) {
                Text("WebView Preview", color = Color.White)
            }
        } else {
            WebViewContent(
                backgroundColorInt = backgroundColorInt,
                url = url,
                onBack = onBack,
                onClose = onClose,
                onGoToSavedGarage = onGoToSavedGarage,
                onRequestCloseActionChanged = { action -> requestCloseAction.value = action }
            )
        }
    }
}

const val SCREEN_NAME = "screen_name"
const val SCREEN_SECTION = "screen_section"

/**
 * Returns 'handled' only when the page exposes a requestClose function and calling it does not
 * throw; a missing object, a missing function or any exception yields 'fallback'.
 */
private const val REQUEST_CLOSE_PROBE_SCRIPT = """
    (function() {
        try {
            if (window.lamborghini
                && lamborghini.configurator
                && lamborghini.configurator.interface
                && lamborghini.configurator.interface.service
                && typeof lamborghini.configurator.interface.service.requestClose === 'function') {
                lamborghini.configurator.interface.service.requestClose();
                return 'handled';
            }
            return 'fallback';
        } catch (e) {
            return 'fallback';
        }
    })()
"""

/**
 * The body builds a single WebView, wires back navigation and tears the WebView down when it
 * leaves composition. The two back paths are WebView history first, then the page's own close
 * handler, then onBack.
 */
@Composable
private fun WebViewContent(
    backgroundColorInt: Int,
    url: String,
    onBack: () -> Unit,
    onClose: () -> Unit = onBack,
    onGoToSavedGarage: (() -> Unit)? = null,
    onRequestCloseActionChanged: (((() -> Unit)?) -> Unit) = {}
) {
    val context = LocalContext.current

    // Set from onPageFinished and the snapshotFlow below; read only by the BackHandler.
    var canGoBack by remember { mutableStateOf(false) }
    // remember has no keys, so the WebView and the callbacks captured by its JavaScript interfaces
    // come from the first composition. Later changes to url reach it only through AndroidView's
    // update.
    val webViewRef = remember {
        WebView(context).apply {
            // JavaScript is needed both for the registered interfaces and for the requestClose
            // probe script.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // With wide viewport and overview mode, the page lays out at its declared viewport
            // width and is zoomed out to fit the screen.
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            setBackgroundColor(backgroundColorInt)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // The second argument is the global name that page scripts use to reach each
            // interface.
            addJavascriptInterface(
                AnalyticsWebInterface(
                    onBack = onClose,
                    onGoToSavedGarage = onGoToSavedGarage ?: {}
                ),
                "AnalyticsWebInterface"
            )
            addJavascriptInterface(CarConfiguratorWebInterface(), "CarConfiguratorWebInterface")
            addJavascriptInterface(
                WebAppInterface(
                    onBack = onClose,
                    onGoToSavedGarage = onGoToSavedGarage
                ),
                "appInterface"
            )
            addJavascriptInterface(
                UnicaPayJSInterface(onBack = onClose),
                "UnicaPayJSInterface"
            )

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Refreshed after every finished load, including history navigations.
                    canGoBack = view?.canGoBack() ?: false
                }
            }
            webChromeClient = WebChromeClient()
            // The same decodeIfEncoded transformation is applied in AndroidView's update, so the
            // two URLs compare consistently.
            loadUrl(url.decodeIfEncoded())
        }
    }

    // Back action: navigate the WebView history, otherwise let the page handle the close and fall back to onBack.
    LaunchedEffect(webViewRef) {
        // Publishes the close action to WebViewScreen; keyed on webViewRef, which never changes,
        // so this runs once.
        onRequestCloseActionChanged {
            if (webViewRef.canGoBack()) {
                webViewRef.goBack()
            } else {
                Log.d("CFG_BACK", "evaluateJavascript requestClose()")
                // evaluateJavascript must be called on the UI thread, and its callback also
                // arrives on the UI thread.
                webViewRef.evaluateJavascript(REQUEST_CLOSE_PROBE_SCRIPT) { result ->
                    Log.d("CFG_BACK", "requestClose callback result=$result")
                    // The result is JSON-encoded, so a handled close arrives as "\"handled\""
                    // (with quotes), hence contains rather than equality. A null result or
                    // "\"fallback\"" leads to onBack.
                    val handled = result?.contains("handled", ignoreCase = false) ?: false
                    if (!handled) {
                        // Posting defers onBack until this JavaScript callback has returned.
                        Handler(Looper.getMainLooper()).post {
                            onBack()
                        }
                    }
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        snapshotFlow { webViewRef.canGoBack() }
            .collect { nextCanGoBack ->
                canGoBack = nextCanGoBack
            }
    }

    // Registered with enabled = false, so system back presses are not intercepted here; the
    // toolbar back icon uses requestCloseAction instead.
    BackHandler(enabled = false) {
        if (canGoBack) {
            webViewRef.goBack()
        } else {
            onBack()
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // Cleared first so the toolbar back icon falls back to onBack instead of reaching a
            // destroyed WebView.
            onRequestCloseActionChanged(null)
            webViewRef.stopLoading()
            // Swapping in empty clients stops onPageFinished from writing canGoBack after the
            // composable is gone.
            webViewRef.webViewClient = object : WebViewClient() {}
            webViewRef.webChromeClient = object : WebChromeClient() {}
            // Must come last, because the WebView cannot be used after destroy.
            webViewRef.destroy()
        }
    }

    // The factory returns the remembered instance rather than creating one, so the page loaded in
    // remember is what gets shown.
    AndroidView(
        factory = {
            webViewRef.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            webViewRef
        },
        modifier = Modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
            .fillMaxSize(),
        update = { webView ->
            val targetUrl = url.decodeIfEncoded()
            if (webView.url != targetUrl) {
                // Reloads whenever the URL the WebView reports differs from the decoded url parameter.
                webView.loadUrl(targetUrl)
            }
        }
    )
}

@Preview
@Composable
fun WebViewScreenPreview() {
    // Toolbar enabled with a sample title; in preview, WebViewScreen shows the placeholder, so the
    // URL is never loaded.
    val stubState = WebViewState(true, "test toolbar")
    WebViewScreen(stubState, "https://www.google.com", {}, {})
}
