/*
 * Backs a bottom sheet for choosing which service dealers can see a vehicle document. When the
 * view model is created, it fetches all dealers once. It keeps a cleaned list as the unfiltered
 * base and publishes that list in the state flow. Search, preselection and toggling all work from
 * that base or from the state. populateDealerList waits for the fetch before matching ids, so
 * callers need not wait for it. Saving sends the current selection to the repository and reports
 * the outcome as a one-shot event through a channel.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.manage_access_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.toSharedWithOptionList
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ManageAccessBottomSheetViewModel(
    private val garageVehiclesDataSource: GarageVehiclesDataSource,
    private val vehicleDocumentsRepository: VehicleDocumentsRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    var manageAccessBottomSheetState =
        MutableStateFlow(ManageAccessBottomSheetState())
        private set
    /**
     * Unfiltered result of the fetch. Search always filters from this full list, so widening a
     * query works after narrowing it.
     */
    private var initialDealersList: List<DealerDetails> = emptyList()

    private val _eventsChannel = Channel<ManageAccessBottomSheetEvents>()
    /**
     * The channel has no buffer, so send suspends until a collector takes the event, and each
     * event reaches only one collector.
     */
    val events: Flow<ManageAccessBottomSheetEvents> = _eventsChannel.receiveAsFlow()

    /**
     * Starts as soon as the view model is built. On an error result, the state and
     * initialDealersList stay as they were.
     */
    private val fetchDealersJob: Job = viewModelScope.launch {
        val result = garageVehiclesDataSource.getAllDealers()
        if (result is Result.Success) {
            // Keep only service dealers, one per base id, with the "_Service" suffix stripped
            val serviceDealers = result.data.filter {
                it.id.contains("_Service")
            }
            val dealers = mutableListOf<DealerDetails>()
            val tracker = mutableSetOf<String>()
            // Example: ids "A_Service", "A_Service", "B_Service" keep the first A and the B. The
            // tracker holds stripped ids, so later duplicates of a base id are skipped.
            serviceDealers.forEach { dealer ->
                if (!tracker.contains(dealer.id.removeSuffix("_Service"))) {
                    dealers.add(dealer)
                    tracker.add(dealer.id.removeSuffix("_Service"))
                }
            }

            val getDealersList = dealers.map {
                it.copy(id = it.id.removeSuffix("_Service"))
            }
            initialDealersList = getDealersList
            manageAccessBottomSheetState.update(dealersList = getDealersList)
        }
    }

    fun onSearchTextFieldValueChange(newValue: String) {
        // An empty query restores the full list. A dealer with a null name never matches a
        // non-empty query.
        val searchList = if (newValue.isEmpty()) {
            initialDealersList
        } else {
            initialDealersList.filter {
                it.name?.contains(newValue, ignoreCase = true) == true
            }
        }
        manageAccessBottomSheetState.update(searchTextFieldValue = newValue, dealersList = searchList)
    }


    fun populateDealerList(sharedDealersList: List<SharedWithOption>) {
        viewModelScope.launch {
            with(fetchDealersJob) {
                // Joining makes sure dealersList holds the fetched dealers before ids are matched.
                // Only dealers that were both fetched and shared become selected. Shared ids that
                // the fetch did not return are dropped.
                join()
                val dealersList = manageAccessBottomSheetState.value.dealersList
                val validDealersId = sharedDealersList.map { dealer -> dealer.id }
                manageAccessBottomSheetState.update(
                    sharedDealersList = dealersList.filter { dealer -> dealer.id in validDealersId }
                )
            }
        }
    }

    fun onDealerItemClick(dealer: DealerDetails) {
        val selectedDealerList = manageAccessBottomSheetState.value.sharedDealersList
        // Toggles by id: a dealer already selected is removed, and any other dealer is appended.
        val updateDealerList = if (selectedDealerList.any { it.id == dealer.id }) {
            selectedDealerList.filter { it.id != dealer.id }
        } else {
            selectedDealerList + dealer
        }
        manageAccessBottomSheetState.update(sharedDealersList = updateDealerList)
    }


    fun updateShareDealerList(documentName: String, documentId: String) {
        // Set before launching, so the saving state shows at once. Both result branches clear it
        // before sending their event.
        manageAccessBottomSheetState.update(isSaving = true)
        viewModelScope.launch {
            AnalyticsHelper.sendEvent(AnalyticsValues.VehicleInformation.Event.RemoveAccess)
            val result = vehicleDocumentsRepository.updateVehicleDocument(
                documentName,
                manageAccessBottomSheetState.value.sharedDealersList.toSharedWithOptionList(),
                documentId
            )
            when (result) {
                is Result.Error -> {
                    manageAccessBottomSheetState.update(isSaving = false)
                    _eventsChannel.send(ManageAccessBottomSheetEvents.OnUpdateDealerFailure)
                }

                is Result.Success -> {
                    manageAccessBottomSheetState.update(isSaving = false)
                    _eventsChannel.send(ManageAccessBottomSheetEvents.OnUpdateDealerSuccessful)
                }
            }

        }
    }
}
