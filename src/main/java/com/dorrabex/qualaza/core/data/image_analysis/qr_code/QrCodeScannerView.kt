/*
 * Builds the QR scanner screen by giving the shared scanner scaffold a fixed-size QR frame icon as
 * its overlay. The title, description and scanner state pass through to the scaffold unchanged.
 * This file supplies only the overlay and a design-time preview.
 */
package com.dorrabex.qualaza.core.data.image_analysis.qr_code

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.image_analysis.ScannerState
import com.dorrabex.qualaza.core.data.image_analysis.ScannerViewScaffold
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun QrCodeScannerViewContent(
    title: String,
    description: String,
    scannerState: ScannerState
) {
    // The icon has no content description, so accessibility services treat it as decorative. Its
    // tint always comes from the dark component theme.
    ScannerViewScaffold(
        title = title,
        description = description,
        scannerState = scannerState,
        content = {
            Icon(
                painter = painterResource(R.drawable.qr_rectangle),
                contentDescription = null,
                modifier = Modifier.size(223.dp),
                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun QrCodeScannerViewPreview() {
    // The preview looks up its texts by translation key and uses a default ScannerState, not live
    // camera state.
    QrCodeScannerViewContent(
        title = TranslationProvider.translateString("qr_pairing_title"),
        description = TranslationProvider.translateString("scan_qr_code_subtitle"),
        scannerState = ScannerState()
    )
}
