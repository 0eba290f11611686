/*
 * Holds one composable lambda that shows the vehicle terms and privacy bottom sheet with an action
 * handler that does nothing.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    @JvmField
    val `lambda`: @Composable () -> Unit = {
      VehicleTermsAndPrivacyBottomSheet(
        onAction = {}
      )
    }
}
