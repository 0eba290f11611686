/*
 * Bridges the screen that records a memory for one car to the recording repository. The init block
 * collects the repository's current recording memory and turns each emission into LiveData for the
 * recording flag, elapsed time and save controls. When the repository emits null, it creates a new
 * memory for the car's VIN. The start, pause, stop and cancel calls only send commands to the
 * repository; the UI changes when the next emission arrives.
 */
package qualaza.lamborghini.features.memories.recording

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.toLong
import javax.inject.Inject
import kotlinx.coroutines.launch

class MemoryRecordingViewModel @Inject constructor(
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val memoryRecordingRepository: MemoryRecordingRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction, so a later change to the preference is not picked up by this
     * instance.
     */
    val lenthSystem: LengthSystem = useCaseGetUserPreferences.execute().lengthSystem

    /**
     * True while the memory is RECORDING or PAUSED, so leaving the screen then should ask first.
     */
    var needExitDialog = false
        private set
    var memoryId = 0
        private set

    private val _isMemoryRecording = MutableLiveData<Boolean>(false)
    val isMemoryRecording: LiveData<Boolean> = _isMemoryRecording

    private val _memoryElapsedTime = MutableLiveData<Triple<Int, Int, Int>>()
    val memoryElapsedTime: LiveData<Triple<Int, Int, Int>> = _memoryElapsedTime

    /**
     * The non-null assertion throws at construction if the "vin" argument is absent.
     */
    val carVin: String = savedStateHandle.get<String>("vin")!!

    private val _canMemoryBeSaved = MutableLiveData<Boolean>(false)
    val canMemoryBeSaved: LiveData<Boolean> = _canMemoryBeSaved

    private val _isSaveRegistrationVisible = MutableLiveData<Boolean>(false)
    val isSaveRegistrationVisible: LiveData<Boolean> = _isSaveRegistrationVisible

    init {
        viewModelScope.launch {
            memoryRecordingRepository.getRecordingMemory().collect { memory ->
                if (memory != null) {
                    memoryId = memory.creationDate.toLong().toInt()

                    needExitDialog = memory.state == MemoryState.RECORDING ||
                            memory.state == MemoryState.PAUSED

                    _isMemoryRecording.value = (memory.state == MemoryState.RECORDING)

                    // Splits total seconds into hours, minutes and seconds, e.g. 3725 becomes (1,
                    // 2, 5).
                    _memoryElapsedTime.value = Triple(
                        memory.timeRecording / 3600,
                        (memory.timeRecording % 3600) / 60,
                        memory.timeRecording % 60
                    )

                    _canMemoryBeSaved.value = memory.canBeSaved()

                    // Shown once the memory has left UNINITIALIZED or has any recorded time.
                    _isSaveRegistrationVisible.value = (memory.state != MemoryState.UNINITIALIZED || memory.timeRecording > 0)
                } else {
                    // No memory in progress: start a fresh one for this car
                    resetRecording()
                }
            }
        }

    }

    /**
     * Sets no local state; isMemoryRecording follows from the repository's next emission.
     */
    fun startRecording() {
        viewModelScope.launch {
            memoryRecordingRepository.setMemoryRecordingState(MemoryState.RECORDING)
        }
    }

    fun pauseRecording() {
        viewModelScope.launch {
            memoryRecordingRepository.setMemoryRecordingState(MemoryState.PAUSED)
        }
    }

    fun stopRecording() {
        viewModelScope.launch {
            memoryRecordingRepository.setMemoryRecordingState(MemoryState.STOPPED)
        }
    }

    fun cancelRecordingMemory() {
        viewModelScope.launch {
            memoryRecordingRepository.cancelMemory()
        }
    }

    /**
     * Clears the local fields first so the screen shows idle values before the new memory is
     * emitted; it runs inside the collector, so it suspends that collection until createNewMemory
     * returns.
     */
    private suspend fun resetRecording() {
        _isMemoryRecording.value = false
        _memoryElapsedTime.value = Triple(0, 0, 0)
        needExitDialog = false
        memoryRecordingRepository.createNewMemory(carVin)
    }

}
