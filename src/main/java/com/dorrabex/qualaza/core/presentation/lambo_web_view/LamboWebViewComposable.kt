/*
 * Shows a web page inside a Compose screen, optionally under a navigation bar with one tappable
 * icon, and routes the page's file-upload and geolocation requests to the host. The WebView is
 * built once by the AndroidView factory and given a chrome client. That client's two hooks park
 * the WebView's pending callbacks in remembered state until the host's file picker or the runtime
 * permission launcher answers. Each answer is delivered once and the stored state is then cleared.
 * A JavaScript interface wraps an analytics handler that holds the back and configuration-stored
 * actions, and the WebView is stopped and destroyed when the view is released.
 */
package com.dorrabex.qualaza.core.presentation.lambo_web_view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.domain.lambo_web_view.WebViewAnalyticsRepository
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.file_selection.RichFile
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.koinInject

/**
 * The back action prefers onGoBack and falls back to onHeadingToolbarIconClick. Passing null for
 * onShowFileChooser makes the chrome client decline every file chooser request.
 */
@SuppressLint("JavascriptInterface")
@Composable
fun LamboWebViewComposable(
    modifier: Modifier = Modifier,
    url: String,
    showToolbar: Boolean = true,
    headingToolbarIcon: Int? = R.drawable.ic_go_back,
    onShowFileChooser: ((onFilesSelected: (List<RichFile>) -> Unit) -> Unit)? = null,
    onHeadingToolbarIconClick: (() -> Unit)? = null,
    onGoBack: (() -> Unit)? = null,
    onWebViewCreated: ((WebView) -> Unit)? = null,
    onConfigurationStored: (() -> Unit)? = null,
    analyticsRepository: WebViewAnalyticsRepository = koinInject()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Pending WebView callbacks
    val fileChooserCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    // The geolocation callback and its origin are kept as a pair while the permission dialog is
    // open, because the launcher result carries neither of them.
    val geolocationCallback = remember { mutableStateOf<GeolocationPermissions.Callback?>(null) }
    val geolocationOrigin = remember { mutableStateOf<String?>(null) }

    // This is remembered without keys, so it keeps the context from the first composition.
    val permissionHandler = remember { WebViewPermissionHandler(context) }

    // Because remember has no keys, the handler keeps the coroutine scope and the lambdas captured
    // in the first composition, even if later recompositions pass different ones.
    val analyticsHandler = remember {
        WebViewAnalyticsHandler(
            analyticsRepository = analyticsRepository,
            coroutineScope = coroutineScope,
            onBackAction = { (onGoBack ?: onHeadingToolbarIconClick)?.invoke() },
            onConfigurationStoredAction = onConfigurationStored
        )
    }

    // Permission is granted only if every requested permission was granted. An empty result map
    // also counts as granted, since all is true on an empty collection. The retain flag is false,
    // so the WebView does not keep the decision.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val allGranted = permissions.values.all { it }
        geolocationCallback.value?.invoke(
            geolocationOrigin.value, allGranted, false
        )
        geolocationCallback.value = null
        geolocationOrigin.value = null
    }

    // The client is built once, and its lambdas read the state holders rather than captured
    // values, so they always see the current pending callback.
    val webChromeClient = remember {
        createWebChromeClient(
            onShowFileChooser = { _, filePathCallback, _ ->
                fileChooserCallback.value = filePathCallback
                onShowFileChooser?.invoke { selectedFiles ->
                    handleFileSelection(selectedFiles, fileChooserCallback.value)
                    // The callback is cleared after it is delivered, so a later selection cannot
                    // reach a callback that was already answered.
                    fileChooserCallback.value = null
                }
                onShowFileChooser != null
            },
            onGeolocationPermissionRequest = { origin, callback ->
                if (permissionHandler.hasLocationPermission()) {
                    // When location permission is already held, the page is granted access
                    // straight away and no dialog is shown.
                    callback.invoke(origin, true, false)
                } else {
                    geolocationCallback.value = callback
                    geolocationOrigin.value = origin
                    // The answer arrives in the permissionLauncher result lambda, which invokes
                    // the stored callback.
                    permissionLauncher.launch(permissionHandler.getLocationPermissions())
                }
            })
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With the toolbar hidden, the WebView fills the whole column.
        if (showToolbar) {
            LamboNavBar(Modifier.fillMaxWidth()) {
                startItems {
                    custom {
                        // A null icon leaves the start slot of the bar empty.
                        headingToolbarIcon?.let {
                            Icon(
                                painter = painterResource(it),
                                contentDescription = null,
                                modifier = Modifier.clickableOpacityEffect(
                                    onClick = { onHeadingToolbarIconClick?.invoke() }),
                                tint = Tokens.colorSchemeSystem.interactive.base.default
                            )
                        }
                    }
                }
            }
        }

        // The factory runs once per view. The update block reloads the url on every update pass,
        // which repeats the load already done in createWebView. The release block stops loading
        // and destroys the WebView.
        AndroidView(factory = { ctx ->
            createWebView(
                context = ctx,
                webChromeClient = webChromeClient,
                javascriptInterface = AnalyticsWebInterface(
                    analyticsHandler
                ),
                url = url
            ).apply { onWebViewCreated?.invoke(this) }
        }, update = { webView ->
            webView.loadUrl(url)
        }, onRelease = { webView ->
            webView.stopLoading()
            webView.destroy()
        })
    }
}

/**
 * Builds a configured WebView that starts loading the url immediately.
 */
private fun createWebView(
    context: Context,
    webChromeClient: WebChromeClient,
    javascriptInterface: Any,
    url: String
): WebView {
    return WebView(context).apply {
        this.webChromeClient = webChromeClient
        // Passing true also clears the disk cache, not only memory.
        clearCache(true)

        settings.apply {
            loadsImagesAutomatically = true
            // JavaScript must be on for the page to reach the injected interface.
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            safeBrowsingEnabled = true
            setGeolocationEnabled(true)
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // The page reaches this object through the global name AnalyticsWebInterface.
        addJavascriptInterface(javascriptInterface, "AnalyticsWebInterface")

        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        isScrollContainer = false

        loadUrl(url)
    }
}

/**
 * Wraps the two lambdas in a WebChromeClient so the composable can supply behaviour that depends
 * on its own state.
 */
private fun createWebChromeClient(
    onShowFileChooser: (WebView, ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean,
    onGeolocationPermissionRequest: (String, GeolocationPermissions.Callback) -> Unit
): WebChromeClient {
    return object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String, callback: GeolocationPermissions.Callback
        ) {
            onGeolocationPermissionRequest(origin, callback)
        }
    }
}

/**
 * Two selected files become an array of two URIs. An empty selection sends null, which the WebView
 * treats as a cancelled chooser. A null callback does nothing.
 */
private fun handleFileSelection(
    selectedFiles: List<RichFile>, uploadMessage: ValueCallback<Array<Uri>>?
) {
    if (selectedFiles.isNotEmpty()) {
        uploadMessage?.onReceiveValue(selectedFiles.map { it.uri }.toTypedArray())
    } else {
        uploadMessage?.onReceiveValue(null)
    }
}
