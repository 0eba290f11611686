/*
 * Holds two fixed composable lambdas for the preferred contact method bottom sheet: a themed close
 * icon and a filled sheet content. As properties of one object, each lambda exists once and every
 * use shares it.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.preferred_contact_method_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The remembered empty lambda keeps the action handler the same instance across recompositions, so
 * it is not seen as a changed argument.
 */
internal object `ComposableSingletons$PreferredContactMethodBottomSheetKt` {
    // Close icon of the bottom sheet header
    val `lambda$425585223`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }

    // Sheet content with sample contact data and a no-op action handler
    val `lambda$-1897314900`: @Composable () -> Unit = {
        PreferredContactMethodBottomSheetContent(
            "user@example.com",
            "+000 0000000",
            remember { {} },
        )
    }
}
