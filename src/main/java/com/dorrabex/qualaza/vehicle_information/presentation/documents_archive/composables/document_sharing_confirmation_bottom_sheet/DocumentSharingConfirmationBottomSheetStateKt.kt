/*
 * Extension helpers that change sheet state held in a MutableStateFlow. The loading toggles go
 * through the partial update, which copies the current state inside the kotlinx update call.
 * Because a null argument keeps the old value, dealerInfo cannot be set back to null this way.
 */
@file:JvmName("DocumentSharingConfirmationBottomSheetStateKt")

package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

import com.dorrabex.qualaza.vehicle_information.presentation.models.DocumentSharingConfirmationDealerUI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * This resolves to the named-argument update overload, not the kotlinx one, so dealerInfo is left
 * unchanged.
 */
fun MutableStateFlow<DocumentSharingConfirmationBottomSheetState>.startLoading() =
    update(isLoading = true)

fun MutableStateFlow<DocumentSharingConfirmationBottomSheetState>.stopLoading() =
    update(isLoading = false)

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<DocumentSharingConfirmationBottomSheetState>.update(
    isLoading: Boolean? = null,
    dealerInfo: DocumentSharingConfirmationDealerUI? = null,
) = update { state ->
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        dealerInfo = dealerInfo ?: state.dealerInfo,
    )
}
