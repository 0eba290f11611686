/*
 * Runs the delete step of a confirmation bottom sheet: a caller stores two ids, then deleteMemory
 * passes them to the repository, calls startLoading and stopLoading on the state flow around the
 * call, and reports the outcome as a one-shot event.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory.composables.bottom_sheets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DeleteMemoryConfirmationBottomSheetViewModel(
    private val memoryRepository: MemoryRepository,
) : ViewModel() {

    var deleteMemoryConfirmationBottomSheetState =
        MutableStateFlow(DeleteMemoryConfirmationBottomSheetState())
        private set

    /**
     * Both ids stay empty until setDocumentIds runs, and deleteMemory sends whatever is stored, so
     * that call must come first.
     */
    private var documentId = ""
    private var herokuId = ""

    /**
     * A default rendezvous channel: send suspends until a collector of events takes the item, and
     * each event reaches only one collector.
     */
    private val _eventsChannel = Channel<DeleteMemoryConfirmationBottomSheetEvents>()
    val events = _eventsChannel.receiveAsFlow()

    fun setDocumentIds(id: String, herokuId: String) {
        documentId = id
        this.herokuId = herokuId
    }

    fun deleteMemory() {
        viewModelScope.launch {
            deleteMemoryConfirmationBottomSheetState.startLoading()

            when(memoryRepository.deleteMemoryById(documentId, herokuId)) {
                is Result.Error -> {
                    deleteMemoryConfirmationBottomSheetState.stopLoading()
                    _eventsChannel.send(DeleteMemoryConfirmationBottomSheetEvents.OnFailedMemoryDeletion)
                }
                is Result.Success -> {
                    deleteMemoryConfirmationBottomSheetState.stopLoading()
                    _eventsChannel.send(DeleteMemoryConfirmationBottomSheetEvents.OnSuccessfulMemoryDeletion)
                }
            }
        }
    }
}
