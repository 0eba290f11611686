/*
 * Holds two fixed composable lambdas for the requests filters bottom sheet: an icon and a content
 * block. As properties of a single object, each lambda exists once and is shared by every caller.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Both the icon's tint and the content's remembered empty handler are fixed, so neither lambda
 * depends on caller input. Any action the content sends is dropped.
 */
internal object `ComposableSingletons$RequestsFiltersBottomSheetKt` {
    // Close icon of the bottom sheet header
    val `lambda$208214023`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "close icon",
            tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
        )
    }

    // Sheet content with default state, no cars or dealers and a no-op action handler
    val `lambda$999983478`: @Composable () -> Unit = {
        RequestsFiltersBottomSheetContent(
            RequestsFiltersBottomSheetState(),
            emptyList(),
            emptyList(),
            remember { {} },
        )
    }
}
