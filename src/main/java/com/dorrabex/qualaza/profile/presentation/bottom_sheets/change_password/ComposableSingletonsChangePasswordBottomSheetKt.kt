/*
 * Holds one reusable composable lambda that draws the close icon for the change-password bottom
 * sheet.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.change_password

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The icon's content description comes from TranslationProvider under the "close" key, and its
 * tint is fixed to the LIGHT component theme tokens.
 */
object ComposableSingletonsChangePasswordBottomSheetKt {
    // Close icon shown in the change password bottom sheet.
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = TranslationProvider.translateString("close"),
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
        )
    }
}
