/*
 * Holds composable lambdas in a single object, so each one is created once and then reused.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview.composables.photo_menu_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsPhotoMenuBottomSheetKt {
    /**
     * Draws the close drawable tinted with the light theme's label2 colour, whatever theme is
     * active.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
        )
    }

    /**
     * Renders the sheet with default state, where delete is disabled and nothing is loading, plus
     * a callback that does nothing.
     */
    val previewLambda: @Composable () -> Unit = {
        PhotoMenuBottomSheetScreen(PhotoMenuBottomSheetState(), null, false, false) {}
    }
}
