/*
 * Adds two helpers to the sheet's state flow that set isLoading on or off through update, which
 * swaps the state atomically while copy keeps every other field.
 */
@file:JvmName("DeleteMemoryConfirmationBottomSheetStateKt")

package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<DeleteMemoryConfirmationBottomSheetState>.startLoading() {
    update { it.copy(isLoading = true) }
}

internal fun MutableStateFlow<DeleteMemoryConfirmationBottomSheetState>.stopLoading() {
    update { it.copy(isLoading = false) }
}
