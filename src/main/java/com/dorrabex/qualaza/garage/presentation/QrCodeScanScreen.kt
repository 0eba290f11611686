/*
 * Shows a full-screen QR scanner below a navigation bar with close and customer-care actions. The
 * root composable hands each decoded string to the view model and then calls onBack, so the screen
 * closes only after the result has been passed on. The preview renders the stateless screen with
 * empty callbacks.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.image_analysis.ScannerView
import com.dorrabex.qualaza.core.data.image_analysis.ScannerViewType
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.presentation.view_models.ImportConfigurationViewModel
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar

@Composable
fun QrCodeScanScreenRoot(
    viewModel: ImportConfigurationViewModel,
    onCustomerCare: () -> Unit,
    onBack: () -> Unit
) {
    QrCodeScanScreen(
        onBack = onBack,
        omCustomerCare = onCustomerCare,
        onScanSuccessful = {
            viewModel.onScanSuccessful(it)
            onBack()
        }
    )
}

/**
 * Holds no state and no view model: every action leaves through the three lambdas, which is what
 * lets the preview render it.
 */
@Composable
fun QrCodeScanScreen(
    onBack: () -> Unit,
    omCustomerCare: () -> Unit,
    onScanSuccessful: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                closeIcon(onClick = { onBack() })
            }
            endItems {
                customerCareIcon(onClick = { omCustomerCare() })
            }
        }

        // The scanner's texts are looked up by key through TranslationProvider. Failures and the
        // fourth callback do nothing here, so only a successful decode reaches onScanSuccessful.
        ScannerView(
            ScannerViewType.QR_CODE,
            TranslationProvider.translateString("scan_qr_code_desc"),
            TranslationProvider.translateString("scan_qr_code_subtitle"),
            {},
            onScanFailure = {},
            onScanSuccess = { onScanSuccessful(it) }
        )
    }
}


@Composable
@Preview
fun ScannerScreenPreview() {
    QrCodeScanScreen(
        onBack = {},
        omCustomerCare = {},
        onScanSuccessful = {}
    )
}
