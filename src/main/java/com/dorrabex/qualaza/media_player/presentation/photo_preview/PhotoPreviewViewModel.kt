/*
 * Backs a photo and video preview screen. On creation it reads preview details from saved state,
 * either as a URI-encoded JSON route argument or, when that argument is "PENDING", from a handoff
 * held in PhotoPreviewSupportViewModel. It then picks one image source and pushes it, with the
 * starting index and flow flags, into photoPreviewState. The screen reports the shown item through
 * updateCurrentDisplayedImageIndex, and deletePhotoFromGallery uses that index on the stored
 * memory. Board diary deletions take a gallery index and map it to a video or image by laying out
 * videos first, then images.
 */
package com.dorrabex.qualaza.media_player.presentation.photo_preview

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryImage
import com.dorrabex.qualaza.board_diaries.domain.repositories.BoardDiariesRepository
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.memories.data.mappers.toMemory
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class PhotoPreviewViewModel(
    savedStateHandle: SavedStateHandle,
    private val base64Utils: Base64Utils,
    private val memoryRepository : MemoryRepository,
    private val boardDiariesRepository : BoardDiariesRepository,
    private val dashboardRepository : DashboardRepository
) : ViewModel() {
    val photoPreviewState = MutableStateFlow(PhotoPreviewState())
    /**
     * The default channel capacity is rendezvous, so send suspends until the screen collects.
     * receiveAsFlow hands each event to a single collector.
     */
    private val _eventsChannel = Channel<PhotoPreviewEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * Both fields are set only in init. memory stays null unless the details carry a memory, and
     * deletePhotoFromGallery then does nothing.
     */
    private var photosPreviewInfo: PhotoDetailsForPreview? = null
    private var memory: Memory? = null

    init {
        photosPreviewInfo = (savedStateHandle.get<String?>("photoPreviewInfo") ?: "").let { info ->
            val decoded = Uri.decode(info)
            // "PENDING" means the details were handed over in memory instead of through the route
            if (decoded == "PENDING") {
                // The pending details are read once and cleared, so a later preview cannot pick
                // them up again. With nothing pending, the fallback holds only index 0 and no
                // media.
                PhotoPreviewSupportViewModel.pendingDetails?.also {
                    PhotoPreviewSupportViewModel.pendingDetails = null
                } ?: PhotoDetailsForPreview(index = 0)
            } else {
                Json.decodeFromString<PhotoDetailsForPreview>(decoded)
            }
        }


        photosPreviewInfo?.let { photosPreviewInfo ->
            val rawImages = photosPreviewInfo.memory?.images
            memory = photosPreviewInfo.memory?.toMemory()
            val index = photosPreviewInfo.index
            // Memory images take precedence, then images, then byteArrayImages, then base64Images.
            // For example, details with both a memory and images show the decoded memory images.
            val images =
                when {
                photosPreviewInfo.memory != null && rawImages != null -> {
                    rawImages.map { base64Utils.base64ToBytes(it) }
                }

                photosPreviewInfo.images != null -> photosPreviewInfo.images
                photosPreviewInfo.byteArrayImages != null ->
                    photosPreviewInfo.byteArrayImages

                else -> photosPreviewInfo.base64Images?.map { base64Utils.base64ToBytes(it) }
            }
            val videos = photosPreviewInfo.videoUrls
            val videoIds = photosPreviewInfo.videoIds
            val memmoryImageI = photosPreviewInfo.memory?.id
            // isGenericFlow is true when there is no memory. Edit mode needs the memory's image
            // list to be present, and the board diary flow needs a diary id.
            photoPreviewState.update(
                images,
                videos,
                videoIds,
                index,
                currentMemoryId = memmoryImageI,
                isGenericFlow = memory == null,
                isEditModeEnabledFromRegularFlow = photosPreviewInfo.memory?.images != null,
                isBDFlow = photosPreviewInfo.boardDiaryDetailsId != null
            )
        }
    }

    fun updateCurrentDisplayedImageIndex(index: Int) {
        photoPreviewState.update(
            currentDisplayedImageIndex = index
        )
    }

    /**
     * This is a suspend function, so the caller supplies the coroutine. The image at the displayed
     * index is dropped: images [a, b, c] with index 1 become [a, c]. An out-of-range index removes
     * nothing, but the memory is still upserted.
     */
    suspend fun deletePhotoFromGallery() {
        val memoryData = memory ?: return
        val updatedMemory = memoryData.copy(
            title = memoryData.title,
            images = memoryData.images.filterIndexed { index, _ ->
                index != photoPreviewState.value.currentDisplayedImageIndex
            }
        )

        // A failed upsert shows the generic error sheet, and success emits a one-shot event.
        when (memoryRepository.upsertMemory(updatedMemory)) {
            is Result.Error -> viewModelScope.genericErrorBottomSheet()
            is Result.Success -> _eventsChannel.send(PhotoPreviewEvents.OnPhotoSuccessfulDelete)
        }
    }

    fun deleteTripVideo(index: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            val myDashboardData = dashboardRepository.getMyDashboardData()
            // Only the first emission of the dashboard data is used. A null vin is passed through
            // orEmpty.
            val vin = myDashboardData.first()?.vin

            val diaryId = photosPreviewInfo?.boardDiaryDetailsId ?: return@launch
            val diary = boardDiariesRepository.getDetailedBoardDiaryById(diaryId).first() ?: return@launch
            // Videos come first, images are padded with nulls so the index matches the gallery order
            val allMedia: List<Int?> = diary.memoriesVideos.map { it.id } + diary.images.map { null }
            // Every early return here skips both onSuccess and onError.
            val videoId = allMedia.getOrNull(index) ?: return@launch

            when (boardDiariesRepository.deleteMemoriesVideos(vin.orEmpty(),listOf(videoId))) {
                is Result.Success -> {
                    onSuccess()
                }
                is Result.Error -> {
                    onError()
                }
            }
        }
    }

    fun deleteBDImage(index: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            try {
                val diaryId = photosPreviewInfo?.boardDiaryDetailsId ?: return@launch
                val diary = boardDiariesRepository.getDetailedBoardDiaryById(diaryId).first() ?: return@launch
                // Videos are padded with nulls so the index matches the gallery order
                val allMedia: List<BoardDiaryImage?> = diary.memoriesVideos.map { null } + diary.images
                val media = allMedia.getOrNull(index) ?: return@launch

                // Local update
                val updatedImages = diary.images - media
                val updatedDiary = diary.copy(images = updatedImages)

                val vin = dashboardRepository.getMyDashboardData().first()?.vin

                when (boardDiariesRepository.updateBoardDiary(
                    vin = vin.orEmpty(),
                    id = diary.id,
                    boardDiary = updatedDiary
                )) {
                    is Result.Success -> {
                        onSuccess()
                    }
                    is Result.Error -> {
                        onError()
                    }
                }
            } catch (e: Exception) {
                 e.printStackTrace()
                 onError()
            }
        }
    }
}
