/*
 * Keeps two composable lambdas as single shared instances: a close icon and a save-location sheet
 * in create mode with an empty default state.
 */
package com.dorrabex.qualaza.car_finder.presentation.save_location_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Suppress("PrivatePropertyName")
public object ComposableSingletonsSaveLocationBottomSheet {
    /**
     * The tint always comes from the light theme, and the icon has no content description.
     */
    internal val `lambda-1`: @Composable
    () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            tint = with(Tokens.colorSchemeThemed(ComponentTheme.LIGHT)) { interactive.base.active2 }
        )
    }

    /**
     * The sheet starts with an undefined type and an empty name, and its actions are ignored.
     */
    internal val `lambda-2`: @Composable
    () -> Unit = {
        SaveLocationBottomSheet(state = SaveLocationBottomSheetState(), isEdit = false, onAction = {})
    }
}
