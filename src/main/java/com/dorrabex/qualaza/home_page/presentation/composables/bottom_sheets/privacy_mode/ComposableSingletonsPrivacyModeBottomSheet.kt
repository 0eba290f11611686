/*
 * A fixed composable that draws the privacy-mode sheet content for the REVUELTO car model with an
 * empty action handler.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.privacy_mode

import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.home_page.domain.models.CarModel

internal val privacyModeBottomSheetLambda: @Composable () -> Unit = {
    PrivacyModeBottomSheetContent(
        CarModel.REVUELTO,
        {}
    )
}
