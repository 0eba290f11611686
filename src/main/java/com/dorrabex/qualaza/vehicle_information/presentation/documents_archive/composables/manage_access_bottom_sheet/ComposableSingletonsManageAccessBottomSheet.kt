/*
 * Holds two composable lambdas as object-level vals, so each lambda is created once and reused.
 * One draws the close icon with the light-theme tint. The other renders the manage-access content
 * with a default state and a handler that ignores every action.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

object ComposableSingletonsManageAccessBottomSheet {

    internal val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }

    internal val manageAccessContentLambda: @Composable () -> Unit = {
        ManageAccessBottomSheetContent(
            manageAccessBottomSheetState = ManageAccessBottomSheetState(),
            onAction = {},
        )
    }
}
