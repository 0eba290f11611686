/*
 * Holds two reusable composable lambdas as fields of one object. The first shows a translated
 * label in the dark theme's label2 colour. The second shows a full-width image, cropped to 16:9
 * and loaded from a URL.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_start

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/** Composable lambdas shared by the Pilopa start screen. */
internal object ComposableSingletonsPilopaStartScreenKt {
    @JvmField
    val enterParkingLabel: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("enter_parking"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular,
        )
    }

    /**
     * Height follows width at 16:9, so 360 wide gives 202.5 tall. Crop fills that box and trims
     * any overflow. The image has no content description.
     */
    @JvmField
    val vehicleImage: @Composable (String) -> Unit = { imageUrl ->
        Image(
            painter = rememberAsyncImagePainter(model = imageUrl),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop
        )
    }
}
