/*
 * Builds the edit screen for one stored memory: it finds the memory by the navigation id, formats
 * it for display, and lets the user rename it and add photos before saving it through the
 * repository. The init block starts the dashboard collectors and the preference load, then starts
 * the memory collector, which waits on the preference job so distances and speeds use the user's
 * units. fetchedMemory holds the last stored version and serves as the baseline for both reverting
 * and saving. imageURIs records picked photos that are not saved yet, and one-off save results go
 * to the screen through a channel.
 */
package com.dorrabex.qualaza.memories.presentation.edit_memory

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.car_finder.data.mappers.toLatLngSerializable
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.Base64Utils
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.media_player.presentation.photo_preview.PhotoPreviewSupportViewModel
import com.dorrabex.qualaza.memories.data.mappers.toMemoryDto
import com.dorrabex.qualaza.memories.domain.models.Memory
import com.dorrabex.qualaza.memories.domain.repositories.MemoryRepository
import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData
import com.dorrabex.qualaza.memories.presentation.models.MemoryUI
import com.dorrabex.qualaza.memories.presentation.models.PhotoDetailsForPreview
import com.dorrabex.qualaza.profile.domain.repository.UserPreferencesRepository
import com.dorrabex.lamborghini_design_system.extensions.roundTo
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Each public method either changes editMemoryState or sends an event; the screen reads both.
 */
