/*
 * Exposes the photos, the route and the selected filter of the share screen as LiveData.
 * loadShareBD fills photos and route either synchronously from a BoardDiary or, when the diary is
 * null, from the repository in a coroutine, keeping the loaded Memory. The other methods publish a
 * changed copy of the photo list: one picture removed, one picture's filter replaced, or a map
 * picture prepended with the same diary or memory stats. Calling addMapPicture without a diary
 * reads the stored memory, so the repository load must have finished first.
 */
package qualaza.lamborghini.features.memories.social_share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.core.domain.entities.memories.MemoryLocation
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences
import javax.inject.Inject
import kotlinx.coroutines.launch

class MemorySocialShareViewModel @Inject constructor(
    private val memoriesRepository: MemoriesRepository,
    useCaseGetUserPreferences: UseCaseGetUserPreferences
) : ViewModel() {

  /**
   * Each entry is one shareable picture together with the trip stats shown on it.
   */
  private val _photoToShare = MutableLiveData<List<PicToShare>>()
  val photoToShare: LiveData<List<PicToShare>>
    get() = _photoToShare

  /**
   * The route is a list of segments: the diary path yields one segment, and the memory path yields
   * one segment per step.
   */
  private val _route = MutableLiveData<List<List<MemoryLocation>>>()
  val route: LiveData<List<List<MemoryLocation>>>
    get() = _route

  /**
   * Starts at SPEED before any photo is chosen.
   */
  private val _selectedFilter = MutableLiveData<ShareFilters>(ShareFilters.SPEED)
  val selectedFilter: LiveData<ShareFilters>
    get() = _selectedFilter

  /**
   * Assigned only on the repository path of loadShareBD.
   */
  private lateinit var memory: Memory

  /**
   * Read once at construction, so a preference change made later is not seen by this instance.
   */
  private val lengthSystem = useCaseGetUserPreferences.execute().lengthSystem

  /** PUBLIC FUNC **/
  fun loadShareBD(diary: BoardDiary?, vin: String?, memoryId: Int?) {
    if (diary != null) {
      // Every diary photo gets the same diary-wide stats, and each missing value becomes 0.
      _photoToShare.value = diary.listPhotos.map { bdPhoto ->
        PicToShare(
            bdPhoto.photoPath,
            PicType.NORMAL,
            lengthSystem,
            diary.maxAltitude?.toInt() ?: 0,
            diary.avgSpeed?.toInt() ?: 0,
            diary.maxSpeed?.toInt() ?: 0,
            diary.totalDistance?.toFloat() ?: 0f,
            diary.maxAltitude?.toInt() ?: 0,
            diary.totalDuration ?: 0,
            avgFuelConsumption = diary.avgFuelConsumption,
            isBD = true)
      }
      // Datapoints with a null x or y are dropped; if datapoints is null, the route becomes a
      // single empty segment, [[]].
      _route.value =
        listOf(
          diary
            .datapoints?.filter { dp -> dp.x != null && dp.y != null }
            ?.map { dp -> MemoryLocation(dp.x!!, dp.y!!) } ?: emptyList())
    } else {
      // If getMemory returns null, nothing is published and memory stays unassigned.
      viewModelScope.launch {
        memoriesRepository.getMemory(memoryId!!, vin!!)?.let { mem ->
          memory = mem
          _photoToShare.value =
              mem.photosList.map { photo ->
                PicToShare(
                    photo,
                    PicType.NORMAL,
                    lengthSystem,
                    mem.getMinimumSpeed().toInt(),
                    mem.getAverageSpeed().toInt(),
                    mem.getMaximumSpeed().toInt(),
                    mem.getTraveledDistance(),
                    mem.getMaxAltitude().toInt(),
                    mem.getElapsedTime())
              }

          _route.value = mem.steps.map { step -> step.locations }
        }
      }
    }
  }

  /**
   * remove deletes only the first entry equal to picToRemove; a list that is null stays null.
   */
  fun deletePicture(picToRemove: PicToShare) {
    _photoToShare.value = photoToShare.value?.toMutableList()?.apply { remove(picToRemove) }
  }

  /**
   * A negative index leaves the filter unchanged; otherwise the filter already stored on that
   * picture becomes the selected one.
   */
  fun onPhotoSelected(photoIndex: Int) {
    if (photoIndex >= 0) {
      _selectedFilter.value = photoToShare.value!![photoIndex].filterSelected
    }
  }

  fun selectFilterOnPhoto(photoIndex: Int, filter: ShareFilters) {
    _photoToShare.value =
        photoToShare.value?.toMutableList()?.apply {
          // Swaps the picture in place, so its position is kept: with index 2, removeAt(2) is
          // followed by add(2, copy). An empty list is skipped, but the selected filter below is
          // still updated.
          if (isNotEmpty()) add(photoIndex, this.removeAt(photoIndex).copy(filterSelected = filter))
        }
    _selectedFilter.value = filter
  }

  /**
   * The map picture is inserted at index 0 so that it comes first; if the photo list is null, the
   * value stays null.
   */
  fun addMapPicture(mapBitmap: Any, diary: BoardDiary?) {
    _photoToShare.value =
      if (diary != null) {
        photoToShare.value?.toMutableList()?.apply {
          add(
            0,
            PicToShare(
              mapBitmap,
              PicType.MAP,
              lengthSystem,
              diary.maxAltitude?.toInt() ?: 0,
              diary.avgSpeed?.toInt() ?: 0,
              diary.maxSpeed?.toInt() ?: 0,
              diary.totalDistance?.toFloat() ?: 0f,
              diary.maxAltitude?.toInt() ?: 0,
              diary.totalDuration ?: 0,
              avgFuelConsumption = diary.avgFuelConsumption,
              isBD = true,
            ))
        }
      } else {
        // Uses the stats of the memory stored by loadShareBD's repository path.
        photoToShare.value?.toMutableList()?.apply {
          add(
            0,
            PicToShare(
              mapBitmap,
              PicType.MAP,
              lengthSystem,
              memory.getMinimumSpeed().toInt(),
              memory.getAverageSpeed().toInt(),
              memory.getMaximumSpeed().toInt(),
              memory.getTraveledDistance(),
              memory.getMaxAltitude().toInt(),
              memory.getElapsedTime()))
        }
      }
  }
}
