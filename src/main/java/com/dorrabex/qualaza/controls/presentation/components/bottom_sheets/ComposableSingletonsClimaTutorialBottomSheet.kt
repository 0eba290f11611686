/*
 * Holds two composable lambdas in one object, so each is created once; both render
 * ClimaTutorialBottomSheet and differ only in where the dismiss callback comes from.
 */
@file:Suppress("ClassName", "ObjectPropertyName", "MatchingDeclarationName")

package com.dorrabex.qualaza.controls.presentation.components.bottom_sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$ClimaTutorialBottomSheetKt` {
    // Bottom sheet content; the column receiver is not used.
    internal val `lambda$_2125620262`: @Composable ColumnScope.(() -> Unit) -> Unit = { dismiss ->
        ClimaTutorialBottomSheet(dismiss)
    }

    /**
     * The dismiss callback is an empty lambda, so a close request here does nothing.
     */
    internal val `lambda$845297403`: @Composable () -> Unit = {
        ClimaTutorialBottomSheet {}
    }
}
