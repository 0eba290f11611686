/*
 * Stores a batch of record ids and a VIN, then on delete sends one remote delete per id in
 * parallel and emits a single success or failure event. initializeDataForDeleteBottomSheet must
 * run before onDeleteClick, which uses whatever ids and VIN are stored.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DeleteDashcamConfirmationBottomSheetViewModel(
    private val dashcamRemoteDataSource: DashcamRemoteDataSource,
) : ViewModel() {

    val deleteDashcamConfirmationBottomSheetState =
        MutableStateFlow(DeleteDashcamConfirmationBottomSheetState())
    private var idsToDelete = listOf<Int>()
    private var vin = ""


    private val _eventsChannel = Channel<DeleteDashcamConfirmationBottomSheetEvents>()
    /**
     * receiveAsFlow gives each event to only one collector, and the unbuffered channel makes send
     * suspend until the event is received.
     */
    val events = _eventsChannel.receiveAsFlow()

    fun initializeDataForDeleteBottomSheet(ids: List<Int>, vin: String) {
        this.idsToDelete = ids
        this.vin = vin
    }

    fun onDeleteClick() {
        viewModelScope.launch {
            deleteDashcamConfirmationBottomSheetState.update(true)

            coroutineScope {
                // Starts one request per id at once; each yields true only for Result.Success.
                val deferredList = idsToDelete.map { id ->
                    async {
                        val result = dashcamRemoteDataSource.deleteDashcamRecord(
                            id = id,
                            vin = vin
                        )
                        result is Result.Success
                    }
                }
                val results = deferredList.awaitAll()
                // After this, another click without re-initialising deletes nothing and reports
                // success.
                idsToDelete = listOf()
                // An empty id list counts as success because all on an empty list is true; one
                // failed id fails the whole batch.
                if (results.all { it }) {
                    _eventsChannel.send(DeleteDashcamConfirmationBottomSheetEvents.OnDeleteDashcamRecordsSuccess)
                } else {
                    _eventsChannel.send(DeleteDashcamConfirmationBottomSheetEvents.OnDeleteDashcamRecordsFailure)
                }
                deleteDashcamConfirmationBottomSheetState.update(false)

            }


        }

    }

}
