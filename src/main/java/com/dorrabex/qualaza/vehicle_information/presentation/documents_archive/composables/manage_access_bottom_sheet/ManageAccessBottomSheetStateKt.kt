/*
 * Adds a partial-update helper for the state flow, so callers pass only the fields that change and
 * every argument left null keeps its current value.
 */
@file:JvmName("ManageAccessBottomSheetStateKt")

package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<ManageAccessBottomSheetState>.update(
    searchTextFieldValue: String? = null,
    dealersList: List<DealerDetails>? = null,
    sharedDealersList: List<DealerDetails>? = null,
    isSaving : Boolean? = null
) {
    // The library's update reruns this lambda if another writer changes the value first, so
    // concurrent partial updates keep each other's fields. A null argument cannot clear a field,
    // so update(isSaving = true) leaves both lists and the search text as they were.
    update {
        it.copy(
            searchTextFieldValue = searchTextFieldValue ?: it.searchTextFieldValue,
            dealersList = dealersList ?: it.dealersList,
            sharedDealersList = sharedDealersList ?: it.sharedDealersList,
            isSaving = isSaving ?: it.isSaving
        )
    }
}
