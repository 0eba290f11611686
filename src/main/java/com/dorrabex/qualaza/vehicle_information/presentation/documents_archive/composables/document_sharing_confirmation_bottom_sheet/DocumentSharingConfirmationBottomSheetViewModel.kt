/*
 * Drives a confirmation sheet that adds one dealer to a vehicle document's share list.
 * initializeDealerData must run first: it stores the dealer in the state flow.
 * shareDocumentWithDealer later reads that dealer back, looks the document up in the repository's
 * current list, saves the extended share list and reports the outcome as a one-shot event.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.document_sharing_confirmation_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import com.dorrabex.qualaza.vehicle_information.presentation.models.DocumentSharingConfirmationDealerUI

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DocumentSharingConfirmationBottomSheetViewModel(
    private val documentsRepository: VehicleDocumentsRepository
) : ViewModel() {

    /**
     * A default rendezvous channel: each send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to just one collector.
     */
    private val _eventsChannel = Channel<DocumentSharingConfirmationBottomSheetEvents>()
    val events: Flow<DocumentSharingConfirmationBottomSheetEvents> = _eventsChannel.receiveAsFlow()


    private val _documentSharingConfirmationState =
        MutableStateFlow(DocumentSharingConfirmationBottomSheetState())
    val documentSharingConfirmationState get() = _documentSharingConfirmationState

    fun initializeDealerData(dealerDetails: DealerDetails) {
        // Empty strings replace null parts, so address A, city B and country C give "A, B C", and
        // all nulls give a comma followed by two spaces.
        val dealer = DocumentSharingConfirmationDealerUI(
            id = dealerDetails.id,
            name = dealerDetails.name.orEmpty(),
            formatedLocation = "${dealerDetails.address.orEmpty()}, ${dealerDetails.city.orEmpty()} ${dealerDetails.countryCode.orEmpty()}"
        )

        _documentSharingConfirmationState.update(dealerInfo = dealer)
    }

    fun shareDocumentWithDealer(documentId: String) {
        viewModelScope.launch {
            _documentSharingConfirmationState.startLoading()

            // first() reads only the current snapshot of the list, and both a null list and a
            // missing id count as not found.
            val document: VehicleDocument? = documentsRepository.vehicleDocuments.first()?.find { it.id == documentId }

            if (document == null) {
                _eventsChannel.send(DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentFailure)
                _documentSharingConfirmationState.stopLoading()
                return@launch
            }

            // The existing sharedWith entries are kept and the dealer is appended to them. If
            // initializeDealerData never ran, the dealer id and name fall back to empty strings.
            val result = documentsRepository.updateVehicleDocument(
                name = document.name,
                shareWith = document.sharedWith.plus(
                    SharedWithOption(
                        id = _documentSharingConfirmationState.value.dealerInfo?.id ?: "",
                        name = _documentSharingConfirmationState.value.dealerInfo?.name ?: "",
                    )
                ),
                id = documentId
            )

            when (result) {
                is Result.Success -> {
                    _eventsChannel.send(DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentSuccess)
                }

                is Result.Error -> {
                    _eventsChannel.send(DocumentSharingConfirmationBottomSheetEvents.OnUpdateDocumentFailure)
                }
            }

            // This runs after either result, so together with the early return above, loading
            // stops on every exit path.
            _documentSharingConfirmationState.stopLoading()
        }
    }
}
