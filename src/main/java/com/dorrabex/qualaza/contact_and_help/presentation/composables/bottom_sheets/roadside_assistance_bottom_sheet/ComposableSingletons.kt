/*
 * Holds two composable lambdas as object fields, so each is built once and reused: a close icon
 * tinted from the light component theme, and the roadside assistance sheet content drawn from a
 * default state.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.roadside_assistance_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletons {
    val closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close icon",
                tint =
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }

    /**
     * The default state has no countries, no selection and an empty list, and onAction drops every
     * action, so taps here have no effect.
     */
    val roadSideAssistanceContentLambda: @Composable () -> Unit =
        {
            RoadSideAssistanceBottomSheetContent(state = RoadSideAssistanceBottomSheetState(), onAction = {})
        }
}
