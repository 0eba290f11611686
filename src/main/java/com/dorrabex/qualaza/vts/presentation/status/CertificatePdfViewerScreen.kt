/*
 * Shows a certificate as page images under a navigation bar with a back action and an optional
 * download action. The root collects the view model's certificate state and builds one action
 * handler. It passes both to the private screen, which only draws the state and emits actions. The
 * handler then turns each action into the back callback or a save call on the view model.
 */
package com.dorrabex.qualaza.vts.presentation.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer.LamboPdfViewer
import com.dorrabex.qualaza.vts.presentation.first_activation.VTSCertificateState
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

@Composable
fun CertificatePdfViewerScreenRoot(onGoBackClick : () -> Unit, viewModel: VtsViewModel) {
    val uiState = viewModel.vtsCertificateState.collectAsState()
    val context = LocalContext.current

    // The handler is rebuilt only when one of the keys changes. It reads uiState.value when the
    // action fires, so a save uses the certificate current at click time rather than the one from
    // composition.
    val onScreenInteraction: (CertificatePdfViewerScreenActions) -> Unit = remember(onGoBackClick, uiState, viewModel, context) { {
        when(it) {
            CertificatePdfViewerScreenActions.OnGoBackClick -> onGoBackClick()
            CertificatePdfViewerScreenActions.OnSaveCertificateClick -> {
                val certificate = uiState.value.certificate
                // Tapping save does nothing while the certificate is null, even if page images are
                // already shown.
                if (certificate != null)
                    viewModel.saveCertificateLocally(context, certificate)
            }
        }
    }}

    CertificatePdfViewerScreen(
        uiState = uiState.value,
        onInteraction = onScreenInteraction
    )
}

@Composable
private fun CertificatePdfViewerScreen(
    uiState: VTSCertificateState,
    onInteraction: (CertificatePdfViewerScreenActions) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeSystem.onSurface.base11,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar(modifier = Modifier.fillMaxWidth()) {
            startItems {
                backIcon {
                    onInteraction(CertificatePdfViewerScreenActions.OnGoBackClick)
                }
                defaultTitle(text = TranslationProvider.translateString("vts"))
            }
            endItems {
                // The download icon depends on certificateImages, not certificate, so it can
                // appear while a tap on it still saves nothing.
                if (uiState.certificateImages != null)
                    customIcon(resId = R.drawable.ic_download, onClick = {
                        onInteraction(CertificatePdfViewerScreenActions.OnSaveCertificateClick)
                    })
            }
        }
        // While certificateImages is null, only the navigation bar is drawn below the background,
        // with no loading or empty view.
        uiState.certificateImages?.let { certificateImages ->
            LamboPdfViewer(
                modifier = Modifier.fillMaxSize(),
                certificateImages,
                lazyListState = rememberLazyListState(),
            )
        }

    }
}
