/*
 * Backs a memory details screen. At creation it reads the car VIN, memory id and needSave flag
 * from the saved state, then in a coroutine loads the owned vehicle's details and the stored
 * memory. Two copies are kept in step: memoryToSave, the domain entity sent to the repositories,
 * and _memoryToShow, its mapped UI form. Title, picture and cover edits update both, then
 * recompute canSave.
 */
package qualaza.lamborghini.features.memories.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.memories.MemoryState
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.toLong
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MemoryDetailsViewModel @Inject constructor(
    private val memoriesRepository: MemoriesRepository,
    private val memoryRecordingRepository: MemoryRecordingRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences,
    private val ownershipRepository: OwnershipRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**Maps a Memory to its UI form, applying the user's length system (km or miles).*/
    private var memoryUIMapper: MemoryUIMapper

    val firstTimeSaved: Event<Boolean>
    val carVin: String
    val memoryId: Int

    private val _memoryToShow = MutableLiveData<MemoryUI>()
    val memoryToShow: LiveData<MemoryUI>
        get() = _memoryToShow

    /**
     * The setter writes through to memoryToSave, so assign it only after init's coroutine has
     * loaded the memory; before that the lateinit field is unset and access throws.
     */
    var memoryTitle: String = ""
        set(value) {
            field = value
            memoryToSave.title = value
            canSaveMemory()
        }

    private val _canSave = MutableLiveData<Boolean>()
    val canSave: LiveData<Boolean>
        get() = _canSave

    /**
     * These vehicle fields are filled from the ownership's vehicle in init, stay empty if no
     * ownership is found, and are passed unchanged to the repository's saveMemory.
     */
    private var productionYear: String = ""
    private var genericModel: String = ""
    var modelType: String = ""

    init {
        val lengthSystem = useCaseGetUserPreferences.execute().lengthSystem
        memoryUIMapper = MemoryUIMapper(lengthSystem)

        // Each !! throws if the key is absent; memoryId is read as Number so any numeric argument
        // converts to Int.
        firstTimeSaved = Event(savedStateHandle.get<Boolean>("needSave")!!)
        carVin = savedStateHandle.get<String>("carVin")!!
        memoryId = savedStateHandle.get<Number>("memoryId")!!.toInt()
        viewModelScope.launch {
            val ownership = ownershipRepository.getOwnershipByVin(carVin)
            ownership?.vehicle?.let { vehicle ->
                modelType = vehicle.modelType
                genericModel = vehicle.genericModel
                productionYear = vehicle.productionYear
            }
            val memory = memoriesRepository.getMemory(memoryId, carVin)
            // When no memory is found, memoryToSave stays uninitialized and _memoryToShow stays
            // empty, so the edit methods' lateinit and !! accesses throw.
            if (memory != null) {
                memoryToSave = memory

                _memoryToShow.value = memoryUIMapper.mapTo(memory)
                memoryTitle = memory.title
                canSaveMemory()
            }
        }
    }

    /** Adds a new picture to a Memory's full photo list and, if the cover is empty, sets the
     * first picture as cover.
     * Also checks if the Memory can be saved.*/
    fun addPictureToMemory(picturePath: String) {
        // The new list is built from the UI copy's photos, so both copies end with the same list.
        memoryToSave =
            memoryToSave.copy(photosList = _memoryToShow.value!!.photosList + picturePath)

        val oldMemoryToShow = _memoryToShow.value!!
        _memoryToShow.value =
            oldMemoryToShow.copy(photosList = oldMemoryToShow.photosList + picturePath)
        canSaveMemory()

        // Example: with no cover and no photos, adding a.jpg gives photos [a.jpg] and, through
        // setCover, cover a.jpg in both copies.
        if (memoryToSave.cover.isEmpty())
            if (memoryToSave.photosList.isNotEmpty())
                setCover(memoryToSave.photosList[0]) //If cover empty, first picture is cover
    }

    /** Removes pictures from a Memory's photo list and, if needed, replaces cover with another
     * picture.
     * Also checks if the Memory can still be saved.*/
    fun removePicturesFromMemory(picturePaths: List<String>) {
        val oldMemoryToShow = _memoryToShow.value!!
        // List minus drops every occurrence of each given path.
        val newMemory = oldMemoryToShow.photosList - picturePaths
        // Example: photos [a, b, c] with cover a, removing [a] gives cover b; an empty cover is
        // refilled with the first surviving photo, and it becomes empty when none survive.
        val newCover =
            if (picturePaths.contains(memoryToSave.cover)) {//If cover removed, set another one
                memoryToSave.photosList.firstOrNull { it !in picturePaths } ?: ""
            } else {
                if (memoryToSave.photosList.isNotEmpty())
                    memoryToSave.cover.ifEmpty { memoryToSave.photosList.firstOrNull { it !in picturePaths } ?: "" }
                else
                    ""
            }
        memoryToSave = memoryToSave.copy(cover = newCover, photosList = newMemory)

        val isCoverRemoved = picturePaths.contains(oldMemoryToShow.cover)
        // The UI cover is derived from the UI copy's own cover, separately from newCover.
        val newCoverInMemoryUI =
            if (isCoverRemoved) {//If cover removed, set another one
                _memoryToShow.value?.photosList?.firstOrNull { it !in picturePaths } ?: ""
            } else
                oldMemoryToShow.cover.ifEmpty { oldMemoryToShow.photosList.firstOrNull { it !in picturePaths } ?: "" }
        _memoryToShow.value =
            oldMemoryToShow.copy(cover = newCoverInMemoryUI, photosList = newMemory)
        canSaveMemory()
    }

    fun setCover(coverPath: String) {
        memoryToSave = memoryToSave.copy(cover = coverPath)
        _memoryToShow.value = _memoryToShow.value!!.copy(cover = coverPath)
        canSaveMemory()
    }

    private fun canSaveMemory() {
        // Saving depends only on a non-empty title, not on photos or cover.
        _canSave.value = memoryTitle.isNotEmpty()
    }

    /** Deletes the Memory and, if it has not been saved yet, cancels the current recording.*/
    fun deleteMemory() {
        GlobalScope.launch {//Outlives the ViewModel
            memoriesRepository.deleteMemory(
                carVin,
                memoryId,
                memoryToSave.memoryState == MemoryState.STOPPED
            )
            if (firstTimeSaved.peekContent())
                memoryRecordingRepository.cancelMemory()
        }
        canSaveMemory()
    }

    private lateinit var memoryToSave: Memory

    fun saveMemory() {
        viewModelScope.launch {
            val now = LocalDateTime.now()
            memoryToSave.lastUpdate = now.toLong()
            _memoryToShow.value = memoryUIMapper.mapTo(memoryToSave)
            if (memoryToSave.memoryState == MemoryState.STOPPED)
                memoriesRepository.updateMemory(memoryToSave)
            else {
                // The state is set before the repository call so the stored entity is stopped, and
                // any later save takes the updateMemory branch.
                memoryToSave.memoryState = MemoryState.STOPPED
                memoriesRepository.saveMemory(
                    memoryToSave,
                    genericModel,
                    modelType,
                    productionYear
                )
                memoryRecordingRepository.cancelMemory()
            }
            // This disables saving until the title is set again.
            _canSave.value = false
        }
    }
}
