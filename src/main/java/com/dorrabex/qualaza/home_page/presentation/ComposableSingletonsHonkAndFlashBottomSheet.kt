/*
 * Holds a shared close-icon lambda for the honk-and-flash bottom sheet.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsHonkAndFlashBottomSheet {

    /**
     * Tints the icon with the LIGHT-theme active2 colour. The content description is the
     * translated "close" key, so accessibility services read localized text.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = TranslationProvider.translateString("close"),
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }
}
