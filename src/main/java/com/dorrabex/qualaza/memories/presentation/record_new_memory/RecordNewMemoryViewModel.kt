/*
 * Mirrors the recording manager's state into a screen state flow and turns button clicks into
 * manager calls. Stopping takes the memory returned by the manager, saves it through the
 * repository and reads the stored list back to report an id through a one-shot event. Loading
 * starts before the stop call and is cleared on every exit path.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.memories.MemoryRecordingManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RecordNewMemoryViewModel(
    private val memoryRepository: MemoryRepository,
    private val memoryRecordingManager: MemoryRecordingManager
) : ViewModel() {

    var recordNewMemoryState = MutableStateFlow(RecordNewMemoryScreenState())
        private set

    /**
     * Created with the default rendezvous capacity, so send suspends until the screen collects,
     * and receiveAsFlow delivers each event to one collector.
     */
    private val _eventsChannel = Channel<RecordNewMemoryEvents>()
    val events: Flow<RecordNewMemoryEvents> = _eventsChannel.receiveAsFlow()

    init {
        // Distance and speed are joined with their unit text before reaching the screen, and
        // collection lasts as long as viewModelScope.
        memoryRecordingManager.state
            .onEach { recordingState ->
                recordNewMemoryState.update(
                    recordingTime = recordingState.recordingTime,
                    memoryRecordingDistance = recordingState.memoryRecordingDistance + recordingState.memoryRecordingDistanceUnit,
                    memoryRecordingSpeed = recordingState.memoryRecordingSpeed + recordingState.memoryRecordingSpeedUnit,
                    lengthMeasurementSystem = recordingState.lengthMeasurementSystem,
                    isRecording = recordingState.isRecording,
                    isPaused = recordingState.isPaused
                )
            }
            .launchIn(viewModelScope)
    }

    fun onStartStopToggleClick() {
        // The current isRecording flag picks the branch: true stops and saves, false starts a new
        // recording.
        if (recordNewMemoryState.value.isRecording) {
            // Recording has stopped, save the recorded memory
            viewModelScope.launch {
                recordNewMemoryState.startLoading()
                // A null from stop means there is nothing to save, so loading is cleared and no
                // event is sent.
                val tempRecordingMemory = memoryRecordingManager.stop() ?: run {
                    recordNewMemoryState.stopLoading()
                    return@launch
                }

                when (val result = memoryRepository.upsertMemory(tempRecordingMemory)) {
                    is Result.Error -> {
                        _eventsChannel.send(RecordNewMemoryEvents.OnFailedMemorySave)
                        recordNewMemoryState.stopLoading()
                    }

                    is Result.Success -> {
                        // Only the first emission of the stored list is read, to find the
                        // just-saved entry by id.
                        val receivedMemory =
                            memoryRepository.getStoredMemories().first()
                                .find { it.id == tempRecordingMemory.id }
                        // Prefers driveFileId, then the memory's own id, then an empty string if
                        // the entry was not found.
                        val driveFileId =
                            receivedMemory?.driveFileId ?: receivedMemory?.id.orEmpty()
                        _eventsChannel.send(
                            RecordNewMemoryEvents.OnSuccessfulMemorySave(driveFileId)
                        )
                        recordNewMemoryState.stopLoading()
                    }
                }
            }
        } else {
            // Start recording memory
            memoryRecordingManager.start()
        }
    }

    fun onPauseRecordingClick() {
        // The new isPaused value reaches the screen through the collection in init.
        memoryRecordingManager.togglePause()
    }
}
