/*
 * Draws the OCR scanning screen by passing the title, description and scanner state to the shared
 * scanner scaffold. It overlays a fixed rectangle icon as the framing guide, and it defines light
 * and dark design previews.
 */
package com.dorrabex.qualaza.core.data.image_analysis.ocr

import android.content.res.Configuration

import androidx.compose.foundation.layout.PaddingValues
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
fun OcrScannerViewContent(
    title: String,
    description: String,
    scannerState: ScannerState,
) {
    // The scaffold gets fixed padding of 156 dp at the top and 90 dp at the bottom. The overlay
    // icon is 312 by 80 dp, has no content description and is tinted from the dark component
    // scheme whatever the system theme is.
    ScannerViewScaffold(
        title = title,
        description = description,
        scannerState = scannerState,
        paddingValues = PaddingValues(top = 156.dp, bottom = 90.dp),
        content = {
            Icon(
                painter = painterResource(R.drawable.ocr_rectangle),
                contentDescription = null,
                modifier = Modifier.size(312.dp, 80.dp),
                tint =
                    Tokens
                        .colorSchemeThemed(ComponentTheme.DARK)
                        .interactive.base.active1,
            )
        },
    )
}

/**
 * Two previews render the same content on a 600 by 900 dp device, one in the default mode and one
 * with night mode set.
 */
@Composable
@Preview(name = "Light Mode", device = "spec:shape=Normal,width=600,height=900,unit=dp,dpi=420")
@Preview(
    name = "Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    device = "spec:shape=Normal,width=600,height=900,unit=dp,dpi=420",
)
/**
 * Uses a default ScannerState with the translated vehicle VIN title and subtitle strings.
 */
private fun OcrScannerViewPreview() {
    OcrScannerViewContent(
        title = TranslationProvider.translateString("add_vehicle_car_vin_title"),
        description = TranslationProvider.translateString("add_vehicle_car_vin_subtitle"),
        scannerState = ScannerState(),
    )
}
