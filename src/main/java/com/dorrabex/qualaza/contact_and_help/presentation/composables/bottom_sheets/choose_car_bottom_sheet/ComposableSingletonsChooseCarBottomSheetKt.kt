/*
 * Keeps two composable lambdas as singletons: a tinted close icon, and the sheet content drawn
 * with default state and no-op actions.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsChooseCarBottomSheetKt {
    /**
     * The tint always comes from the light theme's active interactive color, whatever theme is
     * current.
     */
    val lambda_885062797: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
        )
    }

    /**
     * The default state gives an empty car list, and the actions lambda discards every event.
     */
    val lambda_787482206: @Composable () -> Unit = {
        ChooseCarBottomSheetContent(
            state = ChooseCarBottomSheetState(),
            actions = {}
        )
    }
}
