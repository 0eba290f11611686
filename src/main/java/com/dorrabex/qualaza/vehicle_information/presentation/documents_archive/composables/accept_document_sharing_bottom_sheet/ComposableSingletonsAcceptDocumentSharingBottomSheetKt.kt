/*
 * Holds a reusable composable lambda that renders the sheet content with an empty action handler,
 * so every action is ignored.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.accept_document_sharing_bottom_sheet

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AcceptDocumentSharingBottomSheetKt` {
    // Sheet content with a no-op action handler
    internal val `lambda$-61245457`: @Composable () -> Unit = {
        AcceptDocumentSharingBottomSheetContent { }
    }
}
