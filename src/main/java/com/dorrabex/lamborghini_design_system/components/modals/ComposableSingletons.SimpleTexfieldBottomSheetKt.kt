/*
 * Provides a single stored composable lambda drawing the ic_close Icon, labelled "Close" for
 * accessibility services.
 */
package com.dorrabex.lamborghini_design_system.components.modals

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The lambda lives in an object, so one instance is created and shared.
 */
internal object `ComposableSingletons$SimpleTexfieldBottomSheetKt` {
    /**
     * Close icon always takes the LIGHT scheme's active2 tint, whatever theme the sheet uses.
     */
    val `lambda-1`: @Composable () -> Unit = { ->
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
        )
    }
}
