/*
 * Holds two composable lambdas, each created once and reused. The first draws a close icon tinted
 * from the light component theme. The second renders the bottom sheet content with an empty,
 * non-loading state and actions that do nothing.
 */
@file:Suppress("ktlint:standard:function-naming")

package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.contact_me_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$ContactMeBottomSheetKt` {
    internal val `lambda$616188573`: @Composable () -> Unit =
        @Composable {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "close icon",
                tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            )
        }

    internal val `lambda$1072513261`: @Composable () -> Unit =
        @Composable {
            ContactMeBottomSheetContent(
                state =
                    ContactMeBottomSheetState(
                        isLoading = false,
                        selectedDate = null,
                        selectedTime = null,
                        isContinueButtonEnabled = false,
                    ),
                actions = {},
            )
        }
}