class EditMemoryViewModel(
    private val dashboardRepository: DashboardRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val base64Utils: Base64Utils,
    private val memoryRepository: MemoryRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * This is a public mutable flow, so the screen reads it directly and every change in this
     * class goes through the update helpers.
     */
    var editMemoryState = MutableStateFlow(EditMemoryScreenState())

    /**
     * This is null until the stored memories contain one matching memoryId, and until then
     * saveMemory returns without saving.
     */
    private var fetchedMemory: Memory? = null
    /**
     * These are the URIs picked since the last successful save or cancel; saveMemory compresses
     * them again to get the strings it stores.
     */
    private var imageURIs = listOf<Uri>()
    private var lengthMeasurementSystem: MeasurementSystem? = null
    private var userPreferencesJob: Job? = null
    /**
     * With receiveAsFlow, each event reaches a single collector once, instead of being replayed as
     * state would be.
     */
    private val _eventsChannel = Channel<EditMemoryScreenEvents>()
    val events = _eventsChannel.receiveAsFlow()

    /**
     * This may be null, in which case no stored memory matches unless one has a null id field.
     */
    private var memoryId: String? = savedStateHandle["id"]

    init {
        collectDashboardData()
        userPreferencesJob = getUserPreferences()
        getMemoryById()
    }

    /**
     * The two flows run independently, and each one updates only its own fields; a null emission
     * writes nulls into those fields.
     */
    fun collectDashboardData() {
        dashboardRepository.getMyDashboardData().onEach { myDashboard ->
            editMemoryState.update(
                carLogo = myDashboard?.carFamilyImageUrl,
                hexColor = myDashboard?.colorHex
            )
        }.launchIn(viewModelScope)

        dashboardRepository.getVehicleImages().onEach { vehicleImages ->
            editMemoryState.update(
                carImage = vehicleImages?.externSide,
                vehicleTopImage = vehicleImages?.externTop,
            )
        }.launchIn(viewModelScope)
    }

    /**
     * The Job is kept so getMemoryById can join it before it formats units.
     */
    fun getUserPreferences() = viewModelScope.launch {
        // This loads asynchronously. getMemoryById waits for it before formatting stored
        // memories.
        lengthMeasurementSystem = userPreferencesRepository.getLengthMeasurementSystemPreference()
    }

    fun getMemoryById() {
        memoryRepository.getStoredMemories().onEach { memories ->
            userPreferencesJob?.join()
            // A match on either the drive file id or the local id counts, and the first match in
            // list order wins.
            fetchedMemory = memories.firstOrNull {
                it.driveFileId == memoryId || it.id == memoryId
            }

            fetchedMemory?.let { memory ->
                val storedImages = memory.images
                // Strings that fail to decode are skipped, so the shown count can be lower than
                // the stored count.
                val base64Images = storedImages
                    .mapNotNull { base64 -> base64Utils.base64ToBytes(base64) }

                // Keep images added locally that are not part of the stored memory yet
                val pendingImages = editMemoryState.value.memory?.images?.drop(base64Images.size) ?: emptyList()
                // Missing numbers fall back to 0 and missing text falls back to an empty string. A
                // null lastUpdate becomes epoch 0, and routes skip steps that have no locations.
                editMemoryState.update(
                    memory = MemoryUI(
                        id = memory.driveFileId ?: memory.id,
                        herokuId = memory.herokuID ?: "",
                        title = memory.title ?: "",
                        totalTime = formatDuration(memory.duration?.toLong()),
                        distance = "${
                            getCorrectDistanceValue(memory.distance ?: 0.0)
                        } ${
                            (lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL).toDistanceUnit(
                                highPrecision = false
                            ).value.replaceFirstChar { it.titlecase() }
                        }",
                        tagText = "",
                        isNewMemory = memory.isNew,
                        rawLastUpdateDate = Date.from(java.time.Instant.ofEpochMilli(memory.lastUpdate?.toLong() ?: 0)),
                        formattedLastUpdateDate = formatLastUpdateTimestamp(memory.lastUpdate?.toLong() ?: 0),
                        avgSpeed = "${
                            getCorrectSpeedValue(
                                memory.avgSpeed ?: 0.0
                            )
                        } ${
                            (lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL).toSpeedUnit()
                                .value.replaceFirstChar { it.titlecase() }
                        }",
                        maxSpeed = "${
                            getCorrectSpeedValue(
                                memory.maxSpeed ?: 0.0
                            )
                        } ${
                            (lengthMeasurementSystem ?: MeasurementSystem.INTERNATIONAL).toSpeedUnit()
                                .value.replaceFirstChar { it.titlecase() }
                        }",
                        images = base64Images + pendingImages,
                        routes = memory.steps?.mapNotNull { step ->
                            step.locations?.map { location ->
                                LatLng(
                                    location.latitude ?: 0.0,
                                    location.longitude ?: 0.0,
                                )
                            }
                        } ?: emptyList(),
                        vehicleRotation = memory.steps?.firstOrNull()?.locations?.firstOrNull()?.course ?: VEHICLE_ROTATION,
                    ),
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Seconds are cut off, not rounded. For example, 3,723,000 ms is 3723 s, which gives "01 h 02
     * min"; a null input gives an empty string.
     */
    private fun formatDuration(ms: Long?): String {
        if (ms == null) return ""

        val totalSeconds = ms / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60

        return "%02d h %02d min".format(hours, minutes)
    }

    /**
     * Only IMPERIAL converts the value, so an unloaded preference (null) keeps kilometres. The
     * result is rounded to one decimal after the conversion.
     */
    private fun getCorrectDistanceValue(distance: Double): Double {
        return (if (lengthMeasurementSystem == MeasurementSystem.IMPERIAL) {
            distance.kmToMil()
        } else {
            distance
        }).roundTo(decimals = 1)
    }

    /**
     * The epoch milliseconds are turned into a Date and printed with the day, month, year and
     * 12-hour time pattern.
     */
    private fun formatLastUpdateTimestamp(lastUpdate: Long): String {
        val format = DatePattern.dd_MMM_yyyy_h_mm_a

        val date = Date.from(java.time.Instant.ofEpochMilli(lastUpdate))
        return DateUtils.format(date = date, pattern = format)
    }

    /**
     * This mirrors the distance conversion, turning km/h into mph only for IMPERIAL, and then
     * rounding to one decimal.
     */
    private fun getCorrectSpeedValue(speed: Double): Double {
        return (if (lengthMeasurementSystem == MeasurementSystem.IMPERIAL) {
            speed.kmhToMph()
        } else {
            speed
        }).roundTo(decimals = 1)
    }

    fun enableEditModeAndShowActions() {
        editMemoryState.update(
            isEditModeEnabled = true,
            shouldShowBottomButtons = true,
        )
    }

    /**
     * This drops the unsaved URIs and restores the title and images from fetchedMemory, while
     * keeping the other displayed fields. If no memory is shown yet, the memory stays null.
     */
    fun disableEditMode() {
        imageURIs = listOf()
        val memoryImages = editMemoryState.value.memory
            ?.copy(
                title = fetchedMemory?.title ?: "",
                images = if (fetchedMemory?.images != null) {
                    fetchedMemory?.images!!.mapNotNull { base64Utils.base64ToBytes(it) }
                } else {
                    listOf()
                },
            )
        editMemoryState.update(
            memory = memoryImages,
            isEditModeEnabled = false,
            shouldShowBottomButtons = false,
        )
    }

    /**
     * The title changes only in the UI state, and saveMemory reads it from there.
     */
    fun onTitleChange(newTitle: String) {
        editMemoryState.update(
            memory = editMemoryState.value.memory?.copy(
                title = newTitle,
            )
        )
    }

    /**
     * The image is compressed and then decoded back, so the preview shows the same compressed
     * bytes that will be stored. The URI is still recorded when the string exists but fails to
     * decode.
     */
    fun onPhotoSelected(uri: Uri) {
        viewModelScope.launch {
            val base64 = base64Utils.compressToBase64(uri)

            base64?.let {
                val compressedImage: ByteArray? = base64Utils.base64ToBytes(it)

                if (compressedImage != null) {
                    editMemoryState.update(
                        memory = editMemoryState.value.memory?.copy(
                            images = editMemoryState.value.memory?.images?.plus(
                                elements = listOf(
                                    compressedImage,
                                ),
                            ) ?: listOf(),
                        ),
                    )
                }
                imageURIs = imageURIs + uri
            }
        }
    }

    /**
     * Each URI starts its own coroutine in onPhotoSelected.
     */
    fun onPhotosSelected(uris: List<Uri>) {
        uris.forEach { selectedImageUri ->
            onPhotoSelected(uri = selectedImageUri)
        }
    }

    /**
     * Loading is stopped on every path. On an error the edit mode stays on so the user can retry.
     */
    fun saveMemory() {
        viewModelScope.launch {
            editMemoryState.startLoading()

            val currentMemory = editMemoryState.value.memory ?: run {
                editMemoryState.stopLoading()
                return@launch
            }
            val currentFetchedMemory = fetchedMemory ?: run {
                editMemoryState.stopLoading()
                return@launch
            }

            val newTitle = currentMemory.title
            val oldImages = currentFetchedMemory.images
            // This is a snapshot of the URIs, so photos picked while the upsert runs are not
            // counted as saved.
            val savedImageURIs = imageURIs
            val newImages = savedImageURIs.mapNotNull {
                base64Utils.compressToBase64(it)
            }

            // The new strings are appended after the stored ones, which keeps the order that
            // getMemoryById expects when it drops pending images.
            val updatedMemory: Memory? = currentFetchedMemory.copy(
                images = oldImages?.plus(
                    elements = newImages,
                ) ?: newImages,
                title = newTitle,
            )

            val memoryToSave = updatedMemory ?: run {
                editMemoryState.stopLoading()
                return@launch
            }
            when (memoryRepository.upsertMemory(memory = memoryToSave)) {
                is Result.Error -> {
                    _eventsChannel.send(EditMemoryScreenEvents.OnSaveMemoryError)
                }
                is Result.Success -> {
                    fetchedMemory = memoryToSave
                    // Only the saved URIs are removed. For example, if 2 were saved and 1 more was
                    // picked during the save, drop(2) keeps that 1 for the next save.
                    imageURIs = imageURIs.drop(savedImageURIs.size)
                    _eventsChannel.send(EditMemoryScreenEvents.OnSaveMemorySuccess)
                    editMemoryState.update(
                        isEditModeEnabled = false,
                        shouldShowBottomButtons = false,
                    )
                }
            }

            editMemoryState.stopLoading()
        }
    }

    /**
     * Displayed images are re-encoded without line breaks. The details go through the shared
     * pendingDetails field, not the return value, and the raw image list is filled in only when no
     * stored memory exists.
     */
    fun createPhotoDetailsForPreview(imageIndex: Int): String {
        val imagesAsBase64 = editMemoryState.value.memory?.images?.map {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }

        val memoryToPut = fetchedMemory?.toMemoryDto()?.copy(
            images = imagesAsBase64,
        )

        PhotoPreviewSupportViewModel.pendingDetails = PhotoDetailsForPreview(
            index = imageIndex,
            images = if (fetchedMemory == null) imagesAsBase64 else null,
            memory = memoryToPut,
        )

        return "PENDING"
    }
    fun toggleBottomButtons() {
        editMemoryState.update(
            shouldShowBottomButtons = !editMemoryState.value.shouldShowBottomButtons,
        )
    }

    fun updateShouldTakeMapSnapshot(shouldTakeMapSnapshot: Boolean) {
        editMemoryState.update(
            shouldTakeMapSnapshot = shouldTakeMapSnapshot,
        )
    }

    /**
     * Routes become serializable coordinate lists, and an empty top image gives no start icon.
     */
    fun constructExpandedMapData(): ExpandedMapData {
        return ExpandedMapData(
            routes = editMemoryState.value.memory?.routes?.map { coordinates ->
                coordinates.map { it.toLatLngSerializable() }
            } ?: emptyList(),
            rotation = editMemoryState.value.memory?.vehicleRotation,
            routeStartingPointIcon = editMemoryState.value.vehicleTopImage.takeIf { it.isNotEmpty() },
        )
    }

    companion object {
        /**
         * This is the heading used when the first route point has no course.
         */
        private const val VEHICLE_ROTATION = 90.0
    }
}
