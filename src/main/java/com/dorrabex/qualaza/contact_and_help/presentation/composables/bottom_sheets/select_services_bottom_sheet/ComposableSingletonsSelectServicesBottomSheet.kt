/*
 * Keeps two composable lambdas as fixed values on an object, so each is created once and then
 * reused instead of being rebuilt. One draws the sheet's close icon from a drawable resource. The
 * other renders the sheet content from a freshly constructed state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.select_services_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Suppress("ktlint")
internal object `ComposableSingletons$SelectServicesBottomSheetKt` {
    // Close icon tinted with the light theme's active interactive color
    internal val `lambda$137772009`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }
    // Sheet content with the default state and a no-op action handler
    internal val `lambda$-1922177069`: @Composable () -> Unit = {
        val state = SelectServicesBottomSheetState()
        SelectServicesBottomSheetContent(
            state = state,
            onEvent = {  },
        )
    }
}
