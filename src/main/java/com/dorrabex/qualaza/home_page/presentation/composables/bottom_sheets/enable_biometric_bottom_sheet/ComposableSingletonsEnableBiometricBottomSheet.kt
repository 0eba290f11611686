/*
 * Holds a composable showing EnableBiometricBottomSheetContent with two empty callbacks passed by
 * position.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_biometric_bottom_sheet

import androidx.compose.runtime.Composable

internal val enableBiometricBottomSheetContent: @Composable () -> Unit = {
    EnableBiometricBottomSheetContent({}, {})
}
