/*
 * Keeps two composable lambdas as fields of one object, so the same instances are reused wherever
 * they are referenced: a close icon and the more-actions content.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_more_actions_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$DocumentMoreActionsBottomSheetKt` {
    /**
     * The tint comes from the LIGHT component theme, so the icon keeps the same colour whatever
     * theme the surrounding screen uses.
     */
    val `lambda$1958259240`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint =
                Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }

    /**
     * Passes an empty lambda, so any call the content makes through it does nothing.
     */
    val `lambda$574451139`: @Composable () -> Unit = {
        DocumentMoreActionsContent({ })
    }
}
