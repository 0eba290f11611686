/*
 * Supplies the memories list screen with completed memories, narrowed to one vehicle when a vin
 * was passed, and with whether a recording is in progress. The init block starts two collectors in
 * viewModelScope. One turns each emission of completed memories into MemoryUI items, each tagged
 * with the car model looked up from its own vin. The other turns the memory currently being
 * recorded into a boolean. Both write LiveData that the UI observes, and both end when the
 * ViewModel is cleared.
 */
package qualaza.lamborghini.features.memories.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.features.memories.details.MemoryUI
import qualaza.lamborghini.features.memories.details.MemoryUIMapper

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MemoriesListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val memoriesRecordingRepository: MemoryRecordingRepository,
    private val ownershipRepository: OwnershipRepository,
    private val memoriesRepository: MemoriesRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : ViewModel() {
    /**
     * Read once from the navigation arguments; when null, every vehicle's memories are listed and
     * canAddMemory is false.
     */
    val vin: String? = savedStateHandle["vin"]

    /**
     * The mapper is built once with the length system read at construction, so a later change of
     * that preference does not reach this ViewModel's output.
     */
    private val memoryUIMapper = MemoryUIMapper(useCaseGetUserPreferences.execute().lengthSystem)

    private val _memories = MutableLiveData<List<MemoryUI>>()
    val memories: LiveData<List<MemoryUI>> get() = _memories

    private val _isRecording = MutableLiveData<Boolean>()
    val isRecording: LiveData<Boolean> get() = _isRecording

    val canAddMemory: Boolean = vin != null
    var modelType = ""

    init {
        viewModelScope.launch {
            memoriesRepository.getAllMemoriesCompleted()!!.collect{
                // Each emission replaces the whole list. Example: with vin "A" and memories for
                // "A", "B", "A", two items remain; with vin null all three pass through.
                _memories.value = (it.run {
                    vin?.let {
                        filter { memory -> memory.vin == vin }
                    } ?: this
                }.map { memory ->
                    memoryUIMapper.mapTo(memory).let { ui ->
                        val ownership = ownershipRepository.getOwnershipByVin(memory.vin)
                        // model stays null when no ownership exists for the memory's vin;
                        // otherwise it is whatever CarModel.from returns for the vehicle's
                        // modelType.
                        ui.copy(model = ownership?.let { ownership -> CarModel.from(ownership.vehicle?.modelType) })
                    }
                })
            }
        }

        viewModelScope.launch {
            memoriesRecordingRepository.getRecordingMemory().collect {
                // True only for PAUSED or RECORDING; a null recording memory or any other state
                // gives false.
                _isRecording.value = it?.let { memory ->
                    memory.state == MemoryState.PAUSED ||
                        memory.state == MemoryState.RECORDING
                } ?: false
            }
        }
    }

    /**
     * A vin counts as the user's car exactly when the ownership repository returns an ownership
     * for it.
     */
    fun isUserCar(vin: String): Boolean {
        return ownershipRepository.getOwnershipByVin(vin) != null
    }
}
