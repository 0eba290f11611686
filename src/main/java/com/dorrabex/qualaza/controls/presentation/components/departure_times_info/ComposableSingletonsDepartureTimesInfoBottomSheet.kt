/*
 * Holds two composable lambdas in one object, so each is created once; both render
 * DepartureTimesInfoBottomSheet and differ only in where the dismiss callback comes from.
 */
@file:Suppress("ClassName", "ObjectPropertyName", "MatchingDeclarationName")

package com.dorrabex.qualaza.controls.presentation.components.departure_times_info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$DepartureTimesInfoBottomSheetKt` {
    // Bottom sheet content; the column receiver is not used.
    internal val `lambda$606520996`: @Composable ColumnScope.(() -> Unit) -> Unit = { dismiss ->
        DepartureTimesInfoBottomSheet(dismiss)
    }

    /**
     * Passes an empty lambda as dismiss, so any close request from this sheet has no effect.
     */
    internal val `lambda$1012106879`: @Composable () -> Unit = {
        DepartureTimesInfoBottomSheet({})
    }
}
