/*
 * Holds the bottom sheet's search text, every known dealer, the dealers already given access and a
 * saving flag, and derives the dealers still without access.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.DealerDetails

data class ManageAccessBottomSheetState(
    val searchTextFieldValue: String = "",
    val dealersList: List<DealerDetails> = emptyList(),
    val sharedDealersList: List<DealerDetails> = emptyList(),
    val isSaving : Boolean = false
){
    /**
     * Recomputed on each read: keeps dealers whose id is not among the shared ids and sorts them
     * by lowercased name, with null names first; for example, shared [2] out of [1, 2, 3] gives
     * [1, 3].
     */
    val otherDealers : List<DealerDetails> get() {
        val sharedDealersIds = sharedDealersList.map { it.id }
        return dealersList
            .filterNot { sharedDealersIds.contains(it.id) }
            .sortedBy { it.name?.lowercase() }
    }
}
