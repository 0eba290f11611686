/*
 * Holds two composable lambdas for the choose-driver sheet. One draws the ic_close icon. The other
 * renders ChooseDriverBottomSheet with a default ChooseDriverState and an onAction that does
 * nothing.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The tint always comes from the LIGHT component theme's label2 colour, whatever theme the app is
 * in.
 */
@Suppress("ktlint:standard:property-naming")
internal val lambda_1: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2,
        )
    }

// Preview content: default state and no-op actions
@Suppress("ktlint:standard:property-naming")
internal val lambda_2: @Composable () -> Unit =
    {
        val state = ChooseDriverState()
        ChooseDriverBottomSheet(
            state = state,
            onAction = { },
        )
    }
