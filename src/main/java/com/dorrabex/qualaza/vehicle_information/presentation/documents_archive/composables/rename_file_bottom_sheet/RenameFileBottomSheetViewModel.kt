/*
 * Backs a bottom sheet for renaming a vehicle document. Callers first pass in the document list
 * and the current name. Each text edit then re-checks whether saving is allowed. Saving sends the
 * new name through the repository inside viewModelScope, and the outcome reaches the UI as a
 * one-off event on a channel.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.vehicle_information.domain.models.SharedWithOption
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleDocument
import com.dorrabex.qualaza.vehicle_information.domain.repositories.VehicleDocumentsRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RenameFileBottomSheetViewModel(
    private val vehicleDocumentsRepository: VehicleDocumentsRepository
) : ViewModel() {

    // Rename file bottom sheet state
    var renameFileState = MutableStateFlow(
        RenameFileBottomSheetState()
    )
        private set

    /**
     * A default Channel has no buffer, so send suspends until the UI collects. receiveAsFlow gives
     * each event to a single collector and never replays it.
     */
    private val _eventsChannel = Channel<RenameFileBottomSheetEvents>()
    val events: Flow<RenameFileBottomSheetEvents> = _eventsChannel.receiveAsFlow()


    fun updateFileNameTextFieldValue(newText: String) {
        // Saving is allowed only for a non-blank, changed name not already used by another document
        val areListedFilesContainsSameName = if (newText.isBlank() || newText == renameFileState.value.originalDocumentName) {
            false
        } else {
            // The match ignores case. If the list holds "Invoice", typing "INVOICE" finds a match,
            // so all returns false and the save button is disabled.
            renameFileState.value.documentNamesList.all {
                !it.name.equals(
                    newText,
                    true
                )
            }
        }
        renameFileState.update(
            renameTextFieldValue = newText,
            isSaveButtonEnabled = areListedFilesContainsSameName
        )
    }

    /**
     * Call this before any text edits, because updateFileNameTextFieldValue reads
     * originalDocumentName and documentNamesList from this state.
     */
    fun setDocumentList(documentList: List<VehicleDocument>, documentName: String) {
        renameFileState.update(
            originalDocumentName = documentName,
            documentNamesList = documentList,
        )
    }

    fun saveRenamingChanges(
        documentId: String,
        sharedWithList: List<SharedWithOption>
    ) {
        viewModelScope.launch {
            // The name sent is whatever renameTextFieldValue holds when the coroutine runs, not a
            // value passed in.
            renameFileState.startLoading()
            when(val updatingResult = vehicleDocumentsRepository.updateVehicleDocument(
                name = renameFileState.value.renameTextFieldValue,
                shareWith = sharedWithList,
                id = documentId
            )) {
                is Result.Error -> {
                    // Loading stops before the event is sent. send can suspend with no collector,
                    // and stopping first still clears the loading flag.
                    renameFileState.stopLoading()
                    _eventsChannel.send(RenameFileBottomSheetEvents.OnRenameFileError)
                }
                is Result.Success -> {
                    renameFileState.stopLoading()
                    _eventsChannel.send(RenameFileBottomSheetEvents.OnRenameFileSuccess)
                }
            }

        }
    }
}
