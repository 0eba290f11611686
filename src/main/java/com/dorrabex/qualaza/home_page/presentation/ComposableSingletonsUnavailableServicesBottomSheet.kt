/*
 * Holds a preview lambda for UnavailableServicesBottomSheet.
 */
package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.runtime.Composable

internal object ComposableSingletonsUnavailableServicesBottomSheet {

    /**
     * All three callbacks are empty, so actions in the preview do nothing.
     */
    val previewLambda: @Composable () -> Unit = {
        UnavailableServicesBottomSheet(
            openCarServiceStatus = {},
            snackbarMessage = {},
            openQualaZaServiceState = {}
        )
    }
}
