/*
 * Holds one composable lambda that shows the sharing confirmation content in its default state.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$DocumentSharingConfirmationBottomSheetKt` {
    /**
     * The default state has isLoading false and no dealerInfo, and the empty lambda makes every
     * action a no-op.
     */
    val `lambda$38723996`: @Composable () -> Unit = {
        DocumentSharingConfirmationBottomSheetContent(
            DocumentSharingConfirmationBottomSheetState(),
            { },
        )
    }
}
