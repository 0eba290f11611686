/*
 * Holds one vehicle's drive recorder video list, keyed by the saved-state "vin", and exposes it
 * through LiveData. On creation it collects the repository's per-VIN stream into the list. Later
 * loads either replace the list with page 1 for the current startDate/endDate range or append
 * further pages. Detail lookups and deletions post to their own LiveData, and loading and delete
 * outcomes are wrapped in Event.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository
import qualaza.lamborghini.core.model.network.board_diaries.VideoDriveRec
import qualaza.lamborghini.core.utils.Event

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class DriveRecorderVideoViewModel @Inject constructor(
    private val driveRecorderRepository: DriveRecorderRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Falls back to an empty string when the saved state has no "vin" entry, and every list load
     * uses this value.
     */
    var vin: String = savedStateHandle["vin"]?: ""

    // LiveData for drive recorder videos
    private val _videoDriveRec = MutableLiveData<VideoDriveRec>()
    protected val _driveRecorderVideo = MutableLiveData<List<VideoDriveRec>>()
    private val _deleteVideoResult = MutableLiveData<Event<Boolean>>()
    var startDate: Date? = null
    var endDate: Date? = null
    var page = 1
    private val _loading = MutableLiveData<Event<Boolean>>()

    val videoDriveRec: LiveData<VideoDriveRec> = _videoDriveRec
    val driveRecorderVideo: LiveData<List<VideoDriveRec>> = _driveRecorderVideo
    val deleteVideoResult: LiveData<Event<Boolean>> = _deleteVideoResult
    val loading: LiveData<Event<Boolean>> = _loading

    /**
     * Each emission overwrites the whole list, so it can replace pages added by loadMoreVideos.
     */
    init {
        viewModelScope.launch {
            driveRecorderRepository.getDriveRecorderByVin(vin).collect {
                _driveRecorderVideo.postValue(it)
            }
        }
    }

    fun getDriveRecorderVideo(videoID: Int, vin: String) {
        viewModelScope.launch {
            // A null detail result posts nothing, so the previous detail stays in place.
            driveRecorderRepository.getVideoRecDetail(vin, videoID)?.let {
                _videoDriveRec.postValue(it)
            }
        }
    }

    fun filterDriveRecVideos() {
        page = 1
        viewModelScope.launch {
            _driveRecorderVideo.postValue(driveRecorderRepository.loadDriveRecorder(vin, page, startDate, endDate))
        }
    }

    /**
     * The launched load finishes later, so the returned list is whatever the LiveData held at call
     * time, not this load's result.
     */
    fun loadVideos() : List<VideoDriveRec> {
        page = 1
        _loading.postValue(Event(true))
        viewModelScope.launch {
            val result = driveRecorderRepository.loadDriveRecorder(vin, page, startDate, endDate)
            _driveRecorderVideo.postValue(result)
            _loading.postValue(Event(false))
        }
        return driveRecorderVideo.value?: emptyList()
    }

    fun loadMoreVideos() {
        // Another page is requested only when the list size is a multiple of 20. For example, 40
        // items requests page 3, while 35 items only clears loading. A list that was never set
        // counts as 1, so it never loads.
        if ((_driveRecorderVideo.value?.size ?: 1) % 20 == 0) {
            // The page advances before the request, even if that page then comes back empty.
            page += 1
            _loading.postValue(Event(true))
            viewModelScope.launch {
                val result = driveRecorderRepository.loadDriveRecorder(vin, page, startDate, endDate)
                if (result.isNotEmpty()) {
                    _driveRecorderVideo.postValue(_driveRecorderVideo.value.orEmpty() + result)
                }
                _loading.postValue(Event(false))
            }
        } else {
            _loading.postValue(Event(false))
        }
    }

    fun resetFilter() {
        startDate = null
        endDate = null
        page = 1
        filterDriveRecVideos()
    }

    fun deleteVideo(vin: String, videoId: Int) {
        viewModelScope.launch {
            val result = driveRecorderRepository.deleteDriveRecorder(vin, videoId)
            _deleteVideoResult.postValue(Event(result))
        }
    }
}
