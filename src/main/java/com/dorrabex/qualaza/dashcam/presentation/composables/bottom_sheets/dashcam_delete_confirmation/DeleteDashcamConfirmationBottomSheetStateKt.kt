/*
 * Atomically changes only the fields passed in; a null argument keeps the current value, so
 * update() alone changes nothing.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<DeleteDashcamConfirmationBottomSheetState>.update(
    isLoading: Boolean? = null
) {
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading
        )
    }
}
